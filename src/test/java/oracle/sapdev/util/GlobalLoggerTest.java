/*
 * Checks that GlobalLogger writes, through the default Logger, only entries at or above that
 * logger's level, in a tab-separated line format. It also checks that a second Logger on the same
 * file appends and that with no default logger entries are dropped. The previous default logger is
 * captured when the test object is built and restored after each test.
 */
package oracle.sapdev.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import oracle.sapdev.util.logger.Logger;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GlobalLoggerTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final Logger previous = GlobalLogger.getDefaultLogger();

  @After
  public void restore() {
    GlobalLogger.setDefaultLogger(previous);
  }

  /** The lines of the file, each without its leading date and time. */
  private static List<String> entries(File file) throws Exception {
    List<String> entries = new ArrayList<String>();
    for (String line : Files.readAllLines(file.toPath()))
      entries.add(line.substring(line.indexOf('\t')));
    return entries;
  }

  @Test
  public void writesEntriesAtOrAboveLevelAndAppends() throws Exception {
    File file = tmp.newFile("ojrfc.log");
    // With no default logger, this fatal error is dropped and does not appear as entry 0.
    GlobalLogger.setDefaultLogger(null);
    GlobalLogger.logFatalError("dropped");

    // At message level, the fatal error, warning and message lines are written, and the verbose
    // and debug calls are not.
    GlobalLogger.setDefaultLogger(new Logger(file.getPath(), Logger.LOG_LEVEL_MESSAGE));
    GlobalLogger.logFatalError("fatal error");
    GlobalLogger.logWarning("warning");
    GlobalLogger.logMessage("message\nMultiline message");
    GlobalLogger.logVerbose("verbose");
    GlobalLogger.logDebug("debug", new Object[] {"\n", "not formatted"});
    // a second logger on the same file appends, here at the debug level the converters use
    GlobalLogger.setDefaultLogger(new Logger(file.getPath(), Logger.LOG_LEVEL_DEBUG));
    GlobalLogger.logDebug("args", new Object[] {1, "x"});
    GlobalLogger.logVerboseDebug("verbose debug");
    GlobalLogger.logError(new Exception("boom"));

    List<String> entries = entries(file);
    assertEquals("\t(FATAL ERROR)\tfatal error", entries.get(0));
    assertEquals("\t(WARNING)\twarning", entries.get(1));
    assertEquals("\t(message)\tmessage", entries.get(2));
    // A message's second line is written as a tab-indented continuation without a level tag.
    assertEquals("\t\t\t\t\tMultiline message", entries.get(3));
    // Debug arguments print in parentheses, separated by commas. The verbose debug call is not
    // written even at debug level, so the next entry is the error.
    assertEquals("\t(debug)\t\targs(1,x)", entries.get(4));
    // An exception is framed by "<<<<" and ">>>>" lines, with its message and then its stack trace
    // in between.
    assertEquals("\t(ERROR)\t\t<<<< Exception stack-trace", entries.get(5));
    assertEquals("\t\t\t\t\tboom", entries.get(6));
    assertEquals("\t\t\t\t\tjava.lang.Exception: boom", entries.get(7));
    assertTrue(entries.get(entries.size() - 1).endsWith(">>>> Exception stack-trace"));
  }
}
