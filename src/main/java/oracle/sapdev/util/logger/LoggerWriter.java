/*
 * Adapts Logger to the Writer API so code that writes text can send it into the log. Each write
 * call becomes one separate log entry at a fixed level, optionally headed by a fixed message line,
 * so the caller's write chunking decides where entries begin. flush and close do nothing and leave
 * the Logger open.
 */
package oracle.sapdev.util.logger;

import java.io.Writer;

public final class LoggerWriter extends Writer {

  private Logger  logger;
  private int     messageLevel;
  private String  logMessage;
  /**
   * When true, a write made up only of "\n", "\r\n" or "\n\r" is dropped, so a line end written in
   * its own call, as println does, yields no empty entry; a lone "\r" is still logged.
   */
  private boolean stripMode;

  public LoggerWriter(final Logger logger, 
                      final int messageLevel,
                      final String logMessage,
                      final boolean stripMode) {
    super();
    this.logger       = logger;
    this.messageLevel = messageLevel;
    this.logMessage   = logMessage;
    this.stripMode    = stripMode;
  }

  public void write(char[] cbuf, int off, int len) {
    if (stripMode) {
      if (len == 1) {
        if (cbuf[off] == '\n')
          return;
      } else if (len == 2) {
        if (cbuf[off] == '\r' && cbuf[off+1] == '\n')
          return;
        else if (cbuf[off] == '\n' && cbuf[off+1] == '\r') // just in case
          return;
      }
    }
    if (this.logMessage != null) {
      final StringBuffer concat = new StringBuffer();
      // Header and chunk are joined by '\n', which Logger splits on, so the header sits on the
      // tagged line and the written text follows as indented continuation lines.
      concat.append(this.logMessage).append('\n').append(cbuf, off, len);
      logger.log(this.messageLevel,concat.toString());
    } else { // efficiency
      logger.log(this.messageLevel, new String(cbuf, off, len));
    }
  }

  public void flush() {
    // NOP
  }

  public void close() {
    // NOP
  }

}
