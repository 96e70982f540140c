/*
 * Reads the whole source at construction, inserting each element at the front of a Vector, then
 * serves that reversed copy.
 */
package oracle.sapdev.util.enum_;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class ReverseEnumeration implements Enumeration
{
	private Enumeration elements;
	
	public ReverseEnumeration(Enumeration elements)
	{
		Vector buffer = new Vector();
		while (elements.hasMoreElements())
			buffer.insertElementAt(elements.nextElement(),0);
		this.elements = buffer.elements();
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
		Enumeration e = new ReverseEnumeration(new ArrayEnumeration(args));
		while (e.hasMoreElements())
			System.out.println(e.nextElement());
	}
}
