/*
 * Factory whose createInterface returns a new SAPRfcRMIInterface with no stub, so callers must set
 * its server before use.
 */
package oracle.ojrfc.rmi;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.SAPConnectionFactory;
import oracle.ojrfc.SAPInterfaceException;

public final class SAPRMIConnectionFactory extends SAPConnectionFactory
{
  public static final String __RCSID = "@(#) $Id: SAPRMIConnectionFactory.java,v 1.4 2000/12/12 11:20:32 devuser Exp $";

  public ISAPInterface createInterface() throws SAPInterfaceException {
    return new SAPRfcRMIInterface();
  }
}
