/*
 * Wraps an enumeration and lets a caller return one element to the front, which the next
 * nextElement call yields before anything from the wrapped source.
 */
package oracle.sapdev.util.enum_;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class PushbackEnumeration implements java.util.Enumeration
{
	private Enumeration enumeration;
	/**
	 * Kept apart from the element so that null can be pushed back too.
	 */
	private boolean pushedBack;
	private Object pushBackElement;

	public PushbackEnumeration(Enumeration e)
	{
		this.enumeration = e;
		this.pushedBack = false;
		this.pushBackElement = null;
	}

	// Pushes the given element back into the Enumeration.
	// NOTE: You may only push back 1 element.
	public synchronized void pushBackElement(Object elem) throws IllegalStateException
	{
		// The slot is freed only when nextElement hands the pushed element out.
		if (pushedBack)
			throw new IllegalStateException("No pushback possible");
		else
		{
			pushedBack = true;
			pushBackElement = elem;
		}
	}
	
	public synchronized boolean hasMoreElements()
	{
		return pushedBack || enumeration.hasMoreElements();
	}

	public synchronized Object nextElement() throws NoSuchElementException
	{
		if (pushedBack)
		{
			pushedBack = false;
			return pushBackElement;
		}
		else
			return enumeration.nextElement();
	}
	
	public static void main(String[] args)
	{
		// With args a and b this prints start, mid, a, mid, b, mid, end, since each pass reads one
		// element and then the pushed mid.
		PushbackEnumeration e = new PushbackEnumeration(new ArrayEnumeration(args));
		e.pushBackElement("start");
		while (e.hasMoreElements())
		{
			System.out.println(e.nextElement());
			e.pushBackElement("mid");
			System.out.println(e.nextElement());
		}
		e.pushBackElement("end");
		System.out.println(e.nextElement());
	}
}
