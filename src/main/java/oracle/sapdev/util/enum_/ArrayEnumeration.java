/*
 * Walks the slots of an array in index order, or from the last slot down to the first when revert
 * is set, with one cursor that moves one step per element. Boolean arrays are first boxed into a
 * new Object array.
 */
package oracle.sapdev.util.enum_;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ArrayEnumeration implements Enumeration
{
	private Object[] array;
	private int nextIndex;
	private boolean revert;

	public ArrayEnumeration(Object[] array, boolean revert)
	{
		this.array = array;
		this.revert = revert;
		// Reverse walks start at the last index, so an empty array starts at -1 and yields no
		// elements.
		if (revert)
			this.nextIndex = array.length-1;
		else
			this.nextIndex = 0;
	}
	public ArrayEnumeration(boolean[] array, boolean revert)
	{
		this(new Object[array.length], revert);
		for (int i=this.array.length-1; i>=0; i--)
			this.array[i] = new Boolean(array[i]);
	}
	
	public ArrayEnumeration(Object[] array)
	{
		this(array,false);
	}
	public ArrayEnumeration(boolean[] array)
	{
		this(array,false);
	}
	
	public synchronized boolean hasMoreElements()
	{
		if (revert)
			return (nextIndex>=0);
		else
			return (nextIndex<array.length);
	}
	
	public synchronized Object nextElement() throws NoSuchElementException
	{
		if (revert)
			if (nextIndex<0)
				throw new NoSuchElementException(nextIndex+" < 0");
			else
				return array[nextIndex--];
		else
			if (nextIndex>=array.length)
				throw new NoSuchElementException(nextIndex+" >= "+array.length);
			else
				return array[nextIndex++];
	}
}
