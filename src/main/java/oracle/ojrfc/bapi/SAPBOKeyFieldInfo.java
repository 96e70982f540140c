/*
 * Read-only description of one business-object key field, copied column by column from a struct
 * parameter when it is constructed. No setter exists, so each getter only returns what the
 * constructor stored.
 */
package oracle.ojrfc.bapi;

import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPStructParameter;


public class SAPBOKeyFieldInfo {
  // CVS revision information
  public static final String __RCSID = "@(#) $Id: SAPBOKeyFieldInfo.java,v 1.5 2000/12/12 11:20:30 devuser Exp $";

  private String     keyfield;
  private String     descript;
  private String     objtype;
  private String     editelem;
  private int        editorder;
  private String     refstruct;
  private String     reffield;
  private String     refobjtype;
  private String     mcode;
  private int        intlength;
  private int        offset;
  private String     intatype;
  private int        outlength;
  private boolean    lowercase;
  private String     convexit;
  private String     memoryid;
  private String     crearel;
  private String     shorttext;
  private boolean    modelonly;
  private String     obsolete;

  /**
   * Leaves every string field null, every int field zero and both flags false, and nothing can
   * fill them in afterwards.
   */
  public SAPBOKeyFieldInfo() {
  }

  /**
   * Reads each column by name as a string. A non-numeric or empty value in EDITORDER, INTLENGTH,
   * OFFSET or OUTLENGTH makes Integer.parseInt throw NumberFormatException, which is unchecked and
   * escapes without being wrapped in OJRfcException.
   */
  public SAPBOKeyFieldInfo(SAPStructParameter sParm)
    throws OJRfcException{

    keyfield    = sParm.getStringValue("KEYFIELD");
    descript    = sParm.getStringValue("DESCRIPT");
    objtype     = sParm.getStringValue("OBJTYPE");
    editelem    = sParm.getStringValue("EDITELEM");
    // Numeric columns are parsed as decimal integers, so an EDITORDER value of "3" is stored as
    // the int 3.
    editorder   = Integer.parseInt(sParm.getStringValue("EDITORDER"));
    refstruct   = sParm.getStringValue("REFSTRUCT");
    reffield    = sParm.getStringValue("REFFIELD");
    refobjtype  = sParm.getStringValue("REFOBJTYPE");
    mcode       = sParm.getStringValue("MCODE");
    intlength   = Integer.parseInt(sParm.getStringValue("INTLENGTH"));
    offset      = Integer.parseInt(sParm.getStringValue("OFFSET"));
    intatype    = sParm.getStringValue("INTATYPE");
    outlength   = Integer.parseInt(sParm.getStringValue("OUTLENGTH"));
    // A flag column counts as true only when its value is exactly "X". A blank, a lowercase "x" or
    // any other value gives false.
    lowercase   = sParm.getStringValue("LOWERCASE").equals("X");
    convexit    = sParm.getStringValue("CONVEXIT");
    memoryid    = sParm.getStringValue("MEMORYID");
    // The CREA_REL column is stored here and returned by getCreaRel.
    crearel     = sParm.getStringValue("CREA_REL");
    shorttext   = sParm.getStringValue("SHORTTEXT");
    modelonly   = sParm.getStringValue("MODELONLY").equals("X");
    obsolete    = sParm.getStringValue("OBSOLETE");

  }


  public String getKeyfield() {
    return keyfield;
  }

  public String getDescript() {
    return descript;
  }

  public String getEditelem() {
    return editelem;
  }

  public int getEditorder() {
    return editorder;
  }

  /**
   * Returns the REFSTRUCT column.
   */
  public String getRefStruct() {
    return refstruct;
  }

  public String getReffield() {
    return reffield;
  }

  public String getRefobjtype() {
    return refobjtype;
  }

  public String getMcode() {
    return mcode;
  }

  public int getIntlength() {
    return intlength;
  }

  public int getOffset() {
    return offset;
  }

  public String getIntatype() {
    return intatype;
  }

  public int getOutlength() {
    return outlength;
  }

  /**
   * Returns true only if the LOWERCASE column held "X" at construction.
   */
  public boolean allowsLowercase() {
    return lowercase;
  }

  public String getConvexit() {
    return convexit;
  }

  public String getMemoryid() {
    return memoryid;
  }

  public String getCreaRel() {
    return crearel;
  }

  public String getShorttext() {
    return shorttext;
  }

  /**
   * Returns true only if the MODELONLY column held "X" at construction.
   */
  public boolean isModelonly() {
    return modelonly;
  }

  public String getObsolete() {
    return obsolete;
  }




}
