/*
 * Routes element calls to pair calls and back; a subclass must override one of each pair, or the
 * calls recurse endlessly.
 */
package oracle.sapdev.util.enum_;

public abstract class DefaultMapEnumeration implements MapEnumeration
{
	public boolean hasMorePairs()
	{
		return hasMoreElements();
	}
	
	public MapPair nextPair()
	{
		return (MapPair)nextElement();
	}
	
	public boolean hasMoreElements()
	{
		return hasMorePairs();
	}
	
	public Object nextElement()
	{
		return nextPair();
	}
}
