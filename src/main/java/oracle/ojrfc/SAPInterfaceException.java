package oracle.ojrfc;

/**
 * Extends OJRfcException, so handlers catching the base type also receive it.
 */
public class SAPInterfaceException
	extends OJRfcException
{

	public static final String __RCSID =
		"@(#) $Id: SAPInterfaceException.java,v 1.4 2000/12/12 11:20:29 jdoe Exp $";

	/**
	 * Constructs a new <code>SAPInterfaceException</code>.
	 *
	 * @param	message  a descriptive message
	 */

	public SAPInterfaceException(String message)
	{
		super(message);
	}

	/**
	 * Constructs a new <code>SAPInterfaceException</code>.
	 *
	 * @param	message  a descriptive message
	 * @param	exp the original exception nested to this exception
	 */

	public SAPInterfaceException(String message, Exception exp)
	{
		super(message, exp);
	}

}
