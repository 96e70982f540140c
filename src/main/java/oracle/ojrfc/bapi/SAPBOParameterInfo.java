/*
 * Holds the description of one parameter of a business object method, copied from one row
 * structure returned by a remote parameter query. Most fields are kept as the strings returned.
 * The OBLIGIMP and LOWERCASE flags become booleans, and EDITORDER, INTLENGTH and OUTLENGTH are
 * parsed to ints. Values are read once in the constructor and exposed only through getters.
 */
package oracle.ojrfc.bapi;

import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPStructParameter;

public class SAPBOParameterInfo {
  public static final String __RCSID = "@(#) $Id: SAPBOParameterInfo.java,v 1.6 2000/12/12 11:20:31 devuser Exp $";
  private String verb;
  private String parameter;
  private String descript;
  private String objtype;
  private String editelem;
  private int    editorder;
  private String funcpname;
  private String reftype;
  private String refstruct;
  private String reffield;
  private String refobjtype;
  private String elemtype;
  private boolean obligimp;
  private String tabelem;
  private String mcode;
  private int    intlength;
  private String intatype;
  private int    outlength;
  private boolean lowercase;
  private String convexit;
  private String memoryid;
  private String crearel;
  private String shorttext;
  public String getVerb() { return verb; }
  public String getParameter() { return parameter; }
  public String getDescript() { return descript; }
  public String getEditelem() { return editelem; }
  public int    getEditorder() { return editorder; }
  public String getFuncpname() { return funcpname; }
  public String getReftype() { return reftype; }
  public String getRefStruct() { return refstruct; }
  public String getReffield() { return reffield; }
  public String getRefobjtype() { return refobjtype; }
  public String getElemtype() { return elemtype; }
  public boolean isObligimp() { return obligimp; }
  public String getTabelem() { return tabelem; }
  public String getMcode() { return mcode; }
  public int    getIntlength() { return intlength; }
  public String getIntatype() { return intatype; }
  public int    getOutlength() { return outlength; }
  public boolean allowsLowercase() { return lowercase; }
  public String getConvexit() { return convexit; }
  public String getMemoryid() { return memoryid; }
  public String getCreaRel() { return crearel; }
  public String getShorttext() { return shorttext; }

  /**
   * Leaves all fields at their defaults: null strings, false flags and zero numbers.
   */
  public SAPBOParameterInfo() {
  }

  /**
   * Reads the fields in a fixed order; the first missing field or bad number stops construction
   * with an exception, so the caller gets no partly built object.
   */
  public SAPBOParameterInfo(SAPStructParameter p)
    throws OJRfcException {
    verb      = p.getStringValue("VERB");
    parameter = p.getStringValue("PARAMETER");
    descript  = p.getStringValue("DESCRIPT");
    objtype   = p.getStringValue("OBJTYPE");
    editelem  = p.getStringValue("EDITELEM");
    // Integer.parseInt throws NumberFormatException for a blank or non-numeric EDITORDER; the same
    // holds for INTLENGTH and OUTLENGTH below.
    editorder = Integer.parseInt(p.getStringValue("EDITORDER"));
    funcpname = p.getStringValue("FUNCPNAME");
    reftype   = p.getStringValue("REFTYPE");
    refstruct = p.getStringValue("REFSTRUCT");
    reffield  = p.getStringValue("REFFIELD");
    refobjtype= p.getStringValue("REFOBJTYPE");
    elemtype  = p.getStringValue("ELEMTYPE");
    // Only "X" marks the parameter as an obligatory import; a blank or any other value gives
    // false.
    obligimp  = p.getStringValue("OBLIGIMP").equals("X");
    tabelem   = p.getStringValue("TABELEM");
    mcode     = p.getStringValue("MCODE");
    intlength = Integer.parseInt(p.getStringValue("INTLENGTH"));
    intatype  = p.getStringValue("INTATYPE");
    outlength = Integer.parseInt(p.getStringValue("OUTLENGTH"));
    // Same rule as OBLIGIMP: true only when the field holds exactly "X".
    lowercase = p.getStringValue("LOWERCASE").equals("X");
    convexit  = p.getStringValue("CONVEXIT");
    memoryid  = p.getStringValue("MEMORYID");
    crearel   = p.getStringValue("CREA_REL");
    shorttext = p.getStringValue("SHORTTEXT");
  }

} /* end SAPBOParameterInfo class */
