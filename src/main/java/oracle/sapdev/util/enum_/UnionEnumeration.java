/*
 * Chains two enumerations, handing out everything from the first and then everything from the
 * second; both are read lazily through the stored references.
 */
package oracle.sapdev.util.enum_;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class UnionEnumeration implements Enumeration
{
	private Enumeration first;
	private Enumeration second;
	
	public UnionEnumeration(Enumeration first, Enumeration second)
	{
		this.first = first;
		this.second = second;
	}
	
	public synchronized boolean hasMoreElements()
	{
		return (first.hasMoreElements() || second.hasMoreElements());
	}
	
	public synchronized Object nextElement() throws NoSuchElementException
	{
		// The first source is checked again on each call, so the second is read only once the
		// first is empty.
		if (first.hasMoreElements())
			return first.nextElement();
		else
			return second.nextElement();
	}
	
	public static void main(String[] args)
	{
		// With args x and y this prints x, y, y, x.
		Enumeration e =
			new UnionEnumeration(
				new ArrayEnumeration(args),
				new ReverseEnumeration(new ArrayEnumeration(args)));
		while (e.hasMoreElements())
			System.out.println(e.nextElement());
	}
}
