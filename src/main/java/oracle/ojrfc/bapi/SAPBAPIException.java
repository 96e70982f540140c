package oracle.ojrfc.bapi;

import oracle.ojrfc.OJRfcException;


/**
 * Abstract base for errors of this package. It keeps an optional root exception and folds that
 * exception's message and stack trace into its own output.
 */
public abstract class SAPBAPIException extends OJRfcException {

  // CVS revision information
  public static final String __RCSID = "@(#) $Id: SAPBAPIException.java,v 1.4 2000/12/12 11:20:30 devuser Exp $";

  private Exception cause;

  /**
   * Creates a <code>SAPBAPIException</code> object with the specified detail <code>message</code> 
   * and the specified <code>cause</code>.
   * 
   * @param message Detailed error message.
   * @param cause Root exception. Can be null.
   */
  public SAPBAPIException(String message, Exception cause) {
    super(message);
    this.cause = cause;
  }

  /**
   * Creates a <code>SAPBAPIException</code>. The detail <code>message</code> is set to <code>message</code>.
   *
   * @param message Detailed error message.
   */
  public SAPBAPIException(String message) {
    this(message, null);
  }

  /**
   * Return <code>SAPBAPIException</code>'s <code>message</code>. If <code>cause</code> is != null, 
   * the cause's message is also added. 
   * 
   * @return <code>message</code> Detailed error message.
   */
  public String getMessage() {
    // With a cause, a message "commit failed" and a cause message "timeout" give "commit failed
    // (timeout)". Without a cause, the plain message is returned.
    if (cause == null)
      return super.getMessage();
    else
      return super.getMessage() + " (" + cause.getMessage() + ")";
  }

  /**
   * Prints a stack traces of <code>SAPBAPIException</code> to standard error, and if <code>cause</code> 
   * is != null, also of the cause object.
   */
  public void printStackTrace() {
    // Holding the System.err lock keeps the header lines and both traces together, unless other
    // threads print to System.err without taking that lock.
    synchronized (System.err) {
      if (cause != null) {
        System.err.println("Re-thrown exception:");
        cause.printStackTrace();
        System.err.println("SAP BAPI exception:");
      }
      super.printStackTrace();
    }
  }
}
