/*
 * Writes timestamped, level-tagged log entries to a PrintWriter and drops any message whose level
 * is below the threshold given at construction. Every constructor ends in the PrintWriter one, and
 * every convenience method ends in the synchronized log(int, String, Object[]), which formats one
 * entry, writes it and flushes. Exception logging first builds a multi-line stack-trace text,
 * following RethrownException chains, and then sends that text down the same string path. Higher
 * level numbers mean more severe messages.
 */
package oracle.sapdev.util.logger;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public final class Logger {

  /**
   * A message is written when its level is at or above the logger's threshold, so any integer
   * works as a level and falls into the tag band of the next constant at or below it.
   */
  public static final int LOG_LEVEL_FATAL_ERROR   = +40;
  public static final int LOG_LEVEL_ERROR         = +30;
  public static final int LOG_LEVEL_WARNING       = +20;
  /**
   * Used as a threshold, +10 passes only warnings and worse; a message logged at +10 itself is
   * tagged "(message)", since 10 falls between MESSAGE and WARNING.
   */
  public static final int LOG_LEVEL_SILENT        = +10;
  public static final int LOG_LEVEL_MESSAGE       = 0;
  public static final int LOG_LEVEL_VERBOSE       = -10;
  public static final int LOG_LEVEL_DEBUG         = -20;
  public static final int LOG_LEVEL_VERBOSE_DEBUG = -30;
  /**
   * Lower than every other constant, so as a threshold it lets all the named levels through.
   */
  public static final int LOG_LEVEL_ALL           = -100;

  private PrintWriter printWriter;
  private int         logLevel;
  /**
   * Joins continuation lines and exception text; the final line end comes from the PrintWriter's
   * own println.
   */
  private String      lineSeparator;



  /*-------------------------------------------------------------------*
   * Constructor Hierarchy
   *-------------------------------------------------------------------*/

  public Logger(final PrintWriter printWriter, final int logLevel) {
    this.printWriter   = printWriter;
    this.logLevel      = logLevel;
    // The property can be absent, in which case "\n" is used.
    final String prop  = System.getProperty("line.separator");
    if (prop != null)
      this.lineSeparator = prop;
    else // fallback
      this.lineSeparator = "\n";
  }

  public Logger(final Writer logWriter, final int logLevel) {
    // Autoflush is set here, but log also flushes explicitly, so output appears even for a
    // caller-supplied PrintWriter without autoflush.
    this(new PrintWriter(logWriter,  /* autoflush = */ true), logLevel);
  }

  public Logger(final OutputStream logOutputStream, final int logLevel) {
    this(new PrintWriter(logOutputStream, /* autoflush = */ true), logLevel);
  }

  public Logger(final int logLevel) {
    // System.err is an OutputStream, so this goes through the OutputStream constructor.
    this(System.err, logLevel);
  }

  public Logger(final String fileName, final int logLevel)
         throws IOException {
    // Opens the file in append mode, so earlier log content is kept; IOException comes from
    // opening the file.
    this(new FileWriter(fileName, /* append = */ true), logLevel);
  }



  /*-------------------------------------------------------------------*
   * New Public Methods
   *-------------------------------------------------------------------*/

  private boolean doLog(final int messageLevel) {
    // With threshold 0, a DEBUG (-20) message is dropped and a WARNING (20) message is written.
    return (messageLevel >= this.logLevel);
  }

  public synchronized void log(final int messageLevel, final String message,
                               final Object[] arguments) {
    if (doLog(messageLevel)) {
      // CR and LF are separate delimiters and empty tokens are skipped, so "a\r\n\r\nb" gives just
      // "a" and "b": blank lines vanish and line-end style does not matter.
      final StringTokenizer stk = new StringTokenizer(message, "\r\n");
      final StringBuffer sb     = new StringBuffer();
      // Uses the default locale's date and time format, so the layout varies with the platform
      // locale.
      sb.append(DateFormat.getDateTimeInstance().format(new Date()));
      sb.append('\t');
      // Bands are tested from most severe down; e.g. level 25 fails >= 30 and passes >= 20, so it
      // is tagged "(WARNING)", and -5 is tagged "(verbose)". Tab counts differ so the message
      // column lines up.
      if (messageLevel >= Logger.LOG_LEVEL_FATAL_ERROR)
        sb.append("(FATAL ERROR)\t");
      else if (messageLevel >= Logger.LOG_LEVEL_ERROR)
        sb.append("(ERROR)\t\t");
      else if (messageLevel >= Logger.LOG_LEVEL_WARNING)
        sb.append("(WARNING)\t");
      else if (messageLevel >= Logger.LOG_LEVEL_MESSAGE)
        sb.append("(message)\t");
      else if (messageLevel >= Logger.LOG_LEVEL_VERBOSE)
        sb.append("(verbose)\t");
      else if (messageLevel >= Logger.LOG_LEVEL_DEBUG)
        sb.append("(debug)\t\t");
      else
        sb.append("(verbose debug)\t");
      // Only the first line shares the output line with the timestamp and tag; an empty message
      // leaves just those.
      if (stk.hasMoreTokens())
        sb.append(stk.nextToken());
      if (arguments != null && arguments.length > 0) {
        // Arguments go in parentheses right after the first line, through append(Object), so {1,
        // "x"} gives "(1,x)" and null elements print as "null".
        sb.append('(').append(arguments[0]);
        for (int i = 1; i < arguments.length; ++ i)
          sb.append(',').append(arguments[i]);
        sb.append(')');
      }
      // Every later line starts on a new line indented by five tabs, so multi-line entries read as
      // one block.
      while (stk.hasMoreTokens()) {
        sb.append(this.lineSeparator);
        sb.append("\t\t\t\t\t");
        sb.append(stk.nextToken());
      }
      this.printWriter.println(sb.toString());
      this.printWriter.flush();
    }
  }

  public void logFatalError(final String message, final Object[] arguments) {
    log(Logger.LOG_LEVEL_FATAL_ERROR, message, arguments);
  }

  public void logError(final String message, final Object[] arguments) {
    log(Logger.LOG_LEVEL_ERROR, message, arguments);
  }

  public void logWarning(final String message, final Object[] arguments) {
    log(Logger.LOG_LEVEL_WARNING, message, arguments);
  }

  public void logMessage(final String message, final Object[] arguments) {
    log(Logger.LOG_LEVEL_MESSAGE, message, arguments);
  }

  public void logVerbose(final String message, final Object[] arguments) {
    log(Logger.LOG_LEVEL_VERBOSE, message, arguments);
  }

  public void logDebug(final String message, final Object[] arguments) {
    log(Logger.LOG_LEVEL_DEBUG, message, arguments);
  }

  public void logVerboseDebug(final String message, final Object[] arguments) {
    log(Logger.LOG_LEVEL_VERBOSE_DEBUG, message, arguments);
  }

  /**
   * Null arguments means no parenthesised argument list.
   */
  public void log(final int messageLevel, final String message) {
    log(messageLevel, message, null);
  }

  public void logFatalError(final String message) {
    log(Logger.LOG_LEVEL_FATAL_ERROR, message);
  }

  public void logError(final String message) {
    log(Logger.LOG_LEVEL_ERROR, message);
  }

  public void logWarning(final String message) {
    log(Logger.LOG_LEVEL_WARNING, message);
  }

  public void logMessage(final String message) {
    log(Logger.LOG_LEVEL_MESSAGE, message);
  }

  public void logVerbose(final String message) {
    log(Logger.LOG_LEVEL_VERBOSE, message);
  }

  public void logDebug(final String message) {
    log(Logger.LOG_LEVEL_DEBUG, message);
  }

  public void logVerboseDebug(final String message) {
    log(Logger.LOG_LEVEL_VERBOSE_DEBUG, message);
  }

  /**
   * Writes the message line, then the full stack trace, into the shared StringWriter.
   */
  private void logInternal(final Exception e, final StringWriter sw) {
    if (e instanceof ExtendedMessageException)
      sw.write(((ExtendedMessageException) e).getExtendedMessage());
    else
      sw.write(e.getMessage());
    sw.write(lineSeparator);
    e.printStackTrace(new PrintWriter(sw));
  }

  /**
   * The level is checked here so that no trace text is built for a dropped message, and it is
   * checked again inside log. Since the string log splits on line breaks, "<<<< Exception
   * stack-trace" sits beside the tag, and each trace line becomes an indented continuation line
   * with blank lines removed.
   */
  public void log(final int messageLevel, final Exception e) {
    if (doLog(messageLevel)) {
      final StringWriter sw = new StringWriter();
      sw.write("<<<< Exception stack-trace");
      sw.write(lineSeparator);
      Exception cur = e;
      logInternal(cur, sw);
      // Walks the chain and prints each non-null original exception under a "----- Wrapped
      // Exception" marker; the loop stops when the current link is null or does not implement
      // RethrownException.
      while (cur instanceof RethrownException) {
        RethrownException red = (RethrownException) cur;
        cur = red.getOriginalException();
        if (cur != null) {
          sw.write("----- Wrapped Exception");
          sw.write(lineSeparator);
          logInternal(cur, sw);
        }
      }
      sw.write(">>>> Exception stack-trace");
      sw.write(lineSeparator);
      log(messageLevel, sw.toString());
    }
  }

  public void logFatalError(final Exception e) {
    log(Logger.LOG_LEVEL_FATAL_ERROR, e);
  }

  public void logError(final Exception e) {
    log(Logger.LOG_LEVEL_ERROR, e);
  }

  public void logWarning(final Exception e) {
    log(Logger.LOG_LEVEL_WARNING, e);
  }

  public void logMessage(final Exception e) {
    log(Logger.LOG_LEVEL_MESSAGE, e);
  }

  public void logVerbose(final Exception e) {
    log(Logger.LOG_LEVEL_VERBOSE, e);
  }

  public void logDebug(final Exception e) {
    log(Logger.LOG_LEVEL_DEBUG, e);
  }

  public void logVerboseDebug(final Exception e) {
    log(Logger.LOG_LEVEL_VERBOSE_DEBUG, e);
  }

}
