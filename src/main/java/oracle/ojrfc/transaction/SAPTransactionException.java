package oracle.ojrfc.transaction;

import oracle.ojrfc.OJRfcException;

/**
 * Exception class for SAP transaction specific errors.
 */
public class SAPTransactionException extends OJRfcException {

  public static final String __RCSID = "@(#) $Id: SAPTransactionException.java,v 1.4 2000/12/12 11:20:34 devuser Exp $";

  /**
   * Create a transaction exception carrying a given message string.
   *
   * @param message error message
   */
  public SAPTransactionException(String message) {

    // Takes a message only, so any wrapped exception contributes just its text.
    super(message);
  }
}
