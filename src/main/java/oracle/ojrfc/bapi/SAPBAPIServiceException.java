package oracle.ojrfc.bapi;


/**
 * Concrete exception thrown by SAPBAPIService. It adds nothing to SAPBAPIException except being
 * instantiable.
 */
public class SAPBAPIServiceException extends SAPBAPIException {

  // CVS revision information
  public static final String __RCSID = "@(#) $Id: SAPBAPIServiceException.java,v 1.2 2000/12/12 11:20:30 devuser Exp $";


  /**
   * Creates a <code>SAPBAPIServiceException</code> object with the specified detail <code>message</code>
   * and the specified <code>cause</code>.
   *
   * @param message Detailed error message.
   * @param cause Root exception. Can be null.
   */
  public SAPBAPIServiceException(String message, Exception cause) {
    super(message, cause);
  }

  /**
   * Creates a <code>SAPBAPIServiceException</code>. The detail <code>message</code> is set to <code>message</code>.
   *
   * @param message Detailed error message.
   */
  public SAPBAPIServiceException(String message) {
    super(message);
  }

}
