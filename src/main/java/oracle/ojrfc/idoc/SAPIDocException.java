package oracle.ojrfc.idoc;

import java.io.PrintStream;
import java.io.PrintWriter;

import oracle.ojrfc.OJRfcException;

/**
 *  Base class for exceptions regarding the IDoc class library.
 */
public abstract class SAPIDocException extends OJRfcException {

  /**
   *  The exception to be re-thrown.
   */
  protected Exception e;

  /**
   *  Constructor.
   *
   *  @param  s      The detail message.
   *  @param  cause  The exception to be re-thrown.
   */
  public SAPIDocException(final String s, final Exception cause) {

    // The cause is kept in e rather than passed to the base class, so getMessage and
    // printStackTrace append it themselves.
    super(s);
    this.e = cause;
  }

  /**
   *  Constructor.
   *
   *  @param  s  The detail message.
   */
  public SAPIDocException(final String s) {

    this(s, null);
  }

  /**
   *  Get the detail message.
   *
   *  @return  The detail message.
   */
  public String getMessage() {

    // With a cause, the message reads "detail (cause message)". Without one, it is the plain
    // detail message.
    return e == null ?
      super.getMessage() :
      new StringBuffer()
        .append(super.getMessage())
        .append(" (")
        .append(e.getMessage())
        .append(")")
        .toString();
  }

  /**
   *  Print a stack trace to stderr.
   */
  public void printStackTrace() {

    // Locking the stream keeps both traces together when other writers lock the same stream.
    synchronized (System.err) {
      super.printStackTrace(System.err);
      if (e != null) {
        System.err.println("Re-thrown exception:");
        e.printStackTrace();
      }
    }
  }

  /**
   *  Print a stack trace to a print stream.
   *
   *  @param  s  The print stream.
   */
  public void printStackTrace(final PrintStream s) {

    // Same lock-and-append rule as the stderr variant, applied to the given stream.
    synchronized (s) {
      super.printStackTrace(s);
      if (e != null) {
        s.println("Re-thrown exception:");
        e.printStackTrace(s);
      }
    }
  }

  /**
   *  Print a stack trace to a print writer.
   *
   *  @param  s  The print writer.
   */
  public void printStackTrace(final PrintWriter s) {

    synchronized (s) {
      super.printStackTrace(s);
      if (e != null) {
        s.println("Re-thrown exception:");
        e.printStackTrace(s);
      }
    }
  }
}
