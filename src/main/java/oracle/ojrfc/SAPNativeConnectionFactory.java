/*
 * Factory that builds a new SAPRfcNativeInterface on each createInterface call, so callers never
 * share one instance.
 */
package oracle.ojrfc;

public final class SAPNativeConnectionFactory extends SAPConnectionFactory
{
	public static final String __RCSID =
		"@(#) $Id: SAPNativeConnectionFactory.java,v 1.5 2000/12/12 11:20:29 jdoe Exp $";

	public ISAPInterface createInterface()
		throws SAPInterfaceException
	{
		return new SAPRfcNativeInterface();
	}
}
