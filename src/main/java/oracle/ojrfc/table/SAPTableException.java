package oracle.ojrfc.table;

import oracle.ojrfc.OJRfcException;

/**
 * The class <CODE>SAPTableException</CODE> signals that an error occured
 * while reading or writing data to/out of the SAP system. Like reading a
 * table content.
 */
public class SAPTableException extends OJRfcException {
    public static final String __RCSID = "@(#) $Id: SAPTableException.java,v 1.5 2000/12/12 11:20:33 devtwo Exp $";

/**
 * Construct and return an instance of the <CODE>SAPTableException</CODE>
 * class with the specified message to describe the error.
 *
 * @param Msg Message text to describe the error.
 */
  public SAPTableException (String Msg) {
    // Only a message is kept; callers in this package fold the underlying exception's message text
    // into it.
    super (Msg);
  }
}
