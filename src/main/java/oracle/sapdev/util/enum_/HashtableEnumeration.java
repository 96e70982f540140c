/*
 * Walks a Hashtable by a key enumeration, by default the table's own keys, and pairs each key with
 * its value as looked up when nextPair is called.
 */
package oracle.sapdev.util.enum_;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

public class HashtableEnumeration extends DefaultMapEnumeration
{
	private Hashtable hashtable;
	private Enumeration keys;
	
	public HashtableEnumeration(Hashtable hashtable, Enumeration keys)
	{
		this.hashtable = hashtable;
		this.keys = keys;
	}
	
	public HashtableEnumeration(Hashtable hashtable)
	{
		this(hashtable,hashtable.keys());
	}
	
	public synchronized boolean hasMorePairs()
	{
		return keys.hasMoreElements();
	}
	
	public synchronized MapPair nextPair() throws NoSuchElementException
	{
		Object key = keys.nextElement();
		// A key that is absent from the table gives a null value.
		return new MapPair(key,hashtable.get(key));
	}
}
