/*
 * Declares an iterator that can also return and remove key and value pairs, through pair-named
 * counterparts of the Iterator methods.
 */
package oracle.sapdev.util.iter;

import java.util.Iterator;
import java.util.NoSuchElementException;

import oracle.sapdev.util.enum_.MapPair;

public interface MapIterator extends Iterator
{
	public boolean hasNextPair();
	public MapPair nextPair() throws NoSuchElementException;
	public void removePair() throws UnsupportedOperationException, IllegalStateException;
}
