package unnamed;

/*** Comparator for QuickSorter ***/
public interface Comparator {
	/**
	 * Inside package unnamed this interface wins over an on-demand import of java.util.*.
	 */
	public int compare(Object a, Object b);
}
