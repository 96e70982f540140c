/*
 * Checked exception ArgChecker throws for a missing parameter value or mismatched array lengths.
 */
package oracle.sapdev.util;

public class ArgCheckerException
  extends Exception
{
  public ArgCheckerException(
    String msg
  )
  {
    super ( msg );
  }
}
