/*
 * Drains a source enumeration into a Vector at construction and then serves that buffered
 * snapshot, so the source's collection may change during iteration without affecting what is
 * returned.
 */
package oracle.sapdev.util.enum_;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

public class BufferedEnumeration implements Enumeration
{
	private Enumeration elements;
	
	public BufferedEnumeration(Enumeration elements)
	{
		Vector buffer = new Vector();
		// The source is exhausted here and yields nothing more afterwards.
		while (elements.hasMoreElements())
			buffer.addElement(elements.nextElement());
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
		Hashtable table = new Hashtable();
		for (int i=args.length-1; i>=0; i--)
			table.put(args[i],args[i]);
		System.out.println(table);		
		Enumeration e = new BufferedEnumeration(table.keys());
		while (e.hasMoreElements())
		{
			String curKey = (String)e.nextElement();
			// Changes the table while walking its keys, which works because the keys were copied
			// in the constructor.
			table.put(curKey.toUpperCase(),table.get(curKey));
			if (!curKey.equals(curKey.toUpperCase()))
				table.remove(curKey);
		}
		System.out.println(table);
	}
}
