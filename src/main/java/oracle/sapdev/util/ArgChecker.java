package oracle.sapdev.util;

/** Argument checker for main() methods.
 *  <br>
 *  The command line is sorted into named parameter values,
 *  switches and the remaining arguments:
 *  <ul>
 *  <li>a parameter is recognised by its name as prefix of the
 *      argument ("-param=value"); with separateValues the name
 *      has to be an argument of its own and the value follows
 *      as the next argument ("-param value")</li>
 *  <li>a switch is set by its name and, if negative names are
 *      given, cleared by its negative counterpart</li>
 *  <li>everything else is taken to be an argument; with
 *      stopAtDashDash everything following "--" is taken to
 *      be an argument as well</li>
 *  </ul>
 */
public class ArgChecker
{
  private String[] named_values     = null;
  private String[] arguments        = null;
  private boolean[] switch_values   = null;

  /**
   * Sorts args into named_values, switch_values and arguments. It relies on the constructor having
   * sized and filled named_values and switch_values and having replaced null name arrays with
   * empty ones. neg_switch_names is only read when neg_switches is true.
   */
  private void evalParams(
    String[]  args,
    String[]  param_names,
    String[]  switch_names,
    String[]  neg_switch_names,
    boolean   neg_switches,
    boolean   stopAtDashDash,
    boolean   separateValues
  )
    throws ArgCheckerException
  {
    int arg_cnt = 0;
    // At most every argument ends up as a plain argument, so args.length is always large enough.
    String[] new_args = new String[args.length];

    for ( int index = 0; index < args.length; ++index )
    {
      if ( stopAtDashDash )
      {
        if ( args[index].equals("--") )
        {
          // "--" found; everything following that
          // is considered to be an argument so stop
          // the parsing.
          System.arraycopy(
            args,
            index+1,
            new_args,
            arg_cnt,
            args.length-index-1
          );
          // Counts the copied tail. For args {"a","--","-x","y"}, "a" gives arg_cnt 1, then two
          // elements are copied and arg_cnt becomes 3. The "--" itself is dropped.
          arg_cnt = arg_cnt + args.length - index - 1;
          // leave loop
          break;
        }
      }

      int iLoop;

      // check for parameters
      for ( iLoop = 0; iLoop < param_names.length; ++iLoop )
      {
        if ( separateValues )
        {
          if ( args[index].equals( param_names[iLoop] ) )
          {
            // A parameter name given as the last argument has no value to take.
            if ( index + 1 == args.length )
            {
              throw new ArgCheckerException(
                "no value given for parameter "
                + param_names[iLoop]
              );
            }
            // the next argument is the parameter's value
            ++index;
            // The value is taken as it is, even if it is "--" or a switch name, and is not looked
            // at again.
            named_values[iLoop] = args[index];
            break;
          }
        }
        else // assume param_name=param_value
        {
          // Names are tried in array order and the first prefix match wins, so a name that is a
          // prefix of another has to come after it. With "-param1=", the argument "-param1=abc"
          // gives "abc"; a repeated parameter keeps its last value.
          if ( args[index].startsWith( param_names[iLoop] ) )
          {
            named_values[iLoop] = args[index].
              substring( param_names[iLoop].length() );
            break;
          }
        }
      }

      // The loop ran to its end only if no parameter name matched.
      if ( iLoop == param_names.length )
      {
        // didn't find params, look for switches...
        for ( iLoop = 0; iLoop < switch_names.length; ++iLoop )
        {
          // The positive name is tested before the negative one; for a repeated switch the last
          // occurrence wins.
          if ( args[index].equals( switch_names[iLoop] ) )
          {
            switch_values[iLoop] = true;
            break;
          }
          if ( neg_switches )
          {
            if ( args[index].equals( neg_switch_names[iLoop] ) )
            {
              switch_values[iLoop] = false;
              break;
            }
          }
        }

        if ( iLoop == switch_names.length )
        {
          // didn't find a switch; so take it to be an argument
          new_args[arg_cnt] = args[index];
          ++arg_cnt;
        }
      }
    }

    // arguments is never null, only empty when nothing was left over.
    arguments = new String[arg_cnt];
    if ( arg_cnt > 0 )
    {
      System.arraycopy(
        new_args,
        0,
        arguments,
        0,
        arg_cnt
      );
    }
  }

  public ArgChecker(
    String[] args,
    String[] param_names
  )
    throws ArgCheckerException
  {
    // Accepts only parameters in "-name=value" form, all defaulting to "", with no switches and no
    // special meaning for "--".
    this(
      args,
      param_names,
      null,
      null,
      null,
      null,
      false,
      false
    );
  }

  /**
   * Default arrays have to match their name arrays in length, otherwise ArgCheckerException is
   * thrown before any argument is looked at. Null name arrays mean no parameters or switches.
   */
  public ArgChecker(
    String[]  args,
    String[]  param_names,
    String[]  initial_param_values,
    String[]  switch_names,
    String[]  neg_switch_names,
    boolean[] initial_switch_values,
    boolean   stopAtDashDash,
    boolean   separateValues
  )
    throws ArgCheckerException
  {
    // prepare param_values
    if ( param_names == null ) param_names = new String[0];
    named_values = new String[ param_names.length ];
    if ( initial_param_values == null )
    {
      for (
        int iLoop = 0;
        iLoop < param_names.length;
        ++iLoop
      )
      {
        // An unset parameter and one given with an empty value both end up as "".
        named_values[iLoop] = "";
      }
    }
    else
    {
      if ( initial_param_values.length != param_names.length )
      {
        throw new ArgCheckerException(
          "number of parameters and number of"
          + " given default values differ"
        );
      }
      System.arraycopy(
        initial_param_values,
        0,
        named_values,
        0,
        param_names.length
      );
    }
    // prepare switches
    if ( switch_names == null ) switch_names = new String[0];
    // Null neg_switch_names means switches can only be set, never cleared, from the command line.
    if ( ( neg_switch_names != null )
         && ( neg_switch_names.length != switch_names.length ) )
    {
      throw new ArgCheckerException(
        "length of switches and their negative counterparts differ"
      );
    }
    switch_values = new boolean[ switch_names.length ];
    if ( initial_switch_values == null )
    {
      for (
        int iLoop = 0;
        iLoop < switch_values.length;
        ++iLoop
      )
      {
        switch_values[iLoop] = false;
      }
    }
    else
    {
      if ( initial_switch_values.length != switch_names.length )
      {
        throw new ArgCheckerException(
          "length of switches and their default values differ"
        );
      }
      System.arraycopy(
        initial_switch_values,
        0,
        switch_values,
        0,
        switch_names.length
      );
    }

    evalParams(
      args,
      param_names,
      switch_names,
      neg_switch_names,
      ( neg_switch_names != null ),
      stopAtDashDash,
      separateValues
    );
  }

  /**
   * Returns the internal array, ordered like param_names; changes made by the caller change this
   * checker's values.
   */
  public String[] getNamedValues()
  {
    return named_values;
  }

  public boolean[] getSwitchValues()
  {
    return switch_values;
  }

  public String[] getArguments()
  {
    return arguments;
  }

  public static void main( String[] args )
    throws ArgCheckerException
  {
    String[] param_names =      new String[] { "-param1=", "-param2=" };
    String[] init_param_values = new String[] { "AAA", "BBB" };
    String[] switch_names =     new String[] { "-switch1", "-with-switch2" };
    String[] neg_switch_names = new String[] { "-noswitch1", "-without-switch2" };
    boolean[] init_switch_values = new boolean[] { true, false };
    boolean stopAtDashDash = true;

    ArgChecker chk = new ArgChecker(
      args,
      param_names,
      init_param_values,
      switch_names,
      neg_switch_names,
      init_switch_values,
      stopAtDashDash,
      false
    );
    String[] param_values = chk.getNamedValues();
    String[] arguments    = chk.getArguments();
    boolean[] switches    = chk.getSwitchValues();

    for (
      int iLoop = 0;
      iLoop < param_values.length;
      ++iLoop
    )
    {
      System.out.println(
        "param[" + iLoop + "]("
        + param_names[iLoop]
        + ") = "
        + param_values[iLoop]
      );
    }
    for (
      int iLoop = 0;
      iLoop < switches.length;
      ++iLoop
    )
    {
      System.out.println(
        "switch[" + iLoop + "]("
        + switch_names[iLoop]
        + ") = "
        + switches[iLoop]
      );
    }
    for (
      int iLoop = 0;
      iLoop < arguments.length;
      ++iLoop
    )
    {
      System.out.println(
        "arg[" + iLoop + "] = "
        + arguments[iLoop]
      );
    }
  }
}
