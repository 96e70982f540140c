/*
 * Orders Strings lexicographically by compareTo; other types fail the cast.
 */
package oracle.sapdev.util.enum_;

public class StringComparator extends Comparator
{
	public int compare(Object left, Object right)
	{
		return ((String)left).compareTo((String)right);
	}
}
