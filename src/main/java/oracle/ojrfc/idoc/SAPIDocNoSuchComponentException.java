package oracle.ojrfc.idoc;

/**
 *  Exception indicating that an attempt has been made to access a field or
 *  segment that does not belong to a segment.
 */
public final class SAPIDocNoSuchComponentException extends SAPIDocException {

  /**
   *  Constructor.
   *
   *  @param  s      The detail message.
   */
  public SAPIDocNoSuchComponentException(final String s) {

    // No cause is kept, so getMessage returns the plain detail message.
    super(s);
  }
}
