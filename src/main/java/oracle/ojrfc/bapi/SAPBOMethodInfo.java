/*
 * Holds one method description of a business object type, copied field by field from one row
 * structure returned by a remote query. Text fields are kept as returned, one-character flags
 * become booleans, and the parameter count is parsed to an int. The partner release decides where
 * the API flag comes from. Release 3 rows lack the ISAPI, OBSOLETE and FACTORY fields, so the API
 * flag is derived from the ABAP name and the other two get fixed defaults. After construction the
 * values are exposed only through getters.
 */
package oracle.ojrfc.bapi;

import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPStructParameter;

public class SAPBOMethodInfo {
  public static final String __RCSID = "@(#) $Id: SAPBOMethodInfo.java,v 1.7 2000/12/12 11:20:31 devuser Exp $";
  private String method;
  private String descript;
  private String objtype;
  private String progname;
  private String formname;
  private String abaptype;
  private String abapname;
  private String editelem;
  private boolean result;
  private boolean synchron;
  private boolean isinterf;
  private String crearel;
  private String reftype;
  private String refstruct;
  private String reffield;
  private String refobjtype;
  private String shorttext;
  private int countparam;
  private boolean isapi;
  private String obsolete;
  private boolean factory;
  public String getMethod() { return method; }
  public String getDescript() { return descript; }
  public String getObjtype() { return objtype; }
  public String getProgname() { return progname; }
  public String getFormname() { return formname; }
  public String getAbaptype() { return abaptype; }
  public String getAbapname() { return abapname; }
  public String getEditelem() { return editelem; }
  public boolean hasResult() { return result; }
  public boolean isSynchron() { return synchron; }
  public boolean isInterf() { return isinterf; }
  public String getCreaRel() { return crearel; }
  public String getReftype() { return reftype; }
  public String getRefobjtype() { return refobjtype; }
  public String getShorttext() { return shorttext; }
  public int getCountParam() { return countparam; }
  public boolean isApi() { return isapi; }
  public String getObsolete() { return obsolete; }
  public boolean isFactory() { return factory; }

  /**
   * Leaves every field at its default: null strings, false flags and a zero count.
   */
  public SAPBOMethodInfo() {
  }

  public SAPBOMethodInfo(SAPStructParameter p,
                         char partnerRelease)
    throws OJRfcException {
    method    = p.getStringValue("METHOD");
    descript  = p.getStringValue("DESCRIPT");
    objtype   = p.getStringValue("OBJTYPE");
    progname  = p.getStringValue("PROGNAME");
    formname  = p.getStringValue("FORMNAME");
    abaptype  = p.getStringValue("ABAPTYPE");
    abapname  = p.getStringValue("ABAPNAME");
    editelem  = p.getStringValue("EDITELEM");
    // A blank or any value other than "X" gives false, so a lower-case "x" also counts as false;
    // SYNCHRON and ISINTERF follow the same rule.
    result    = p.getStringValue("RESULT").equals("X");
    synchron  = p.getStringValue("SYNCHRON").equals("X");
    isinterf  = p.getStringValue("ISINTERF").equals("X");
    crearel   = p.getStringValue("CREA_REL");
    reftype   = p.getStringValue("REFTYPE");
    refstruct = p.getStringValue("REFSTRUCT");
    reffield  = p.getStringValue("REFFIELD");
    refobjtype= p.getStringValue("REFOBJTYPE");
    shorttext = p.getStringValue("SHORTTEXT");
    // Integer.parseInt throws NumberFormatException if COUNTPARAM is blank or not a plain number,
    // which aborts the whole construction.
    countparam= Integer.parseInt(p.getStringValue("COUNTPARAM"));
    if (partnerRelease == '3') {
      // release 3.x has no ISAPI/OBSOLETE/FACTORY fields
      isapi = abapname.startsWith("BAPI");
      obsolete  = "";
      factory = false;
    } else {
      isapi = p.getStringValue("ISAPI").equals("X");
      obsolete = p.getStringValue("OBSOLETE");
      factory = p.getStringValue("FACTORY").equals("X");
    }
  }

}
