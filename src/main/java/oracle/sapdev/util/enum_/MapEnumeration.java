/*
 * Declares an enumeration that can also hand out key and value pairs.
 */
package oracle.sapdev.util.enum_;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public interface MapEnumeration extends Enumeration
{
	public boolean hasMorePairs();
	public MapPair nextPair() throws NoSuchElementException;
}
