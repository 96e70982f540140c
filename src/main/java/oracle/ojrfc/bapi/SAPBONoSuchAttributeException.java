/*
 * Exception signalling that a requested business object attribute does not exist; it carries only
 * a message.
 */
package oracle.ojrfc.bapi;

public class SAPBONoSuchAttributeException extends SAPBAPIException {
  public static final String __RCSID = "@(#) $Id: SAPBONoSuchAttributeException.java,v 1.5 2000/12/12 11:20:31 devuser Exp $";
  public SAPBONoSuchAttributeException(String s) {
    super(s);
  }
}
