package oracle.ojrfc.idoc;

import java.io.IOException;

/**
 *  Exception indicating a general I/O error.
 */
public final class SAPIDocIOException extends SAPIDocException {

  /**
   *  Constructor.
   *
   *  @param  s      The detail message.
   *  @param  cause  The exception to be re-thrown.
   */
  public SAPIDocIOException(final String s, final IOException cause) {

    super(s, cause);
  }

  /**
   *  Constructor.
   *
   *  @param  s  The detail message.
   */
  public SAPIDocIOException(final String s) {

    // Only the two-argument constructor accepts this null, so the cause stays unset.
    this(s, null);
  }
}
