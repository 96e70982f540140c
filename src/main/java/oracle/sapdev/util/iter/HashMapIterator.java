/*
 * Walks a HashMap by a key iterator, by default its key set, pairing each key with the value read
 * when nextPair runs; removal is refused.
 */
package oracle.sapdev.util.iter;

import java.util.HashMap;
import java.util.Iterator;

import oracle.sapdev.util.enum_.MapPair;

public class HashMapIterator extends DefaultMapIterator
{
	private HashMap hashMap;
	private Iterator keys;
	
	public HashMapIterator(HashMap container, Iterator keys)
	{
		this.hashMap = container;
		this.keys = keys;
	}
	
	public HashMapIterator(HashMap container)
	{
		this(container,container.keySet().iterator());
	}
	
	public synchronized boolean hasNextPair()
	{
		return keys.hasNext();
	}
	
	public synchronized MapPair nextPair()
	{
		Object key = keys.next();
		return new MapPair(key,hashMap.get(key));
	}

	/**
	 * This also makes the inherited remove throw, since remove delegates here.
	 */
	public void removePair()
	{
		throw new UnsupportedOperationException();
	}
}
