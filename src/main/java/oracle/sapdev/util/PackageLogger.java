package oracle.sapdev.util;

import oracle.sapdev.util.logger.Logger;

/** A class that associates a Logger with a package
 */
public final class PackageLogger
{
  /**
   * Compared as a plain string prefix of the caller frame "package.Class.method(...)" in
   * GlobalLogger.
   */
  private String packageName    = null;
  private Logger logger         = null;

  /** Associate the specified logger with the given package name
   *  @param packageName the name of the respective package
   *  @param logger the respective logger
   */
  public PackageLogger(
    String packageName,
    Logger logger
  )
  {
    this.packageName = packageName;
    this.logger = logger;
  }
  public String getPackageName()
  {
    return packageName;
  }
  public Logger getLogger()
  {
    return logger;
  }
}
