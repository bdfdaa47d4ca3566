package unnamed;

import java.util.Random;

public final class QuickSorter {
	static {
		new Random();
	}
	
	private static void swap(Object[] a, int i, int j) {
		Object T = a[i]; a[i] = a[j]; a[j] = T;
	}
	
	/**
	 * Partitions around the middle element: entries comparing less than or equal to it end up left
	 * of the returned pivot index.
	 */
	private int partition(Object[] a, int l, int r, Comparator cmp) {
		int pivot, i, j;
		// middle element as pivot, parked at the right end
		pivot = (l + r) / 2;
		Object pivotel = a[pivot];
		swap(a, pivot, r);
		
		for (i = j = l; j < r; ++j) {
			if (cmp.compare(a[j], pivotel) <= 0) {
				swap(a, i++, j);
			}
		}
		
		swap(a, i, r);
		return(i); // index where the pivot ended up
	}
	
	private void quickSort(Object[] a, int l, int r, Comparator cmp) {
		int t;
		if (r > l) { // do nothing where (length <= 1)
			t = partition(a, l, r, cmp);
			quickSort(a, l, t - 1, cmp);
			quickSort(a, t + 1, r, cmp);
		}
	}
	
	/** Sorts the first len elements of a.
	 */
	public final void sort(Object[] a,Comparator cmp,int len) {
		// When len is 0 or 1, r is not greater than l, so nothing is changed.
		quickSort(a, 0, len - 1, cmp);
	}
}
