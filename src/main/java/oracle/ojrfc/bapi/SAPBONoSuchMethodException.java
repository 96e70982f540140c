/*
 * Exception signalling that a requested business object method does not exist; unlike the
 * attribute variant, it extends OJRfcException directly.
 */
package oracle.ojrfc.bapi;

import oracle.ojrfc.OJRfcException;

public class SAPBONoSuchMethodException extends OJRfcException {
  public static final String __RCSID = "@(#) $Id: SAPBONoSuchMethodException.java,v 1.5 2000/12/12 11:20:31 devuser Exp $";
  public SAPBONoSuchMethodException(String s) {
    super(s);
  }
}
