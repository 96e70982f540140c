package oracle.ojrfc.idoc;

/**
 *  Exception indicating an internal coding error.
 */
public final class SAPIDocInternalErrorException extends SAPIDocException {

  /**
   *  Constructor.
   *
   *  @param  s      The detail message.
   *  @param  cause  The exception to be re-thrown.
   */
  public SAPIDocInternalErrorException(final String s, final Exception cause) {

    super(s, cause);
  }

  /**
   *  Constructor.
   *
   *  @param  s  The detail message.
   */
  public SAPIDocInternalErrorException(final String s) {

    // Passes a null cause, so getMessage and the stack traces show only this exception.
    this(s, null);
  }
}
