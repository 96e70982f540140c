package oracle.ojrfc.idoc;

import oracle.ojrfc.OJRfcException;

/**
 *  This exception is thrown whenever a framed RFC exception occurs.
 */
public final class SAPIDocRfcException extends SAPIDocException {

  /**
   *  Constructor.
   *
   *  @param  s      The detail message.
   *  @param  cause  The exception to be re-thrown.
   */
  public SAPIDocRfcException(final String s, final OJRfcException cause) {

    super(s, cause);
  }

  /**
   *  Constructor.
   *
   *  @param  s  The detail message.
   */
  public SAPIDocRfcException(final String s) {

    // Calls the base class directly, which leaves the cause null, so messages and traces show only
    // this exception.
    super(s);
  }
}
