/*
 * Routes each Iterator call to its pair counterpart and back, so a subclass must override one
 * method of each pair, or the calls recurse without end.
 */
package oracle.sapdev.util.iter;

import oracle.sapdev.util.enum_.MapPair;

public abstract class DefaultMapIterator implements MapIterator
{
	public boolean hasNextPair()
	{
		return hasNext();
	}
	
	public MapPair nextPair()
	{
		return (MapPair)next();	
	}
	
	public void removePair()
	{
		remove();
	}
	
	public boolean hasNext()
	{
		return hasNextPair();
	}
	
	public Object next()
	{
		return nextPair();
	}
	
	public void remove()
	{
		removePair();
	}
}
