package oracle.sapdev.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

import oracle.sapdev.util.logger.Logger;

/** This class shall be a note to any programming that is based on
 *  oracle.sapdev.util.logger.Logger. So every place where there's
 *  the need to get a logger as an output facility, this class
 *  shall be the replacement.
 *  <br>
 *  It must be initialized with a default logger from anywhere again.
 *  But there's the need for a default logger. If this is not set the
 *  class itself is useless.
 *  <br>
 *  Apart from the Default Logger, there can be a set or PackagceLoggers.
 *  These are loggers that are associated with a package.
 *  <br>
 *  Logging takes place the appropriate Logger
 */
public final class GlobalLogger
{
  /**
   * Shared by every caller of this class; null until setDefaultLogger is called.
   */
  private static Logger defaultLogger = null;
  /**
   * Holds PackageLogger elements. The caller's Vector is stored itself, so later changes to it
   * take effect here.
   */
  private static Vector packageLoggers = null;

  /** define the default logger which is to be used for all
   *  messages not specifically handled by the package loggers
   *  @param logger the default Logger to use
   */
  public synchronized static void setDefaultLogger(
    Logger logger
  )
  {
    defaultLogger = logger;
  }
  /** get the default logger used
   *  @return the default Logger in use
   */
  public synchronized static Logger getDefaultLogger()
  {
    return defaultLogger;
  }
  /** set a vector of PackageLoggers, each for a specific Package name
   *  @param logger the PackageLoggers to be used
   */
  public synchronized static void setPackageLoggers(
    Vector logger
  )
  {
    packageLoggers = logger;
  }
  public synchronized static Vector getPackageLoggers()
  {
    return packageLoggers;
  }

  /** return the full caller, i.e. the fully qualified method that called
   *  the GlobalLogger
   *  @return the fullqualified caller's method name
   */
  public static String getCaller()
  {
    // Reads the current stack trace as text. The first line is the Throwable itself, then frames
    // of java.lang and of GlobalLogger are skipped. The first other frame is returned, e.g.
    // "pkg.Foo.bar(Foo.java:12)". Returns "" when there is no such frame or reading fails. Relies
    // on the line format of printStackTrace.
    try
    {
      StringWriter sw = new StringWriter ();
      new Throwable().printStackTrace(new PrintWriter(sw));
      sw.close();
      BufferedReader st = new BufferedReader(
        new StringReader(sw.toString())
      );
      String currentLine;
      // throw away first line; it is "java.lang.Throwable"
      currentLine = st.readLine();
      for(
        currentLine = st.readLine();
        currentLine != null;
        currentLine = st.readLine()
      )
      {
        if (
          ( currentLine.startsWith("\tat java.lang") )
          || ( currentLine.startsWith("\tat oracle.sapdev.util.GlobalLogger"))
        )
        {
          continue;
        }
        else
        {
          break;
        }
      }
      if ( ( currentLine != null )
           && ( currentLine.startsWith("\tat ") ) )
      {
        // Removes the four characters of "\tat ".
        return currentLine.substring(4);
      }
      else
      {
        return "";
      }
    }
    catch ( IOException ex )
    {
      return "";
    }
  }
  /**
   * The first PackageLogger in Vector order whose name is a string prefix of the caller wins, so
   * more specific packages have to come first. A name without a trailing dot also matches other
   * packages starting with the same text. Falls back to defaultLogger, which may be null. Each
   * call made while package loggers are set builds a full stack trace.
   */
  private synchronized static Logger getLogger()
  {
    if ( packageLoggers != null )
    {
      String currentCaller = getCaller();
      for (
        int index = 0, size = packageLoggers.size();
        index < size;
        ++index
      )
      {
        // Every element of the Vector has to be a PackageLogger, otherwise this cast throws
        // ClassCastException.
        PackageLogger logger = (PackageLogger)packageLoggers.elementAt(index);
        if ( currentCaller.startsWith( logger.getPackageName() ) )
        {
          return logger.getLogger();
        }
      }
    }
    return defaultLogger;
  }

  // Logger features
  public static void log(
    int level,
    java.lang.String text,
    java.lang.Object[] args
  )
  {
    // With no logger found the message is dropped silently. The logger is looked up on every call,
    // so changed settings apply at once.
    Logger logger = getLogger();
    if ( logger != null ) logger.log( level, text, args );
  }
  public static void logFatalError(java.lang.String text, java.lang.Object[] args)
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logFatalError( text, args );
  }
  public static void logError(java.lang.String text, java.lang.Object[] args)
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logError( text, args );
  }
  public static void logWarning(java.lang.String text, java.lang.Object[] args)
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logWarning( text, args );
  }
  public static void logMessage(java.lang.String text, java.lang.Object[] args)
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logMessage( text, args );
  }
  public static void logVerbose(java.lang.String text, java.lang.Object[] args)
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logVerbose( text, args );
  }
  public static void logDebug(java.lang.String text, java.lang.Object[] args)
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logDebug( text, args );
  }
  public static void logVerboseDebug(java.lang.String text, java.lang.Object[] args)
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logVerboseDebug( text, args );
  }
  public static void log(
    int level,
    java.lang.String text
  )
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.log( level, text );
  }
  public static void logFatalError(java.lang.String text )
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logFatalError( text );
  }
  public static void logError( java.lang.String text )
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logError( text );
  }
  public static void logWarning(java.lang.String text )
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logWarning( text );
  }
  public static void logMessage(java.lang.String text )
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logMessage( text );
  }
  public static void logVerbose(java.lang.String text )
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logVerbose( text );
  }
  public static void logDebug(java.lang.String text )
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logDebug( text );
  }
  public static void logVerboseDebug(java.lang.String text )
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logVerboseDebug( text );
  }
  public static void log( int level, java.lang.Exception ex )
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.log( level, ex );
  }
  public static void logFatalError( java.lang.Exception ex )
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logFatalError( ex );
  }
  public static void logError( java.lang.Exception ex )
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logError( ex );
  }
  public static void logWarning( java.lang.Exception ex )
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logWarning( ex );
  }
  public static void logMessage( java.lang.Exception ex )
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logMessage( ex );
  }
  public static void logVerbose( java.lang.Exception ex )
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logVerbose( ex );
  }
  public static void logDebug( java.lang.Exception ex )
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logDebug( ex );
  }
  public static void logVerboseDebug( java.lang.Exception ex )
  {
    Logger logger = getLogger();
    if ( logger != null ) logger.logVerboseDebug( ex );
  }
  // End of Logger features

  public static void main(
    String[] args
  )
    throws java.io.IOException
  {
    // Expects the log level as an integer in args[0] and the log file name in args[1].
    int level = Integer.parseInt(args[0]);
    String filename = args[1];
    Logger logger = new Logger( filename, level );
    setDefaultLogger( logger );
    logFatalError( "fatal error" );
    logError( "error" );
    logWarning( "warning" );
    logMessage( "message" );
    logMessage( "message\nMultiline message" );
    logVerbose( "verbose" );
    logDebug( "debug" );
    logVerboseDebug( "verbose debug" );
    logMessage( "done" );
  }
}
