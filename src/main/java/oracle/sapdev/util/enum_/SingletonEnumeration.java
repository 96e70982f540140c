/*
 * Yields one given object exactly once, null included, then reports no more elements and throws
 * NoSuchElementException on any further read.
 */
package oracle.sapdev.util.enum_;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class SingletonEnumeration implements Enumeration
{
	private Object object;
	private boolean hasMoreElements;
	
	public SingletonEnumeration(Object object)
	{
		this.object = object;
		this.hasMoreElements = true;
	}
	
	public synchronized boolean hasMoreElements()
	{
		return hasMoreElements;
	}

	public synchronized Object nextElement() throws NoSuchElementException
	{
		if (hasMoreElements)
		{
			// Cleared before returning, so the object is handed out only once.
			hasMoreElements = false;
			return object;
		}
		else
			throw new NoSuchElementException();
	}
}
