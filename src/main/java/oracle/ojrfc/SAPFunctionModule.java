/*
 * Models a remote function module's interface as three ordered lists of parameters (IMPORT,
 * EXPORT, TABLES) and a map from exception name to exception text, and calls the module through an
 * ISAPInterface. The two-argument constructor fills these lists in two steps. First,
 * createFunctionInterface turns each row of the queried interface table into a primitive,
 * structure or table parameter, or an exception. Second, markMandatoryParameters uses
 * SAPFunctionModuleInfo to set the mandatory flags, the description and the function group.
 * Callers then set import values by name, may drop optional parameters, and call invoke, which
 * resets the table row counters and passes the whole module to isapi.callReceive. Lookups scan a
 * list and take the first exact name match; add methods append without checking for duplicates,
 * and replace methods swap an element in place so that list order is kept.
 */
package oracle.ojrfc;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *   Represent a SAP function module.
 *
 *   This class is used to describe SAP FM interfaces. The creation of
 *   function modules is separated into two steps:
 *    <ol>
 *      <li> The <code>SAPFunctionModule(String)</code> constructor creates
 *           the module, but does not parse the FMs interface and
 *           does not query the ISAPInterface for information. </li>
 *      <li> The package-private method <code>createFunctionInterface(...)</code> parses
 *           the FM interface, creating parameters and exceptions
 *           as neccessary and adding them to the SAPFunctionModule
 *           object. </li>
 *    </ol>
 */

public class SAPFunctionModule
  implements Cloneable, Serializable
{
  static public final String __RCSID
  = "@(#) $Id: SAPFunctionModule.java,v 1.30 2004/04/13 10:02:03 devuser Exp $";

  public static final int ALL_PARAMETERS        = 1;

  public static final int MANDATORY_PARAMETERS  = 2;

 /**
  * Contains IMPORT-Parameter
  *
  * @see ISAPParameter
  */

  private Vector    input;

 /**
  * Contains EXPORT-Parameter
  *
  * @see ISAPParameter
  */

  private Vector    output;

 /**
  * Contains TABLE-Parameter
  *
  * @see SAPTableParameter
  */

  private Vector    tables;

  /**
   * Key used for the interface query, the info query and dumpInfo; only the constructors and clone
   * assign it.
   */
  private String    fmName;
  /**
   * Maps exception name to exception text; because addException uses put, a repeated name
   * overwrites the earlier text.
   */
  private Hashtable exceptions;
  /**
   * Description and group stay null until markMandatoryParameters or the protected setters run, so
   * the one-argument constructor leaves both null.
   */
  private String    fmDescription;
  private String    fmGroup;

 /*---------------------------------------------------------------------------*/

  /**
   *   Default Constructor
   */
  public SAPFunctionModule()
  {
    // Leaves all four containers null, so any list or exception method would throw
    // NullPointerException until they are assigned; clone uses this constructor and then assigns
    // every field.
    super();
  }

  /**
   *  Creates an empty function module with the given name.
   */
  public SAPFunctionModule(String functionName)
  {
    super();

    this.fmName     = functionName;

    // Empty containers make the module ready for the add methods without any interface query; no
    // parameter has had its mandatory flag set by this class at this point.
    output     = new Vector();
    input      = new Vector();
    tables     = new Vector();
    exceptions = new Hashtable();
  }

  /**
   *  Creates the function module and queries its interface.
   */
  public SAPFunctionModule(String functionName, ISAPInterface isapi)
    throws OJRfcException
  {
    super();

    this.fmName     = functionName;

    output     = new Vector();
    input      = new Vector();
    tables     = new Vector();
    exceptions = new Hashtable();
    // 1. create all parameters
    createFunctionInterface(isapi);

    // For this one module name the marking step is skipped, so its imports and tables keep
    // whatever mandatory flag their constructors gave them, and description and group stay null.
    if (!functionName.equals("RPY_FUNCTIONMODULE_READ"))
    {
      // 2. mark mandatory and optional parameters
      markMandatoryParameters(isapi);
    }
  }

  /**
   * Shallow copy: the Vectors and the Hashtable are cloned, so adding to or removing from the
   * clone's lists does not touch the original, but the parameter objects inside are shared, so
   * setting a value on a clone's parameter also changes the original's.
   */
  public Object clone()
  {
    SAPFunctionModule clone = new SAPFunctionModule();

    clone.fmName     = this.fmName;
    clone.input      = (Vector)(this.input.clone());
    clone.output     = (Vector)(this.output.clone());
    clone.tables     = (Vector)(this.tables.clone());
    clone.exceptions = (Hashtable)(this.exceptions.clone());
    clone.fmDescription = this.fmDescription;
    clone.fmGroup       = this.fmGroup;

    return clone;
  }

  /*---------------------------------------------------------------------------*/
  /**
   *   Returns the function module name
   */
  public String getName()
  {
    return this.fmName;
  }

  /*---------------------------------------------------------------------------*/
  /**
   *   Returns Vector holding all IMPORT-Parameters
   *
   *   @return Vector Vector containing ISAPParameters
   *   @see ISAPParameter
   */
  public Vector getImports()
  {
    // Returns the live Vector, not a copy, so caller edits change this module;
    // removeOptionalImportParameters swaps in a new Vector, after which a reference obtained
    // earlier no longer reflects the module.
    return this.input;
  }

 /**
  * Returns a Vector holding all the EXPORT-Parameters
  *
  * @return Vector Vector containing ISAPParameters
  * @see ISAPParameter
  */

  public Vector getExports()
  {
    return this.output;
  }

 /**
  * Returns a Vector holding all TABLE-Parameters
  *
  * @return Vector Vector containing SAPTableParameters
  * @see SAPTableParameter
  */

  public Vector getTables()
  {
    return this.tables;
  }

 /**
  * Gets the exceptions.
  * @return Hashtable containing all exceptions that are
  *         defined for the given function module.
  */
  public Hashtable getExceptions()
  {
    return this.exceptions;
  }

  /**
   *  Sets the exceptions of the function module.
   */
  protected void setExceptions(Hashtable exceptions)
  {
    // Stores the caller's map itself, so later addException calls write into that same map.
    this.exceptions = exceptions;
  }

  /**
   *  Provide the textual description of the function.
   *  @see #getFunctionGroup()
   */
  public String getDescription()
  {
    return this.fmDescription;
  }

  /**
   *  Sets the textual description of the function.
   */
  protected void setDescription(String fmDescription)
  {
    this.fmDescription = fmDescription;
  }

  /**
   *  Returns the Function group of the function modules.
   *  @see #getDescription()
   */
  public String getFunctionGroup()
  {
    return fmGroup;
  }

  /**
   *  Sets the function group of the function module.
   */
  protected void setFunctionGroup(String fmGroup)
  {
    this.fmGroup = fmGroup;
  }


  /*---------------------------------------------------------------------------*/
  /**
   *   Add new EXPORT Parameter. Do not test for duplicates.
   * @see ISAPParameter
   */
  public void addExportParameter(ISAPParameter param)
  {
    // The isPrimitiveParameter flag decides the cast, so a parameter that reports non-primitive
    // must be a SAPStructParameter or a ClassCastException follows; each parameter is anchored
    // before it is appended at the end.
    if (param.isPrimitiveParameter())
      ((SAPPrimitiveParameter)param).setToAnchored();
    else
      ((SAPStructParameter)param).setToAnchored();

    output.addElement(param);
  }

  /**
   * Replaces the first export whose name equals the new parameter's name, keeping its index. If a
   * new primitive has length 0, it inherits the old one's length (old 10, new 0 → new 10), which
   * assumes the old element is also primitive. When nothing matches, SAPNoSuchParameterException
   * is thrown and the list is unchanged.
   */
  public void replaceExportParameter(ISAPParameter param)
    throws SAPNoSuchParameterException
  {

    for (int i=0; i<output.size(); i++)
    {
      if (((ISAPParameter)output.elementAt(i)).getParameterName().equals(param.getParameterName()))
      {
        if (param.isPrimitiveParameter())
        {
          if (((SAPPrimitiveParameter)param).getLength() == 0)
            ((SAPPrimitiveParameter)param).setLength(((SAPPrimitiveParameter)output.elementAt(i)).getLength());
          ((SAPPrimitiveParameter)param).setToAnchored();
        }
        else
          ((SAPStructParameter)param).setToAnchored();
        output.setElementAt(param,i);
        return;
      }
    }
    throw new SAPNoSuchParameterException("SAPFunctionModule.replaceExportParameter: No such parameter: " + param.getParameterName());
  }

  /**
   * Like the single-argument form, but it matches against the trimmed old name (" FOO " matches
   * "FOO"), so the new parameter may carry a different name. A structure replacement gets
   * setAttributeName called with the untrimmed old name.
   */
  public void replaceExportParameter(String oldparamname,ISAPParameter newparam)
    throws SAPNoSuchParameterException
  {
    for (int i=0; i<output.size(); i++)
    {
      if (((ISAPParameter)output.elementAt(i)).getParameterName().equals(oldparamname.trim()))
      {
         if (newparam.isPrimitiveParameter())
        {
          if (((SAPPrimitiveParameter)newparam).getLength() == 0)
            ((SAPPrimitiveParameter)newparam).setLength(((SAPPrimitiveParameter)output.elementAt(i)).getLength());
          ((SAPPrimitiveParameter)newparam).setToAnchored();
        }
        else
        {
          ((SAPStructParameter)newparam).setToAnchored();
          ((SAPStructParameter)newparam).setAttributeName(oldparamname);
        }
        output.setElementAt(newparam,i);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.replaceExportParameter: No such parameter: " + oldparamname);
  }

  /*---------------------------------------------------------------------------*/
  /**
   *   Add new IMPORT Parameter. Do not test for duplicates.
   *   @see ISAPParameter
   */
  public void addImportParameter(ISAPParameter param)
  {
    // Same casting rule and anchoring as addExportParameter, applied to the IMPORT list.
    if (param.isPrimitiveParameter())
      ((SAPPrimitiveParameter)param).setToAnchored();
    else
      ((SAPStructParameter)param).setToAnchored();

    input.addElement(param);
  }

  /**
   * Import counterpart of replaceExportParameter: same first-match rule, length inheritance for
   * zero-length primitives, and in-place swap.
   */
  public void replaceImportParameter(ISAPParameter param)
    throws SAPNoSuchParameterException
  {
    for (int i=0; i<input.size(); i++)
    {
      if (((ISAPParameter)input.elementAt(i)).getParameterName().equals(param.getParameterName()))
      {
        if (param.isPrimitiveParameter())
        {
          if (((SAPPrimitiveParameter)param).getLength() == 0)
            ((SAPPrimitiveParameter)param).setLength(((SAPPrimitiveParameter)input.elementAt(i)).getLength());
          ((SAPPrimitiveParameter)param).setToAnchored();
        }
        else
          ((SAPStructParameter)param).setToAnchored();
        input.setElementAt(param,i);
        return;
      }
    }
    throw new SAPNoSuchParameterException("SAPFunctionModule.replaceImportParameter: No such parameter: " + param.getParameterName());
  }

  /**
   * Import counterpart of the two-argument export replace: it matches on the trimmed old name and
   * passes the untrimmed old name to setAttributeName for structures.
   */
  public void replaceImportParameter(String oldparamname,ISAPParameter newparam)
    throws SAPNoSuchParameterException
  {
    for (int i=0; i<input.size(); i++)
    {
      if (((ISAPParameter)input.elementAt(i)).getParameterName().equals(oldparamname.trim()))
      {
        if (newparam.isPrimitiveParameter())
        {
          if (((SAPPrimitiveParameter)newparam).getLength() == 0)
            ((SAPPrimitiveParameter)newparam).setLength(((SAPPrimitiveParameter)input.elementAt(i)).getLength());
          ((SAPPrimitiveParameter)newparam).setToAnchored();
        }
        else
        {
          ((SAPStructParameter)newparam).setToAnchored();
          ((SAPStructParameter)newparam).setAttributeName(oldparamname);
        }
        input.setElementAt(newparam,i);
        return;
      }
    }
    throw new SAPNoSuchParameterException("SAPFunctionModule.replaceImportParameter: No such parameter: " + oldparamname);
  }


  /*---------------------------------------------------------------------------*/
  /**
   *   Add new TABLES Parameter. Do not test for duplicates.
   *   @see SAPTableParameter
   */
  public void addTableParameter(SAPTableParameter param)
  {
    // Tables need no primitive/structure cast; anchoring happens before the append, as for the
    // other lists.
    param.setToAnchored();
    tables.addElement(param);
  }

  /**
   * Swaps in the new table at the index of the first table with the same name; unlike the
   * primitive case, no length is carried over from the old table.
   */
  public void replaceTableParameter(SAPTableParameter param)
      throws SAPNoSuchParameterException
  {
    for (int i=0; i<tables.size(); i++)
    {
      if ( ((SAPTableParameter)tables.elementAt(i)).getParameterName().equals(param.getParameterName()))
      {
        param.setToAnchored();
        tables.setElementAt(param,i);
        return;
      }
    }
    throw new SAPNoSuchParameterException("SAPFunctionModule.replaceTableParameter: No such parameter: " + param.getParameterName());
  }

  /**
   * It matches on the trimmed old name, and the new table gets the untrimmed old name as its
   * attribute name before the swap.
   */
  public void replaceTableParameter(String oldparamname,SAPTableParameter newparam)
      throws SAPNoSuchParameterException
  {
    for (int i=0; i<tables.size(); i++)
    {
      if ( ((SAPTableParameter)tables.elementAt(i)).getParameterName().equals(oldparamname.trim()))
      {
        newparam.setToAnchored();
        newparam.setAttributeName(oldparamname);
        tables.setElementAt(newparam,i);
        return;
      }
    }
    throw new SAPNoSuchParameterException("SAPFunctionModule.replaceTableParameter: No such parameter: " + oldparamname);
  }

  /*---------------------------------------------------------------------------*/
  public void addException(String exceptionName, String exceptionText)
  {
    // Hashtable rejects null keys and values with NullPointerException; a name that already exists
    // has its text replaced, so the exception count does not grow.
    exceptions.put(exceptionName,exceptionText);
  }

  /*---------------------------------------------------------------------------*/
  /**
   *   Returns number of EXPORT-Parameters
   */
  public int getExportCount()
  {
    return output.size();
  }

  /*---------------------------------------------------------------------------*/
  /**
   *   Returns indexed EXPORT-Parameter
   *   @see ISAPParameter
   */
  public ISAPParameter getExportParameter(int nr)
  {
    // nr must lie in 0..getExportCount()-1, otherwise Vector.elementAt throws
    // ArrayIndexOutOfBoundsException.
    return (ISAPParameter)output.elementAt(nr);
  }

  /*---------------------------------------------------------------------------*/
  /**
   *   Returns named EXPORT-Parameter
   *   @see ISAPParameter
   */
  public ISAPParameter getExportParameter(String param_name)
    throws SAPNoSuchParameterException
  {
    // Exact, case-sensitive comparison that returns the first match, so with duplicate names added
    // via addExportParameter the later ones cannot be reached by name.
    Enumeration e = output.elements();
    ISAPParameter p;
    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();
      if (p.getParameterName().equals(param_name))
        return p;
    }
    throw new SAPNoSuchParameterException("SAPFunctionModule.getExportParameter: No such parameter: " + param_name);
  }

  /*---------------------------------------------------------------------------*/
  /**
   *   Returns number of IMPORT-Parameters
   */
  public int getImportCount()
  {
    return input.size();
  }

  /*---------------------------------------------------------------------------*/
  /**
   *   Returns indexed IMPORT-Parameter
   *   @see ISAPParameter
   */
  public ISAPParameter getImportParameter(int nr)
  {
    // Index must be in 0..getImportCount()-1, as for the export variant.
    return (ISAPParameter)input.elementAt(nr);
  }

  /*---------------------------------------------------------------------------*/
  /**
   *   Returns named IMPORT-Parameter
   *   @see ISAPParameter
   */
  public ISAPParameter getImportParameter(String param_name)
    throws SAPNoSuchParameterException
  {
    // Same first-match, case-sensitive scan as getExportParameter, over the IMPORT list.
    Enumeration e = input.elements();
    ISAPParameter p;
    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();
      if (p.getParameterName().equals(param_name))
        return p;
    }
    throw new SAPNoSuchParameterException("SAPFunctionModule.getImportParameter: No such parameter: " + param_name);
  }

  /*---------------------------------------------------------------------------*/
  public void setImportParameterValue(String paramName, BigDecimal value)
    throws OJRfcException, SAPNoSuchParameterException
  {
    // Only primitive imports are considered: a structure with this name is skipped, so naming a
    // structure here ends in SAPNoSuchParameterException. Conversion of the value is left to
    // SAPPrimitiveParameter.setValue, and any OJRfcException it raises passes through unchanged.
    Enumeration e;
    ISAPParameter p;

    e = this.input.elements();

    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();

      if (p.isPrimitiveParameter()
        && (p.getParameterName().equals(paramName)))
      {
        ((SAPPrimitiveParameter)p).setValue(value);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterValue: No such parameter: " + paramName);
  }

  public void setImportParameterValue(String paramName, byte value)
    throws OJRfcException, SAPNoSuchParameterException
  {
    // Same lookup as the BigDecimal overload; only the value type handed to setValue differs, and
    // the same holds for the byte[], double, int, short and String overloads below.
    Enumeration e;
    ISAPParameter p;

    e = this.input.elements();

    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();

      if (p.isPrimitiveParameter()
        && (p.getParameterName().equals(paramName)))
      {
        ((SAPPrimitiveParameter)p).setValue(value);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterValue: No such parameter: " + paramName);
  }

  public void setImportParameterValue(String paramName, byte[] value)
    throws OJRfcException, SAPNoSuchParameterException
  {
    // The array is passed to the parameter as given; this method makes no copy.
    Enumeration e;
    ISAPParameter p;

    e = this.input.elements();

    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();

      if (p.isPrimitiveParameter()
        && (p.getParameterName().equals(paramName)))
      {
        ((SAPPrimitiveParameter)p).setValue(value);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterValue: No such parameter: " + paramName);
  }

  public void setImportParameterValue(String paramName, double value)
    throws OJRfcException, SAPNoSuchParameterException
  {
    Enumeration e;
    ISAPParameter p;

    e = this.input.elements();

    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();

      if (p.isPrimitiveParameter()
        && (p.getParameterName().equals(paramName)))
      {
        ((SAPPrimitiveParameter)p).setValue(value);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterValue: No such parameter: " + paramName);
  }

  public void setImportParameterValue(String paramName, int value)
    throws OJRfcException, SAPNoSuchParameterException
  {
    Enumeration e;
    ISAPParameter p;

    e = this.input.elements();

    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();

      if (p.isPrimitiveParameter()
        && (p.getParameterName().equals(paramName)))
      {
        ((SAPPrimitiveParameter)p).setValue(value);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterValue: No such parameter: " + paramName);
  }

  public void setImportParameterValue(String paramName, short value)
    throws OJRfcException, SAPNoSuchParameterException
  {
    Enumeration e;
    ISAPParameter p;

    e = this.input.elements();

    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();

      if (p.isPrimitiveParameter()
        && (p.getParameterName().equals(paramName)))
      {
        ((SAPPrimitiveParameter)p).setValue(value);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterValue: No such parameter: " + paramName);
  }

  public void setImportParameterValue(String paramName, String value)
    throws OJRfcException, SAPNoSuchParameterException
  {
    Enumeration e;
    ISAPParameter p;

    e = this.input.elements();

    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();

      if (p.isPrimitiveParameter()
        && (p.getParameterName().equals(paramName)))
      {
        ((SAPPrimitiveParameter)p).setValue(value);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterValue: No such parameter: " + paramName);
  }

  public void setImportParameterDateValue(String paramName, java.util.Date value)
    throws OJRfcException, SAPNoSuchParameterException
  {
    // Same primitive-only lookup, but it calls setDateValue, so date formatting is handled by the
    // parameter rather than by the plain setValue path.
    Enumeration e;
    ISAPParameter p;

    e = this.input.elements();

    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();

      if (p.isPrimitiveParameter()
        && (p.getParameterName().equals(paramName)))
      {
        ((SAPPrimitiveParameter)p).setDateValue(value);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterDateValue: No such parameter: " + paramName);
  }
  /*---------------------------------------------------------------*/
    /**
     **  Set a date field from its string form.
     **/
    public void setImportParameterDateValue(String paramName, String value)
        throws OJRfcException, SAPNoSuchParameterException
  {
    // The string is passed unparsed to setDateValue; any format check happens there.
    Enumeration e;
    ISAPParameter p;

    e = this.input.elements();

    while (e.hasMoreElements())
    {
        p = (ISAPParameter)e.nextElement();

        if (p.isPrimitiveParameter()
                && (p.getParameterName().equals(paramName)))
        {
            ((SAPPrimitiveParameter)p).setDateValue(value);
            return;
        }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterDateValue: No such parameter: " + paramName);
  }

  public void setImportParameterTimeValue(String paramName, java.util.Date value)
    throws OJRfcException, SAPNoSuchParameterException
  {
    // Time counterpart of the Date overload, routed to setTimeValue.
    Enumeration e;
    ISAPParameter p;

    e = this.input.elements();

    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();

      if (p.isPrimitiveParameter()
        && (p.getParameterName().equals(paramName)))
      {
        ((SAPPrimitiveParameter)p).setTimeValue(value);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterTimeValue: No such parameter: " + paramName);
  }

  /*---------------------------------------------------------------------------*/
  public void setImportParameterValue(String structParamName, String paramName, BigDecimal value)
    throws OJRfcException, SAPNoSuchParameterException
  {
    // Looks for the first non-primitive import named structParamName and delegates the field name
    // to SAPStructParameter.setValue. Only a missing structure raises the exception here, so the
    // message names the structure; what happens for an unknown field name is up to the structure
    // parameter.
    Enumeration e;
    ISAPParameter p;

    e = this.input.elements();

    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();

      if (!p.isPrimitiveParameter()
        && (p.getParameterName().equals(structParamName)))
      {
        ((SAPStructParameter)p).setValue(paramName,value);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterValue: No such parameter: " + structParamName);
  }

  public void setImportParameterValue(String structParamName, String paramName, byte value)
    throws OJRfcException, SAPNoSuchParameterException
  {
    Enumeration e;
    ISAPParameter p;

    // Same structure lookup as the BigDecimal overload; the byte, byte[], double, int, short and
    // String variants differ only in the value type passed on.
    e = this.input.elements();

    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();

      if (!p.isPrimitiveParameter()
        && (p.getParameterName().equals(structParamName)))
      {
        ((SAPStructParameter)p).setValue(paramName,value);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterValue: No such parameter: " + structParamName);
  }

  public void setImportParameterValue(String structParamName, String paramName, byte[] value)
    throws OJRfcException, SAPNoSuchParameterException
  {
    Enumeration e;
    ISAPParameter p;

    e = this.input.elements();

    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();

      if (!p.isPrimitiveParameter()
        && (p.getParameterName().equals(structParamName)))
      {
        ((SAPStructParameter)p).setValue(paramName,value);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterValue: No such parameter: " + structParamName);
  }

  public void setImportParameterValue(String structParamName, String paramName, double value)
    throws OJRfcException, SAPNoSuchParameterException
  {
    Enumeration e;
    ISAPParameter p;

    e = this.input.elements();

    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();

      if (!p.isPrimitiveParameter()
        && (p.getParameterName().equals(structParamName)))
      {
        ((SAPStructParameter)p).setValue(paramName,value);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterValue: No such parameter: " + structParamName);
  }

  public void setImportParameterValue(String structParamName, String paramName, int value)
    throws OJRfcException, SAPNoSuchParameterException
  {
    Enumeration e;
    ISAPParameter p;

    e = this.input.elements();

    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();

      if (!p.isPrimitiveParameter()
        && (p.getParameterName().equals(structParamName)))
      {
        ((SAPStructParameter)p).setValue(paramName,value);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterValue: No such parameter: " + structParamName);
  }

  public void setImportParameterValue(String structParamName, String paramName, short value)
    throws OJRfcException, SAPNoSuchParameterException
  {
    Enumeration e;
    ISAPParameter p;

    e = this.input.elements();

    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();

      if (!p.isPrimitiveParameter()
        && (p.getParameterName().equals(structParamName)))
      {
        ((SAPStructParameter)p).setValue(paramName,value);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterValue: No such parameter: " + structParamName);
  }

  public void setImportParameterValue(String structParamName, String paramName, String value)
    throws OJRfcException, SAPNoSuchParameterException
  {
    Enumeration e;
    ISAPParameter p;

    e = this.input.elements();

    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();

      if (!p.isPrimitiveParameter()
        && (p.getParameterName().equals(structParamName)))
      {
        ((SAPStructParameter)p).setValue(paramName,value);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterValue: No such parameter: " + structParamName);
  }

  public void setImportParameterDateValue(String structParamName, String paramName, java.util.Date value)
    throws OJRfcException, SAPNoSuchParameterException
  {
    Enumeration e;
    ISAPParameter p;

    // The structure lookup matches the setValue variants, but the field is filled through
    // setDateValue.
    e = this.input.elements();

    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();

      if (!p.isPrimitiveParameter()
        && (p.getParameterName().equals(structParamName)))
      {
        ((SAPStructParameter)p).setDateValue(paramName,value);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterDateValue: No such parameter: " + structParamName);
  }

  public void setImportParameterTimeValue(String structParamName, String paramName, java.util.Date value)
    throws OJRfcException, SAPNoSuchParameterException
  {
    Enumeration e;
    ISAPParameter p;

    // The structure lookup matches the other variants, but the field is filled through
    // setTimeValue.
    e = this.input.elements();

    while (e.hasMoreElements())
    {
      p = (ISAPParameter)e.nextElement();

      if (!p.isPrimitiveParameter()
        && (p.getParameterName().equals(structParamName)))
      {
        ((SAPStructParameter)p).setTimeValue(paramName,value);
        return;
      }
    }

    throw new SAPNoSuchParameterException("SAPFunctionModule.setImportParameterTimeValue: No such parameter: " + structParamName);
  }

  /*---------------------------------------------------------------------------*/
  /**
   *   Returns number of TABLES-Parameters
   */
  public int getTableCount()
  {
    return tables.size();
  }

  /*---------------------------------------------------------------------------*/
  /**
   *   Returns indexed TABLES-Parameter
   *   @see SAPTableParameter
   */
  public SAPTableParameter getTableParameter(int nr)
  {
    // Index must be in 0..getTableCount()-1.
    return (SAPTableParameter)tables.elementAt(nr);
  }

  /*---------------------------------------------------------------------------*/
  /**
   *   Returns named TABLES-Parameter
   *   @see SAPTableParameter
   */
  public SAPTableParameter getTableParameter(String param_name)
    throws SAPNoSuchParameterException
  {
    // First exact-name match among the TABLES parameters, otherwise SAPNoSuchParameterException.
    Enumeration e = tables.elements();
    SAPTableParameter p;
    while (e.hasMoreElements())
    {
      p = (SAPTableParameter)e.nextElement();
      if (p.getParameterName().equals(param_name))
        return p;
    }
    throw new SAPNoSuchParameterException("SAPFunctionModule.getTableParameter: No such parameter: " + param_name);
  }

  /*---------------------------------------------------------------------------*/
  /**
   *   Returns number of EXCEPTIONS
   */
  public int getExceptionCount()
  {
    // Counts distinct names, since duplicate addException calls overwrite.
    return exceptions.size();
  }

  /**
   *   Internal method.
   *   Mark the import and table parameters as mandatory or optional
   *   and set the description and function group.
   */
  synchronized void markMandatoryParameters(ISAPInterface isapi)
    throws OJRfcException
  {
    // Builds a fresh info object from the module name on every call and replaces any earlier
    // description and group. Every import and table is then flagged: a name found in the optional
    // list becomes optional, and any other name becomes mandatory. Exports are not touched here.
    SAPFunctionModuleInfo fmInfo = new SAPFunctionModuleInfo(this.fmName, isapi);
    Vector optionalImportParameters = fmInfo.getOptionalImportParameters();
    Vector optionalTableParameters = fmInfo.getOptionalTableParameters();

    setDescription(fmInfo.getDescription());
    setFunctionGroup(fmInfo.getFunctionGroup());

    // Vector.contains compares with equals, so names must match exactly. Example: optional list
    // ["A"] and imports A, B leave A optional and B mandatory.
    for (int i = 0; i < this.input.size(); i++)
    {
      if (optionalImportParameters
                .contains(((ISAPParameter)this.input.elementAt(i)).getParameterName()))
      {
        if (((ISAPParameter)this.input.elementAt(i)).isPrimitiveParameter())
          ((SAPPrimitiveParameter)this.input.elementAt(i)).setMandatory(false);
        else
          ((SAPStructParameter)this.input.elementAt(i)).setMandatory(false);
      }
      else
      {
        if (((ISAPParameter)this.input.elementAt(i)).isPrimitiveParameter())
          ((SAPPrimitiveParameter)this.input.elementAt(i)).setMandatory(true);
        else
          ((SAPStructParameter)this.input.elementAt(i)).setMandatory(true);
      }
    }

    // Tables follow the same rule against their own optional list, so an optional import name does
    // not affect a table of the same name.
    for (int i = 0; i < this.tables.size(); i++)
    {
      if (optionalTableParameters.contains(((SAPTableParameter)this.tables.elementAt(i)).getParameterName()))
        ((SAPTableParameter)this.tables.elementAt(i)).setMandatory(false);
      else
        ((SAPTableParameter)this.tables.elementAt(i)).setMandatory(true);
    }
  }

  /*---------------------------------------------------------------------------*/
  /**
   *   Internal method.
   *   Query the function interface. Create all parameters.
   */
  synchronized void createFunctionInterface(ISAPInterface isapi)
    throws OJRfcException
  {
    // Each row of the queried interface table becomes one entry, added in row order through the
    // add methods so that it is anchored. INTLENGTH, PARAMCLASS and EXID are read from every row
    // before filtering, so each row needs a numeric INTLENGTH and non-empty class and type
    // strings, or parseInt or charAt throws.
    SAPFunctionInterfaceQuery fuif = new SAPFunctionInterfaceQuery(isapi);
    SAPStructQuery qry = new SAPStructQuery(isapi);
    SAPTableParameter fif = fuif.queryFunctionInterface(isapi, this.fmName);
    SAPStructParameter r;
    int len;
    char cls;
    char typ;
    String paramname;
    String verbtext;
    SAPAttributeInfo[] rsd;
    int dec;
    String struct;

    for (int i = 0; i < fif.getRowCount(); i++)
    {
      r       = (SAPStructParameter)fif.getRow(i);
      len     = Integer.parseInt(r.getStringValue("INTLENGTH"));
      cls     = r.getStringValue("PARAMCLASS").charAt(0);
      typ     = r.getStringValue("EXID").charAt(0);

      // Rows with zero length are dropped unless they are exception rows (class 'X'), which are
      // kept whatever their length.
      if ((len != 0) || (cls == 'X'))
      {
        // Rows whose type char is 'h' are skipped entirely, including any exception among them.
        if (typ != 'h')
        {
          paramname  = r.getStringValue("PARAMETER");
          verbtext   = r.getStringValue("PARAMTEXT");
          // DECIMALS is parsed for every kept row, including tables and exceptions, although only
          // the primitive constructors use it.
          dec        = Integer.parseInt(r.getStringValue("DECIMALS"));
          struct     = r.getStringValue("TABNAME");

          switch (cls)
          {
            // A non-blank first char of FIELDNAME gives a primitive whose type comes from the EXID
            // char. A blank one gives a structure whose attributes are queried from the TABNAME
            // structure.
            case 'I':
            if (r.getStringValue("FIELDNAME").charAt(0) != ' ')
            {
              SAPPrimitiveParameter prim = new SAPPrimitiveParameter(paramname,
                                                           SAPAttributeType.getAttributeTypefromChar(typ),
                                                           len,
                                                           dec);
              // set description of paramter
              prim.setDescription(verbtext);
              addImportParameter(prim);
            }
            else
            {
              SAPStructParameter strct = new SAPStructParameter(paramname, struct, qry.queryAttrsfromStruct(isapi, struct));
              // set description of paramter
              strct.setDescription(verbtext);
              addImportParameter(strct);
            }
            break;

            // Exports are flagged mandatory here because markMandatoryParameters only sets flags
            // on imports and tables.
            case 'E':
            if (r.getStringValue("FIELDNAME").charAt(0) != ' ')
            {
              SAPPrimitiveParameter prim = new SAPPrimitiveParameter(paramname,
                                                           SAPAttributeType.getAttributeTypefromChar(typ),
                                                           len,
                                                           dec);
              prim.setMandatory(true);
              // set description of paramter
              prim.setDescription(verbtext);
              addExportParameter(prim);
            }
            else
            {
              SAPStructParameter strct = new SAPStructParameter(paramname, struct, qry.queryAttrsfromStruct(isapi, struct));
              strct.setMandatory(true);
              // set description of paramter
              strct.setDescription(verbtext);
              addExportParameter(strct);
            }
            break;

            // Table length ignores INTLENGTH and is recomputed as the sum of the referenced
            // structure's attribute lengths; for example, attributes of length 4, 10 and 2 give
            // 16.
            case 'T': // TABLES
            len         = 0;
            rsd         = qry.queryAttrsfromStruct(isapi,struct);
            for (int j = 0; j < rsd.length; j++)
            {
              len += rsd[j].getLength();
            }
            SAPTableParameter tbl;
            // More than one attribute gives a structured table; otherwise the table holds a single
            // value of the first attribute's type. The structure must have at least one attribute,
            // or rsd[0] throws ArrayIndexOutOfBoundsException.
            if (rsd.length>1)
            {
              tbl = new SAPTableParameter(isapi, paramname, struct, rsd, len);
            }
            else
            {
              int sat = rsd[0].getType();
              tbl = new SAPTableParameter(isapi, paramname, len);
              tbl.setAttributeType(sat);
            }
            // set description of paramter
            tbl.setDescription(verbtext);

            // Tables are created immediately only for a remote interface; otherwise creation waits
            // for a later call such as createTableParameters.
            if (isapi.isRemote())
            {
              tbl.create();
            }
            addTableParameter(tbl);
            break;

            // Exception rows only add a name→text entry; they create no parameter.
            case 'X': // EXCEPTION
            addException(paramname, verbtext);
            break;
          }
        }
      }
    }
  }

  /*---------------------------------------------------------------------------*/
  /**
   *   Invokes the function module
   */
  public synchronized void invoke(ISAPInterface isapi)
    throws SAPConnectionException, SAPFunctionModuleException
  {

    // Reset the row counters of all tables before the call
    for (int i=0;i<tables.size(); i++)
    {
      ((SAPTableParameter)tables.elementAt(i)).resetRowCount();
    }

    // Row counters are reset first so that each call starts the tables from zero. An
    // OJRfcException from callReceive is rethrown as SAPFunctionModuleException, carrying over
    // only its message.
    try
    {
      isapi.callReceive(this);
    }
    catch (OJRfcException e)
    {
      throw new SAPFunctionModuleException("SAPFunctionModule.invoke "+e.getMessage());
    }
  }

  /**
   *  Remove all optional import parameters.
   *  @return the number of removed parameters
   */
  public int removeOptionalImportParameters()
  {
    // Builds a new Vector of the mandatory imports in their original order instead of editing the
    // old one. For example, 5 imports with 2 optional returns 2 and leaves 3. The old Vector,
    // which earlier getImports callers may still hold, is left unchanged.
    Vector oldImportParameters = this.input;

    this.input = new Vector();

    for (int i = 0; i < oldImportParameters.size(); i++)
    {
      if (((ISAPParameter)oldImportParameters.elementAt(i)).isMandatory())
        this.input.addElement(oldImportParameters.elementAt(i));
    }
    return (oldImportParameters.size() - this.input.size());
  }

  /**
   *  Remove all optional table parameters.
   *  @return the number of removed parameters
   */
  public int removeOptionalTableParameters()
  {
    // Same filter-and-swap as removeOptionalImportParameters, applied to the TABLES list; the
    // return value is the old size minus the new size.
    Vector oldTableParameters = this.tables;

    this.tables = new Vector();

    for (int i = 0; i < oldTableParameters.size(); i++)
    {
      if (((SAPTableParameter)oldTableParameters.elementAt(i)).isMandatory())
        this.tables.addElement(oldTableParameters.elementAt(i));
    }
    return (oldTableParameters.size() - this.tables.size());
  }

  /**
   *  Remove a single optional parameter (if it is optional)
   */
  public void removeOptionalImportParameter(String importParameterName)
    throws SAPNoSuchParameterException, SAPAttributeException
  {
    // Only the first import with this name is examined. It is removed in place from the live
    // Vector if optional; if mandatory, SAPAttributeException is thrown and nothing changes; if no
    // import matches, SAPNoSuchParameterException is thrown.
    for (int i = 0; i < this.input.size(); i++)
    {
      if (((ISAPParameter)this.input.elementAt(i)).getParameterName().equals(importParameterName))
      {
        if (((ISAPParameter)this.input.elementAt(i)).isMandatory() == false)
        {
          this.input.removeElementAt(i);
          return;
        }
        else
          throw new SAPAttributeException("SAPFunctionModule.removeOptionalImportParameter: "
                                          + importParameterName
                                          + " is mandatory.");
      }
    }
    throw new SAPNoSuchParameterException("SAPFunctionModule.removeOptionalImportParameter: "
    + "no such parameter " + importParameterName);
  }

  /**
   *  Remove a single optional parameter (if it is optional)
   */
  public void removeOptionalTableParameter(String tableParameterName)
    throws SAPNoSuchParameterException, SAPAttributeException
  {
    // Table counterpart of removeOptionalImportParameter, with the same first-match rule and the
    // same two exceptions.
    for (int i = 0; i < this.tables.size(); i++)
    {
      if (((SAPTableParameter)this.tables.elementAt(i)).getParameterName().equals(tableParameterName))
      {
        if (((SAPTableParameter)this.tables.elementAt(i)).isMandatory() == false)
        {
          this.tables.removeElementAt(i);
          return;
        }
        else
          throw new SAPAttributeException("SAPFunctionModule.removeOptionalTableParameter: "
                                          + tableParameterName
                                          + " is mandatory.");
      }
    }
    throw new SAPNoSuchParameterException("SAPFunctionModule.removeOptionalTableParameter: "
    + "no such parameter " + tableParameterName);
  }

  /**
   *  Get a list of mandatory parameters
   */
  public Vector  getMandatoryImportParameters()
  {
    // Returns a new Vector, presized to the import count, holding the same parameter objects in
    // list order. Together with getOptionalImportParameters it splits the imports into two parts
    // that do not overlap.
    Vector mandatoryParameters = new Vector(this.input.size());

    for (int i = 0; i < this.input.size(); i++)
    {
      if (((ISAPParameter)this.input.elementAt(i)).isMandatory() == true)
        mandatoryParameters.addElement(this.input.elementAt(i));
    }
    return mandatoryParameters;
  }

  /**
   *  Get a list of optional parameters
   */
  public Vector  getOptionalImportParameters()
  {
    // Complement of getMandatoryImportParameters: the imports whose isMandatory is false, in list
    // order.
    Vector optionalParameters = new Vector(this.input.size());

    for (int i = 0; i < this.input.size(); i++)
    {
      if (((ISAPParameter)this.input.elementAt(i)).isMandatory() == false)
        optionalParameters.addElement(this.input.elementAt(i));
    }
    return optionalParameters;
  }

  /**
   *  Get a list of mandatory table parameters
   */
  public Vector  getMandatoryTableParameters()
  {
    // The same filtering applied to the TABLES list, returning shared parameter objects in a new
    // Vector.
    Vector mandatoryParameters = new Vector(this.tables.size());

    for (int i = 0; i < this.tables.size(); i++)
    {
      if (((SAPTableParameter)this.tables.elementAt(i)).isMandatory() == true)
        mandatoryParameters.addElement(this.tables.elementAt(i));
    }
    return mandatoryParameters;
  }

  /**
   *  Get a list of optional table parameters
   */
  public Vector  getOptionalTableParameters()
  {
    // Tables whose isMandatory is false, in list order; these are the ones
    // removeOptionalTableParameters would drop.
    Vector optionalParameters = new Vector(this.tables.size());

    for (int i = 0; i < this.tables.size(); i++)
    {
      if (((SAPTableParameter)this.tables.elementAt(i)).isMandatory() == false)
        optionalParameters.addElement(this.tables.elementAt(i));
    }
    return optionalParameters;
  }

  /**
   *  Reset the transient data of all table parameters and the types
   *  of all structure parameters.
   */
  public void resetTransients(ISAPInterface isapi)
    throws OJRfcException
  {
    // Every table resets its transients against the given interface, and every structure import
    // and export resets its type. Primitive parameters are left unchanged.
    for (int i = 0; i < getTables().size(); i++)
    {
      ((SAPTableParameter)getTables().elementAt(i)).resetTransients(isapi);
    }
    for (int i = 0; i < getImports().size(); i++)
    {
      ISAPParameter structParam = ((ISAPParameter)getImports().elementAt(i));

      if (!structParam.isPrimitiveParameter())
        ((SAPStructParameter)structParam).resetType();
    }
    for (int i = 0; i < getExports().size(); i++)
    {
      ISAPParameter structParam = ((ISAPParameter)getExports().elementAt(i));

      if (!structParam.isPrimitiveParameter())
        ((SAPStructParameter)structParam).resetType();
    }
  }

  /**
   *  Create all table parameters.
   */
  void createTableParameters()
    throws OJRfcException
  {
    // Calls create on every table, including tables that createFunctionInterface already created
    // for a remote interface.
    for (int i = 0; i < tables.size(); i++)
    {
      ((SAPTableParameter)tables.elementAt(i)).create();
    }
  }

  /*---------------------------------------------------------------------------*/
  /**
   *  Dump Information on the function module
   */
  public void dumpInfo()
  {
    // Writes to standard output. Exceptions are listed in Hashtable enumeration order, which need
    // not match the order in which they were added. A group or description that was never set
    // prints as "null".
    Enumeration e = exceptions.keys();
    String s;

    System.out.println("Dumping information for "
                       + this.fmName
                       + ", FM group: "
                       + this.fmGroup);
    System.out.println();
    System.out.println("  " + input.size() + " IMPORT parameters, "
      + output.size() + " EXPORT parameters, "
      + tables.size() + " TABLE parameters.");

    System.out.println("  IMPORT parameters: ");

    System.out.println("  ------------------ ");
    for (int i = 0; i < input.size(); i++)
      System.out.println("    " + ((ISAPParameter)input.elementAt(i)).getParameterName());
    System.out.println("  EXPORT parameters: ");
    System.out.println("  ------------------ ");
    for (int i = 0; i < output.size(); i++)
      System.out.println("    " + ((ISAPParameter)output.elementAt(i)).getParameterName());
    System.out.println("  TABLE parameters: ");
    System.out.println("  ------------------ ");
    // For each table, prints the name together with its reference structure name and attribute
    // count.
    for (int i = 0; i < tables.size(); i++)
      System.out.println("    " + ((SAPTableParameter)tables.elementAt(i)).getParameterName() +
      " ref struct " + ((SAPTableParameter)tables.elementAt(i)).getRefStructName() +
      ", # attrs. " + ((SAPTableParameter)tables.elementAt(i)).getAttributeCount());

    System.out.println("  Exceptions: ");
    System.out.println("  ------------------ ");
    while (e.hasMoreElements())
    {
      s = (String)e.nextElement();
      System.out.println(s + ": " + (String)exceptions.get(s));
    }

    System.out.println("======================================================================");
  }

}
