package oracle.sapdev.util.tostring;

/**
 * Applies the current indentation after every line break it appends. Methods lock this before
 * stringBuffer; keep that order in new code so two threads cannot deadlock.
 */
public class IndentingXStringBuffer extends XStringBuffer  {

  /**
   * null means no indentation is added after breaks.
   */
  private String        indentation = null;
  /**
   * Scratch buffer for unindent and reindent, reused under their method locks.
   */
  private final StringBuffer aux    = new StringBuffer();

  public IndentingXStringBuffer(final int capacity) {
    super(capacity);
  }

  public IndentingXStringBuffer() {
    super();
  }

  public IndentingXStringBuffer(final String str) {
    super(str);
  }

  public IndentingXStringBuffer(final StringBuffer sbuf) {
    super(sbuf);
  }

  /** Appends the string, turning every line break into the system line
   *  separator followed by the current indentation.
   */
  protected synchronized XStringBuffer appendInternal(final String str) {
    // Each CR LF pair, lone CR and lone LF becomes one systemLineSep plus the indentation. With "
    // ", "a\r\nb\rc" becomes "a", sep, "  b", sep, "  c". "\n\r" counts as two breaks, as do a CR
    // ending one call and an LF starting the next.
    final int strlen    = str.length();
    int nextAvailable   = 0;
    // This local array shadows the aux field.
    final char[] aux    = new char[strlen];
    str.getChars(0, strlen, aux, 0);
    synchronized (this.stringBuffer)
    {
      // this is a rough minimum expectation given
      // that we need to append the indentation anyway
      this.stringBuffer.ensureCapacity(this.stringBuffer.length() + 2*str.length());
      // nextAvailable marks the first character not yet copied; plain runs are copied in bulk at
      // each break.
      for (int i = 0; i < strlen; ++ i) {
        if (aux[i] == '\r') 
        {
          if ((i + 1) < strlen && aux[i+1] == '\n') 
          {
            stringBuffer.append(aux, nextAvailable, i - nextAvailable);
            stringBuffer.append(systemLineSep);
            if (this.indentation != null)
              stringBuffer.append(this.indentation);
            nextAvailable = i + 2;
            // Skips the LF of the pair.
            ++ i;
          }
          else /* (aux[i] == '\r') */ 
          {
            stringBuffer.append(aux, nextAvailable, i - nextAvailable);
            stringBuffer.append(systemLineSep);
            if (this.indentation != null)
              stringBuffer.append(this.indentation);
            nextAvailable = i + 1;
          }
        }
        else if (aux[i] == '\n') 
        {
          stringBuffer.append(aux, nextAvailable, i - nextAvailable);
          stringBuffer.append(systemLineSep);
          if (this.indentation != null)
            stringBuffer.append(this.indentation);
          nextAvailable = i + 1;
        }
      } /* for (int i = 0; i < strlen; ++i) */
      // Copies the text after the last break. A trailing break leaves nothing here, so the buffer
      // ends in sep plus indentation, the tail that unindent and reindent look for.
      if (nextAvailable < strlen)
        stringBuffer.append(aux, nextAvailable, strlen - nextAvailable);
    }
    return this;
  }

  /**
   * Indent means that every time we will write a line sep, an indentation
   * string will be appended also. Line separator characters passed to
   * append are converted to the system's line separator.
   * 
   * This method sets the global indentation string to be the contents of 
   * the parameter. Then, subsequent appends may force the indentation
   * String to be put in the buffer.
   *
   * @param indentation the indentation string.
   */
  public synchronized void indent(final String indentation) {
    // Affects only breaks appended later; nothing is inserted now, so text right after indent()
    // stays unindented until the next break.
    this.indentation = indentation;
  }

  /**
   * Removes any traces of indentation. 
   */
  public synchronized void unindent() {
    this.indentation = null;
  }

  /**
   * Removes the indentation after first checking if the end of the 
   * buffer ends with the desired expected indentation string.
   * @param expectedIndentation only if the indentation unindented is
   *        exactly the same as one expected will this method succeed.
   */
  public synchronized void unindent(final String expectedIndentation) {
    // The indentation is cleared even when the tail does not match. On a match only the
    // indentation is trimmed and the separator stays, e.g. a tail of sep+"  " becomes sep.
    this.indentation = null;
    this.aux.setLength(0);
    this.aux.append(systemLineSep);
    this.aux.append(expectedIndentation);
    synchronized (this.stringBuffer) {
      if (this.stringBuffer.toString().endsWith(this.aux.toString())) {
        this.stringBuffer.setLength(this.stringBuffer.length() - expectedIndentation.length());
      }
    }
  }

  /**
   * Removes the current indentation and if the end of the buffer
   * matches the to-be-switched indentation, then switch this 
   * indentation. This is efficient indentation switch in that it doesn't
   * do a reverse copy, just a couple of character removes. 
   *
   * Efficiency may not be improved if the current and toBeRemoved
   * indentation do not match (in this case, a comparison is performed
   * and there is no removal of anything).
   *
   * @param oldIndentation the to be removed indentation string.
   * @param indentation the new indentation Strigns
   */
  public synchronized void reindent(final String oldIndentation, final String indentation) {
    // The new indentation is set whether or not the tail matches. On a match the trailing old
    // indentation is swapped, e.g. sep+"    " becomes sep+"  ".
    this.indentation = indentation;
    this.aux.setLength(0);
    this.aux.append(systemLineSep);
    this.aux.append(oldIndentation);
    synchronized (this.stringBuffer) {
      if (this.stringBuffer.toString().endsWith(this.aux.toString())) {
        this.stringBuffer.setLength(this.stringBuffer.length() - oldIndentation.length());
        this.stringBuffer.append(indentation);
      }
    }
  }

  /**
   * Demo printing to System.err. Scenarios 1 to 5 feed LF, CR, CR LF and mixed breaks; 6 to 11
   * nest indent, reindent and unindent over empty and non-empty arrays.
   */
  public static void main(final String[] args) {
    // first scenario
    {
      final XStringBuffer sb1 = new IndentingXStringBuffer();
      sb1.append("\nabc\ndef\n\nghi\n");
      System.err.println("-- 1 --");
      System.err.println(sb1);
      System.err.println("-- 1 --");
    }
    // 2nd scenario
    {
      final XStringBuffer sb1 = new IndentingXStringBuffer();
      sb1.append("\rabc\rdef\r\rghi\r");
      System.err.println("-- 2 --");
      System.err.println(sb1);
      System.err.println("-- 2 --");
    }
    // 3rd scenario
    {
      final XStringBuffer sb1 = new IndentingXStringBuffer();
      sb1.append("\r\nabc\r\ndef\r\n\r\nghi\r\n");
      System.err.println("-- 3 --");
      System.err.println(sb1);
      System.err.println("-- 3 --");
    }
    // 4th scenario
    {
      final XStringBuffer sb1 = new IndentingXStringBuffer();
      sb1.append("\r\n\rabc\r\n\rdef\r\n\r\r\n\rghi\r\n\r");
      System.err.println("-- 4 --");
      System.err.println(sb1);
      System.err.println("-- 4 --");
    }
    // 5th scenario
    {
      final XStringBuffer sb1 = new IndentingXStringBuffer();
      sb1.append("\n\r\nabc\n\r\ndef\n\r\n\n\r\nghi\n\r\n");
      System.err.println("-- 5 --");
      System.err.println(sb1);
      System.err.println("-- 5 --");
    }
    // 6th Scenario
    {
      final String[] strings = new String[] { "a","b","c" };
      final IndentingXStringBuffer sb = new IndentingXStringBuffer();
      sb.append('(');
      sb.indent("  ");
      sb.append(strings,"\n",",\n","\n");
      sb.unindent("  ");
      sb.append(')');
      System.err.println("-- 6 --");
      System.err.println(sb);
      System.err.println("-- 6 --");
    }
    // 7th Scenario
    {
      final String[] strings = new String[] { };
      final IndentingXStringBuffer sb = new IndentingXStringBuffer();
      sb.append('(');
      sb.indent("  ");
      sb.append(strings,"\n",",\n","\n");
      sb.unindent("  ");
      sb.append(')');
      System.err.println("-- 7 --");
      System.err.println(sb);
      System.err.println("-- 7 --");
    }
    // 8th Scenario
    {
      final String[] strings   = new String[] { "a","b","c" };
      final String[] substrings= new String[] { "d","e","f" };
      final IndentingXStringBuffer sb = new IndentingXStringBuffer();
      sb.append('(');
      sb.indent("  ");
      sb.append(strings,"\n",",\n",",\n","\n");
      sb.append('(');
      sb.indent("    ");
      sb.append(substrings,"\n",",\n","\n");
      sb.reindent("    ", "  ");
      sb.append(')');
      sb.append('\n');
      sb.unindent("  ");
      sb.append(')');
      System.err.println("-- 8 --");
      System.err.println(sb);
      System.err.println("-- 8 --");
    }
    // 9th Scenario
    {
      final String[] strings   = new String[] { };
      final String[] substrings= new String[] { "d","e","f" };
      final IndentingXStringBuffer sb = new IndentingXStringBuffer();
      sb.append('(');
      sb.indent("  ");
      sb.append(strings,"\n",",\n",",\n","\n");
      sb.append('(');
      sb.indent("    ");
      sb.append(substrings,"\n",",\n","\n");
      sb.reindent("    ", "  ");
      sb.append(')');
      sb.append('\n');
      sb.unindent("  ");
      sb.append(')');
      System.err.println("-- 9 --");
      System.err.println(sb);
      System.err.println("-- 9 --");
    }
    // 10th Scenario
    {
      final String[] strings   = new String[] { "a","b","c" };
      final String[] substrings= new String[] { };
      final IndentingXStringBuffer sb = new IndentingXStringBuffer();
      sb.append('(');
      sb.indent("  ");
      sb.append(strings,"\n",",\n",",\n","\n");
      sb.append('(');
      sb.indent("    ");
      sb.append(substrings,"\n",",\n","\n");
      sb.reindent("    ", "  ");
      sb.append(')');
      sb.append('\n');
      sb.unindent("  ");
      sb.append(')');
      System.err.println("-- 10 --");
      System.err.println(sb);
      System.err.println("-- 10 --");
    }
    // 11th Scenario
    {
      final String[] strings   = new String[] { };
      final String[] substrings= new String[] { };
      final IndentingXStringBuffer sb = new IndentingXStringBuffer();
      sb.append('(');
      sb.indent("  ");
      sb.append(strings,"\n",",\n",",\n","\n");
      sb.append('(');
      sb.indent("    ");
      sb.append(substrings,"\n",",\n","\n");
      sb.reindent("    ", "  ");
      sb.append(')');
      sb.append('\n');
      sb.unindent("  ");
      sb.append(')');
      System.err.println("-- 11 --");
      System.err.println(sb);
      System.err.println("-- 11 --");
    }
  }
  
}
