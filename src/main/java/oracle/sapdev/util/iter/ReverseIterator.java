/*
 * Drains the source iterator at construction, putting each item at the front of a LinkedList, and
 * then iterates that reversed copy without removal.
 */
package oracle.sapdev.util.iter;

import java.util.Iterator;
import java.util.LinkedList;

public class ReverseIterator implements Iterator
{
	private Iterator reversed;
	
	public ReverseIterator(Iterator reversed)
	{
		LinkedList reverseList = new LinkedList();
		// For a, b, c the list grows [a], [b, a], [c, b, a].
		while (reversed.hasNext())
			reverseList.addFirst(reversed.next());
		this.reversed = reverseList.iterator();
	}
	
	public synchronized boolean hasNext()
	{
		return this.reversed.hasNext();
	}
	
	public synchronized Object next()
	{
		return this.reversed.next();
	}
	
	public void remove()
	{
		throw new UnsupportedOperationException();
	}
	
	public static void main(String[] args)
	{
		Iterator e = new ReverseIterator(new ArrayIterator(args));
		while (e.hasNext())
			System.out.println(e.next());
	}
}
