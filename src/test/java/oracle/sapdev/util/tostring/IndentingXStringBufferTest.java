/*
 * Tests IndentingXStringBuffer and ListToString. IndentingXStringBuffer's indent, reindent and
 * unindent calls set the prefix put on each new line, and its line breaks come out as the platform
 * separator. ListToString writes a prefix, infix and postfix around the elements, or a separate
 * text when there are none.
 */
package oracle.sapdev.util.tostring;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class IndentingXStringBufferTest {

  private static final String NL = System.lineSeparator();

  @Test
  public void nestedListsAreIndentedAndLineBreaksConverted() {
    IndentingXStringBuffer sb = new IndentingXStringBuffer();
    sb.append('(');
    sb.indent("  ");
    sb.append(new String[] {"a", "b"}, "\n", ",\n", ",\n", "\n");
    sb.append('(');
    sb.indent("    ");
    // Both the CR LF inside "c\r\nd" and the lone CR in the infix ",\r" come out as one platform
    // separator followed by the four-space indent.
    sb.append(new String[] {"c\r\nd", "e"}, "\n", ",\r", "\n");
    sb.reindent("    ", "  ");
    sb.append(")\n");
    sb.unindent("  ");
    sb.append(')');
    assertEquals("(" + NL + "  a," + NL + "  b," + NL + "  (" + NL + "    c" + NL + "    d," + NL
        + "    e" + NL + "  )" + NL + ")", sb.toString());

    sb = new IndentingXStringBuffer();
    sb.append('(');
    sb.indent("  ");
    // With no elements only the last argument is written, so "()" follows "(" on the same line and
    // no prefix line appears.
    sb.append(new Vector(), "\n", ",\n", "\n", "()\n");
    sb.unindent("  ");
    sb.append(')');
    assertEquals("(()" + NL + ")", sb.toString());
  }

  @Test
  public void listToStringWritesPrefixInfixPostfixOrEmpty() {
    assertEquals("[a, null, 3]", new ListToString("[", ", ", "]", "[]").toString(new Object[] {"a", null, 3}));
    assertEquals("[]", new ListToString("[", ", ", "]", "[]").toString(new Object[0]));
    assertEquals("", new ListToString("[", ", ", "]").toString(new Vector()));
    assertEquals("<1>|<-2>", new ListToString(new ElementToString() {
      public void toStringBuffer(Object elem, StringBuffer sb) {
        sb.append('<').append(elem).append('>');
      }
    }, null, "|", null).toString(new byte[] {1, -2}));
  }
}
