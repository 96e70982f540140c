/*
 * Tests StringSplitter by draining it through hasMoreTokens and nextToken: every character of the
 * delimiter string separates tokens, adjacent, leading and trailing separators each yield an empty
 * token, an empty input yields one empty token, and reading past the end throws.
 */
package oracle.sapdev.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class StringSplitterTest {

  private static List<String> split(String str, String delims) {
    StringSplitter splitter = new StringSplitter(str, delims);
    List<String> tokens = new ArrayList<String>();
    while (splitter.hasMoreTokens())
      tokens.add(splitter.nextToken());
    return tokens;
  }

  @Test
  public void adjacentLeadingAndTrailingSeparatorsGiveEmptyTokens() {
    assertEquals(Arrays.asList("a", "", "b", ""), split("a;;b;", ";"));
    assertEquals(Arrays.asList("", "a", "b"), split(";a,b", ";,"));
    assertEquals(Arrays.asList(""), split("", ";"));

    // After the only token has been read, nextToken must throw NoSuchElementException rather than
    // return an empty string.
    StringSplitter splitter = new StringSplitter("a", ";");
    splitter.nextToken();
    try {
      splitter.nextToken();
      fail();
    }
    catch (NoSuchElementException expected) {
    }
  }
}
