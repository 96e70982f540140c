/*
 * Checked exception Timer throws when start, stop or reset meets the wrong running state.
 */
package oracle.sapdev.util;

public class TimerException
  extends Exception
{
  public TimerException(
    String msg
  )
  {
    super ( msg );
  }
}
