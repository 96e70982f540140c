package oracle.sapdev.util.enum_;

/**
 * One key and its value, as map enumerations and iterators hand them out.
 * Either may be null.
 */
public class MapPair
{
	private final Object key;
	private final Object value;

	public MapPair(Object key, Object value)
	{
		this.key = key;
		this.value = value;
	}

	public Object getKey()
	{
		return key;
	}

	public Object getValue()
	{
		return value;
	}
}
