package oracle.sapdev.util.enum_;

/**
 * SortingEnumeration reads only the sign of compare, and it must be consistent across calls.
 */
public abstract class Comparator
{
	/** Returns 0 if left == right
	 	Returns < 0 if left < right
	 	Returns > 0 if left > right
	 */
	public abstract int compare(Object left, Object right);
}
