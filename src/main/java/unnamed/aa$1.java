package unnamed;

/*** Comparator for QuickSorter ***/
public interface aa$1 {
	public int compare(Object a, Object b);
}
