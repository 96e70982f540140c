package oracle.sapdev.util.enum_;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class SortingEnumeration implements Enumeration
{
	private Enumeration elements;

    private static void swap(Object x[], int a, int b)
	{
		Object t = x[a];
		x[a] = x[b];
		x[b] = t;
    }

    /**
     * On entry src and dest hold the same elements, and the sorted result ends up in dest. Each
     * level swaps the roles of the arrays, so the halves are sorted into src and then merged back
     * into dest.
     */
    private static void mergeSort(Object src[],
							      Object dest[],
							      int low,
							      int high,
							      Comparator c)
	{
		final int INSERTIONSORT_THRESHOLD = 7;
		int length = high - low;

		// Insertion sort on smallest arrays
		if (length < INSERTIONSORT_THRESHOLD)
		{
			for (int i=low; i<high; i++)
				for (int j=i; j>low && c.compare(dest[j-1],dest[j])>0; j--)
					swap(dest, j, j-1);
			return;
		}

		// Recursively sort halves of dest into src
		int mid = (low + high)/2;
		mergeSort(dest, src, low, mid, c);
		mergeSort(dest, src, mid, high, c);

		// If list is already sorted, just copy from src to dest.  This is an
		// optimization that results in faster sorts for nearly ordered lists.
		if (c.compare(src[mid-1], src[mid]) <= 0)
		{
		   System.arraycopy(src, low, dest, low, length);
		   return;
		}

		// Merge sorted halves (now in src) into dest
	    int p = low;
		int q = mid;
		for (int i=low; i<high; i++)
			if (q >= high || p < mid && c.compare(src[p], src[q]) <= 0)
				dest[i] = src[p++];
			else
				dest[i] = src[q++];
	} 

	public SortingEnumeration(Enumeration elements, Comparator comparator)
	{
		Vector buffer = new Vector();
		while (elements.hasMoreElements())
			buffer.addElement(elements.nextElement());
		Object[] array = new Object[buffer.size()];
		buffer.copyInto(array);
		// The clone gives src the same contents as dest, which the role swap needs.
		mergeSort(array.clone(), array, 0, array.length, comparator);
		this.elements = new ArrayEnumeration(array);
	}

	public synchronized boolean hasMoreElements()
	{
		return elements.hasMoreElements();
	}
	
	public synchronized Object nextElement() throws NoSuchElementException
	{
		return elements.nextElement();
	}
	
	public static void main(String[] args)
	{
		Enumeration e = new SortingEnumeration(new ArrayEnumeration(args),new StringComparator());
		while (e.hasMoreElements())
			System.out.println(e.nextElement());
	}
}
