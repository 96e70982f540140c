package oracle.sapdev.util;

import java.text.DecimalFormat;

/** A Timer
 */
public final class Timer
{
  private boolean counting = false;
  private long start = 0;
  private long elapsed = 0;

  /** create a new Timer
   */
  public Timer()
  {
  }
  /** start measurement...
   */
  public void start() throws TimerException
  {
    if ( !counting )
    {
      start = System.currentTimeMillis();
      counting = true;
    }
    else
    {
      throw new TimerException(
        "Timer currently running"
      );
    }
  }
  /** stop measurement...
   */
  public void stop() throws TimerException
  {
    if ( counting )
    {
      counting = false;
      // Time adds up over several start/stop pairs until reset. It is wall-clock time, so clock
      // changes go into the result.
      elapsed += System.currentTimeMillis() - start;
    }
    else
    {
      throw new TimerException(
        "Timer stopped already"
      );
    }
  }
  /** resets the time elapsed
   *  back to 0 seconds
   */
  public void reset() throws TimerException
  {
    if ( !counting )
    {
      elapsed = 0;
    }
    else
    {
      throw new TimerException(
        "Timer currently running"
      );
    }
  }
  /** returns the time elapsed so far in
   *  milliseconds
   *  @return the time elapsed so far in
   *          milliseconds
   */
  public long elapsed()
  {
    // Excludes the interval of a timer that is still running.
    return elapsed;
  }
  /** returns the time elapsed so far
   *  as String in the format ".###"
   *  @return the time elapsed so far
   *          in Seconds in ".###"
   */
  public String toString()
  {
    // Seconds with up to three decimals and no leading zero, e.g. 1234 ms gives "1.234" and 500 ms
    // gives ".5".
    return new DecimalFormat(
      ".###"
    ).format( (double)elapsed / 1000 );
  }
}
