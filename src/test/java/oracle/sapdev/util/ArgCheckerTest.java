/*
 * Checks how ArgChecker sorts a command line into named parameter values, switch values and plain
 * arguments, and the messages of its two setup errors.
 */
package oracle.sapdev.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ArgCheckerTest {

  private static final String[] PARAMS = {"-param1=", "-param2="};
  private static final String[] SWITCHES = {"-switch1", "-with-switch2"};
  private static final String[] NEG_SWITCHES = {"-noswitch1", "-without-switch2"};

  @Test
  public void sortsParametersSwitchesAndArguments() throws ArgCheckerException {
    // param1 takes the text after "=", and the missing param2 gets default "BBB". -noswitch1 sets
    // switch 0 false and -with-switch2 sets switch 1 true. Everything after "--" is an argument,
    // even "-param2=y".
    ArgChecker chk = new ArgChecker(
        new String[] {"-param1=x", "-noswitch1", "-with-switch2", "foo", "--", "-param2=y", "bar"},
        PARAMS, new String[] {"AAA", "BBB"}, SWITCHES, NEG_SWITCHES, new boolean[] {true, false}, true, false);
    assertArrayEquals(new String[] {"x", "BBB"}, chk.getNamedValues());
    assertEquals(false, chk.getSwitchValues()[0]);
    assertEquals(true, chk.getSwitchValues()[1]);
    assertArrayEquals(new String[] {"foo", "-param2=y", "bar"}, chk.getArguments());

    // "-param2=" with nothing after "=" takes the next word "y" as its value. param1, absent with
    // no defaults, gives "", and "--" is kept as an argument here.
    chk = new ArgChecker(new String[] {"-param2=", "y", "--"}, PARAMS, null, SWITCHES, null, null, false, true);
    assertArrayEquals(new String[] {"", "y"}, chk.getNamedValues());
    assertArrayEquals(new String[] {"--"}, chk.getArguments());
  }

  @Test
  public void rejectsMissingValueAndMismatchedDefaults() {
    try {
      // A parameter given as the last word, with no value after it, is rejected.
      new ArgChecker(new String[] {"-param1="}, PARAMS, null, null, null, null, false, true);
      fail();
    }
    catch (ArgCheckerException e) {
      assertEquals("no value given for parameter -param1=", e.getMessage());
    }
    try {
      // Two parameters but only one default value.
      new ArgChecker(new String[0], PARAMS, new String[] {"AAA"}, null, null, null, false, false);
      fail();
    }
    catch (ArgCheckerException e) {
      assertEquals("number of parameters and number of given default values differ", e.getMessage());
    }
  }
}
