/*
 * Iterates an array in index order, or from the last slot down when revert is set, with one cursor
 * moving per next call. Boolean and byte arrays are boxed into a new Object array first, and
 * removal is not supported.
 */
package oracle.sapdev.util.iter;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ArrayIterator implements Iterator
{
	private Object[] array;
	private int nextIndex;
	private boolean revert;

	public ArrayIterator(Object[] array, boolean revert)
	{
		this.array = array;
		this.revert = revert;
		if (revert)
			this.nextIndex = array.length-1;
		else
			this.nextIndex = 0;
	}
	public ArrayIterator(boolean[] array, boolean revert)
	{
		this(new Object[array.length], revert);
		// The delegated constructor sizes the Object array and sets the cursor; this loop then
		// fills every slot once.
		for (int i=this.array.length-1; i>=0; i--)
			this.array[i] = new Boolean(array[i]);
	}
	public ArrayIterator(byte[] array, boolean revert)
	{
		this(new Object[array.length], revert);
		for (int i=this.array.length-1; i>=0; i--)
			this.array[i] = new Byte(array[i]);
	}
	
	public ArrayIterator(Object[] array)
	{
		this(array,false);
	}
	public ArrayIterator(boolean[] array)
	{
		this(array,false);
	}
	public ArrayIterator(byte[] array)
	{
		this(array,false);
	}
	
	public synchronized boolean hasNext()
	{
		if (revert)
			return (nextIndex>=0);
		else
			return (nextIndex<array.length);
	}
	
	public synchronized Object next()
	{
		// For {a, b, c} reversed, nextIndex runs 2, 1, 0, -1, yielding c, b, a.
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
	
	public void remove()
	{
		throw new UnsupportedOperationException();
	}
}
