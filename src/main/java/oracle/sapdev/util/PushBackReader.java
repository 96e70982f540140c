package oracle.sapdev.util;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;

/** A LineNumberReader with a PushBack Feature
 */
public final class PushBackReader
  extends LineNumberReader
{
  private String pushedBackLine = null;

  /** create a new PushBackReader.
   *  @param reader the reader to use (i.e. to read from)
   */
  public PushBackReader(
    Reader reader
  )
  {
    super( reader );
  }
  /** return the next line from the reader
   *  @exception IOException if the reader throws an IOException
   */
  public final String readLine()
    throws IOException
  {
    // A pushed back line is returned before reading on. Pushing back does not change
    // getLineNumber, which still counts the lines read from the underlying reader.
    if ( pushedBackLine != null )
    {
      String retLine = pushedBackLine;
      pushedBackLine = null;
      return retLine;
    }
    else
    {
      return super.readLine();
    }
  }
  /** push back a line to the reader.
   *  the push back feature is limited to one line
   *  @param line the line that is to be pushed
   *         back to the reader, i.e. that will be
   *         read in the next call to readLine()
   *  @exception IOException if there's a line still
   *             present that was pushed back already
   */
  public final void pushBackLine(
    String line
  )
    throws IOException
  {
    // Only one line can be held; pushing back null leaves nothing held.
    if ( pushedBackLine == null )
    {
      pushedBackLine = line;
    }
    else
    {
      throw new IOException("Line has been pushed back already");
    }
  }
}
