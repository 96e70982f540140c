package oracle.ojrfc;

import java.io.Serializable;

/**
 * This class describes parameters of a table type. <P>
 *
 * Several SAPAttributeInfo objects form an attribute
 * info structure, which is combined with a so-called
 * tab handle to get and put entries into an internal
 * RFC-table. <P>
 *
 * @see SAPAttributeInfo
 */
public final class SAPTableParameter implements Serializable {
  public static final String __RCSID = "@(#) $Id: SAPTableParameter.java,v 1.29 2001/05/04 12:22:47 devuser Exp $";
  /**
   * Sentinel meaning the row count must be read from the native table with ItFill.
   */
  private static final int ROWCOUNT_NOT_DETERMINED = -1;
  private static final int ITAB_UNDETERMINED_ATTRIBUTE_TYPE = 0;
  private static final boolean IS_DEFAULT_MANDATORY = true;
  /**
   * Not serialized. After deserialization resetTransients must set it before any table call. ithp
   * is serialized, but resetTransients replaces it through create().
   */
  private transient ISAPInterface rfchp;
  private String attrName;
  private int attrLength;
  private int attrType;
  private boolean anchoredFlag;
  private boolean isMandatory;
  private SAPAttributeInfo[] infos;
  private String structName;
  private long ithp;
  private int rowCount;
  private String attrDescription;

  /** Constructs an SAPTableParameter object. */
  public SAPTableParameter () {
    // rfchp stays null here, so any table call fails until setSAPInterface is called.
    rowCount = ROWCOUNT_NOT_DETERMINED;
  }

  /**
   * Constructs an SAPTableParameter object and sets all attributes. <P>
   * @param aParamInterface Connection object between SAPTableParameter and the server.
   * @param aParamName  The internal RFC name of the table parameter.
   * @param aRefStructName     The name of the structure used to define the table object.
   * @param aInfoSet     Optional array of SAPAttributeInfo objects or null.
   * @param aLength      Entry length of a table row.
   * @param aType        Subclass of RFC_TABLE
   * @param aMandatoryFlag flag showing whether this parameter is mandatory (=true)
   * @param aDescrpt    description from R/3 dictionary
   */
  public SAPTableParameter (ISAPInterface aParamInterface, String aParamName, String aRefStructName, SAPAttributeInfo[] aInfoSet, int aLength, int aType, boolean aMandatoryFlag, String aDescrpt) {
    this.attrLength = aLength;
    this.attrName = aParamName;
    this.attrType = aType;
    this.structName = aRefStructName;
    this.infos = aInfoSet;
    this.rfchp = aParamInterface;
    this.isMandatory = aMandatoryFlag;
    this.anchoredFlag = false;
    this.attrDescription = aDescrpt;
    rowCount = ROWCOUNT_NOT_DETERMINED;
  }

  /**
   * Constructs an SAPTableParameter object and sets all attributes.
   * The parameter is mandatory by default and has no description. <P>
   * @param aParamInterface Connection object between SAPTableParameter and the server.
   * @param aParamName  The internal RFC name of the table parameter.
   * @param aRefStructName    The name of the structure that is used to define the table object.
   * @param aInfoSet     Optional array of SAPAttributeInfo objects or null.
   * @param aLength      Entry length of a table row.
   * @param aType        Subclass of RFC_TABLE
   */
  public SAPTableParameter (ISAPInterface aParamInterface, String aParamName, String aRefStructName, SAPAttributeInfo[] aInfoSet, int aLength, int aType) {
    this(aParamInterface, aParamName, aRefStructName, aInfoSet, aLength, aType, IS_DEFAULT_MANDATORY, null);
  }

  /**
   * Constructs an SAPTableParameter object. However, it does not
   * create the table at the server (see create()).
   */
  public SAPTableParameter (ISAPInterface aParamInterface) {
    this(aParamInterface, null, null, null, 0, ITAB_UNDETERMINED_ATTRIBUTE_TYPE, IS_DEFAULT_MANDATORY, null);
  }

  /**
   * Constructs an SAPTableParameter object. However, it does not
   * create the table at the server (see create()).
   * @param aParamName The internal RFC name of the table parameter.
   */
  public SAPTableParameter (ISAPInterface aParamInterface, String aParamName) {
    this(aParamInterface, aParamName, null, null, 0, ITAB_UNDETERMINED_ATTRIBUTE_TYPE, IS_DEFAULT_MANDATORY, null);
  }

  /**
   * Constructs an Internal RFC table and specifies the name of the
   * related entry structure on the server application. However, it
   * does not create the table on the server.
   * @param aParamName The internal RFC name of the table parameter.
   * @param aRefStructName The name of the structure used to define the table object. 
   */
  public SAPTableParameter (ISAPInterface aParamInterface, String aParamName, String aRefStructName) {
    this(aParamInterface, aParamName, aRefStructName, null, 0, ITAB_UNDETERMINED_ATTRIBUTE_TYPE, IS_DEFAULT_MANDATORY, null);
  }

  /**
   * Constructs an Internal RFC table with an entry length of aLength
   * bytes for each row. However, it does not create the table on the server.
   * @param aLength The line length of a table row.
   * @param aParamName The internal RFC name of the table parameter.
   */
  public SAPTableParameter (ISAPInterface aParamInterface, String aParamName, int aLength) {
    this(aParamInterface, aParamName, null, null, aLength, ITAB_UNDETERMINED_ATTRIBUTE_TYPE, IS_DEFAULT_MANDATORY, null);
  }

  /**
   * Constructs an Internal RFC table and specifies both the name of the related entry
   * structure on the server application and the length of the entries for each row.
   * However, it does not create the table on the server.
   *
   * @param aRefStructName The name of the structure used to define the table object.
   * @param aParamName The internal RFC name of the table parameter.
   * @param aLength The line length of a table row.
   */
  public SAPTableParameter (ISAPInterface aParamInterface, String aParamName, String aRefStructName, int aLength) {
    this(aParamInterface, aParamName, aRefStructName, null, aLength, ITAB_UNDETERMINED_ATTRIBUTE_TYPE, IS_DEFAULT_MANDATORY, null);
  }

  /**
   * Constructs an Internal RFC table with an entry length of aLength bytes
   * for each row and the given entry type. However, it does not create the
   * table on the server.
   * <P>
   * @param aLength The line length of a table row.
   * @param aParamName The internal RFC name of the table parameter.
   * @param aType The type to which the rows of the RFC_TABLE correspond.
   */
  public SAPTableParameter (ISAPInterface aParamInterface, String aParamName, int aLength, int aType) {
    this(aParamInterface, aParamName, null, null, aLength, aType, IS_DEFAULT_MANDATORY, null);
  }

  /**
   * Constructs an Internal RFC table with the specified entry length.<P>
   *
   * @param aRefStructName The name of the structure used to define the table object.
   * @param aParamName The internal RFC name of the table parameter.
   * @param aLength The line length of a table row.
   * @param aType The type to which the rows of the RFC_TABLE correspond.
   */
  public SAPTableParameter (ISAPInterface aParamInterface, String aParamName, String aRefStructName, int aLength, int aType) {
    this(aParamInterface, aParamName, aRefStructName, null, aLength, aType, IS_DEFAULT_MANDATORY, null);
  }

  /**
   * Constructs an Internal RFC table for the specified attribute info
   * and an entry length of aLength bytes. However, it does not create
   * the table on the server. <P>
   *
   * @param aInfoSet     Optional array of SAPAttributeInfo objects or null.
   * @param aLength  The line length of an entry row.
   */
  public SAPTableParameter (ISAPInterface aParamInterface, String aParamName, String aRefStructName, SAPAttributeInfo[] aInfoSet, int aLength) {
    this(aParamInterface, aParamName, aRefStructName, aInfoSet, aLength, ITAB_UNDETERMINED_ATTRIBUTE_TYPE, IS_DEFAULT_MANDATORY, null);
  }

  /**
   * Deletes the old RFC table handle and creates a new one
   * on the native RFC layer.
   */
  public void recreate () throws OJRfcException {
    // The old handle is released before the new one is requested. The row count restarts at 0, and
    // the type becomes undetermined.
    rfchp.ItDelete(ithp);
    ithp = rfchp.ItCreate(attrName, attrLength);
    rowCount = 0;
    attrType = ITAB_UNDETERMINED_ATTRIBUTE_TYPE;
  }

  /**
   * Creates a new RFC table with the current name and row length
   * and stores its handle.
   */
  public void create () throws OJRfcException {
    // Uses the current name and row length, so setInfo or setRowLength must come first. Neither
    // infos nor attrType is reset.
    ithp = rfchp.ItCreate(this.attrName, this.attrLength);
    rowCount = 0;
  }

  /**
   * Specifies an external structure name for the tab parameter
   * and creates the RFC table. The attribute infos and the row
   * length are taken from the structure definition on the server.
   *
   * @param aRefStructName The name of the structure used to define the table object. 
   *                        This is an attribute (DDIC)name registered in the SAP server.
   * @exception OJRfcException
   */
  public void create (String aRefStructName) throws OJRfcException {
    SAPStructQuery myQuery;

    // Each call builds a new query object. The server is still asked only once per structure name
    // and partner release, because the cache is static.
    myQuery = new SAPStructQuery(rfchp);
    this.anchoredFlag = false;
    this.isMandatory = IS_DEFAULT_MANDATORY;
    this.attrLength = 0;
    this.structName = aRefStructName;
    // Returns the array held in the shared structure cache, so the same objects may back other
    // table parameters.
    this.infos = myQuery.queryAttrsfromStruct(rfchp, aRefStructName);
    // Row length is rebuilt from zero as the sum of the queried field lengths: fields of 10, 4 and
    // 6 give 20. Unlike setInfo, no columns or offsets are assigned here, and attrType is left as
    // it was.
    for (int i=0; i<infos.length; i++) {
      this.attrLength += infos[i].getLength();
    }
    ithp = rfchp.ItCreate(this.attrName, this.attrLength);
    rowCount = 0;
  }

  /**
   * Specifies the table name and an external structure name for the
   * tab parameter and creates the RFC table. The attribute infos and
   * the row length are taken from the structure definition on the server.
   *
   * @param aTablename  The attribute name that is assigned to the table.
   * @param aRefStructName  The name of the structure used to define the table object.
   * @exception OJRfcException
   */
  public void create (String aTablename, String aRefStructName) throws OJRfcException {
    SAPStructQuery myQuery;

    myQuery = new SAPStructQuery(rfchp);
    // The name must be set before ItCreate, which receives it.
    this.attrName = aTablename;
    this.anchoredFlag = false;
    this.isMandatory = IS_DEFAULT_MANDATORY;
    this.attrLength = 0;
    this.structName = aRefStructName;
    this.infos = myQuery.queryAttrsfromStruct(rfchp, aRefStructName);
    for (int i=0; i<infos.length; i++) {
      this.attrLength += infos[i].getLength();
    }
    ithp = rfchp.ItCreate(this.attrName, this.attrLength);
    rowCount = 0;
  }

  /**
   * Deletes the internal RFC table handle.
   */
  public void delete () throws OJRfcException {
    rfchp.ItDelete(ithp);
    ithp = 0;
    rowCount = 0;
    attrType = ITAB_UNDETERMINED_ATTRIBUTE_TYPE;
  }

  /**
   * Deletes the given row and decreases the row count by one.
   *
   * @param aRow  Index of the row to be deleted.
   * @exception OJRfcException
   */
  public void deleteRow (int aRow) throws OJRfcException {
    rfchp.ItDelLine(ithp, aRow);
    // The count stops at 0. An undetermined count of -1 stays -1, so the next getRowCount still
    // asks the native table.
    if (rowCount > 0) rowCount--;
  }

  /**
   * Returns an object containig the actual values of the requested tab entry.
   * @exception OJRfcException
   */
  public ISAPParameter getRow (int aRow) throws OJRfcException {
    SAPPrimitiveParameter myTabPrim;
    SAPStructParameter myTabStruct;

    // The presence of infos decides the row shape: structured rows when set and a single primitive
    // value when null. A new row object is built on every call.
    if (infos != null) {
        myTabStruct = new SAPStructParameter(attrName, structName, infos, attrLength, attrType);
        return rfchp.ItGetLine_Structured(ithp, aRow, myTabStruct);
    } else {
        myTabPrim = new SAPPrimitiveParameter(attrName, attrType, attrLength);
        return rfchp.ItGetLine_Primitive(ithp, aRow, myTabPrim);
    }
  }

  /**
   * Creates a SAPParameter object the desired tab parameter type 
   * for storing elements of type SAPParameter in SAPTableParameter
   * using insertRow.
   */
  public ISAPParameter createRow () throws OJRfcException {
    // Only builds an empty row of the matching shape; insertRow must be called to add it to the
    // table.
    if (infos != null) {
        return new SAPStructParameter(attrName, structName, infos, attrLength, attrType);
    } else {
        return new SAPPrimitiveParameter(attrName, attrType, attrLength);
    }
  }

  /**
   * Inserts the rows of an SAPParameter object into an RFC table.
   *
   * @param aRow         The index of the tab row.
   * @exception OJRfcException
   * @param aParam      The SAPParameter object that holds the table entry.
   */
  public void insertRow (int aRow, ISAPParameter aParam) throws OJRfcException {
    rfchp.ItInsLine_Parameter(ithp, aRow, aParam);
    // The count is tracked locally; an undetermined count stays undetermined, so the next
    // getRowCount asks the native table.
    if (rowCount != ROWCOUNT_NOT_DETERMINED) rowCount++;
  }

  /**
   * Inserts a row given as a String object into an RFC table.
   *
   * @param aRow         The index of the tab row.
   * @param aParam      The stringified value of the tab entry.
   * @exception OJRfcException
   */
  public void insertRow (int aRow, String aParam) throws OJRfcException {
    rfchp.ItInsLine_String(ithp, aRow, aParam);
    if (rowCount != ROWCOUNT_NOT_DETERMINED) rowCount++;
  }

  /**
   * Inserts a row given as a byte array into an RFC table. <P>
   *
   * @param aRow         The index of the tab row.
   * @param aParam      A byte array that holds the entry.
   * @exception OJRfcException
   */
  public void insertRow (int aRow, byte[] aParam) throws OJRfcException {
    rfchp.ItInsLine_ByteArray(ithp, aRow, aParam);
    if (rowCount != ROWCOUNT_NOT_DETERMINED) rowCount++;
  }

  /**
   * Returns the number of entry rows of the RFC table. If the count
   * is not yet determined, it is queried from the native table.
   */
  public int getRowCount () throws OJRfcException {
    // The native table is only asked when the count is undetermined. After that the local count
    // changes only through this class's insert and delete methods, so call resetRowCount after the
    // native table is filled some other way.
    if (rowCount == ROWCOUNT_NOT_DETERMINED) {
      rowCount = rfchp.ItFill(ithp);
    }
    return rowCount;
  }

  /**
   * Indicates whether the rows of this table are primitive parameters.
   * @return true if no attribute infos are set
   */
  public boolean isPrimitiveParameter () {
    return (infos == null);
  }

  /**
   * Returns the name that was assigned to the table parameter using the constructor or the
   * create methods.
   */
  public String getParameterName () {
    return attrName;
  }

  /**
   * Returns the mandatory flag.
   * The default value of the mandatory flag is IS_DEFAULT_MANDATORY.
   */
  public boolean isMandatory () {
    return isMandatory;
  }

  /**
   * Sets the mandatory flag of the RFC table parameter.
   * @param aFlag the new mandatory flag
   */
  public void setMandatory (boolean aFlag) {
    this.isMandatory = aFlag;
  }

  /**
   * Gets the external structure definition for the table parameter.
   */
  public String getRefStructName () {
    return structName;
  }

  /**
   * Returns whether this table parameter is anchored.
   *
   * @return the anchored flag.
   */
  public boolean isAnchored () {
    return anchoredFlag;
  }

  /**
   * Queries the row length of the table. It is increased automatically
   * by setInfo(SAPAttributeInfo[]) if the attributes need more space.
   *
   * @return The row length of the table.
   */
  public int getRowLength () {
    return attrLength;
  }

  /**
   * Sets the length of the tab entry row to aLength.
   *
   * @param aLength       The line length to be set.
   */
  public void setRowLength (int aLength) {
    this.attrLength = aLength;
  }

  /**
   * Returns the array of SAPAttributeInfo objects
   * describing the attributes availible in this tab entry row.
   */
  public SAPAttributeInfo[] getAttributeInfo () {
    return this.infos;
  }

  /**
   * Sets the SAPAttributeInfo array without recalculating columns,
   * offsets or the row length.
   */
  public void setAttributeInfo (SAPAttributeInfo[] aInfoSet) {
    // Offsets and row length are not recalculated, so the caller must supply infos that already
    // match the row length.
    this.infos = aInfoSet;
  }

  /**
   * Sets the SAPAttributeInfo array in the given order into the tab
   * parameter. Column numbers and offsets of the attributes are
   * assigned consecutively. If the row length of the table parameter
   * is less than the total length of the attributes, it is set to
   * this total length.
   *
   * @param aInfoSet  Array of attribute objects in the given order.
   */
  public void setInfo (SAPAttributeInfo[] aInfoSet) {
    // Worked example: lengths 10, 4 and 6 give columns 0, 1, 2, offsets 0, 10, 14 and an entry
    // length of 20. The row length only grows, so an existing 32 stays 32 and an existing 12
    // becomes 20. An empty array leaves the row length unchanged, and a null array throws
    // NullPointerException. The passed objects themselves are modified.
    int myEntryLength = 0;
    this.infos = aInfoSet;

    if ( infos.length >= 1 ) {
      infos[0].attrColumn = 0;
      infos[0].attrOffset = 0;
      for (short c=1; c<infos.length; c++) {
          infos[c].attrColumn = c;
          infos[c].attrOffset = infos[c-1].attrOffset + infos[c-1].attrLength;
      }
      myEntryLength = infos[infos.length-1].attrOffset + infos[infos.length-1].attrLength;
    }
    if (myEntryLength > this.attrLength) this.attrLength = myEntryLength;
  }

  /**
   * Returns the total number of attributes that are defined
   * by the tab parameter. It returns 1, if the rows are
   * primitive parameters.
   */
  public int getAttributeCount () {
    // A primitive row counts as one attribute.
    if (infos != null) {
        return infos.length;
    } else {
        return 1;
    }
  }

  /**
   * Gets the type of the RFC table.
   */
  public int getType () {
    return attrType;
  }

  /**
   * @return DDIC description of the table.
   */
  public String getDescription () {
    return attrDescription;
  }

  /**
   * Sets the description field.
   *
   * @see #getDescription
   */
  protected void setDescription (String aDescrpt) {
    this.attrDescription = aDescrpt;
  }

  /**
   * Marks this table parameter as anchored.
   */
  protected void setToAnchored () {
    anchoredFlag = true;
  }

  /** Sets the name based on the internal RFC name of the table. */
  protected void setAttributeName (String aParamName) {
    this.attrName = aParamName;
  }

  /**
   * Sets the external structure name of the tab entry row. This is an
   * attribute (DDIC) name registered in the SAP server.
   */
  protected void setRefStructName (String aRefStructName) {
    this.structName = aRefStructName;
  }

  /** Obtains the connection object between the tab parameter and the SAP server. */
  protected ISAPInterface getSAPInterface () {
    return rfchp;
  }

  /** Sets the connection object between the tab parameter and the SAP server. */
  protected void setSAPInterface (ISAPInterface aParamInterface) {
    this.rfchp = aParamInterface;
  }

  /** Sets the handle of the internal RFC table. */
  protected void setSAPTableHandle (long aHandle) {
    this.ithp = aHandle;
  }

  /** Sets the type of the table parameter. */
  protected void setAttributeType (int aFlag) {
    this.attrType = aFlag;
  }

  /**
   * Marks this table parameter as anchored.
   */
  protected void setAnchored () {
    // Same effect as setToAnchored.
    anchoredFlag = true;
  }

  /**
   * Marks the rowCount of this instance as undetermined. Thus, the next call to
   * getRowCount will query the native RFC table for the current row count.
   */
  protected void resetRowCount () {
    rowCount = ROWCOUNT_NOT_DETERMINED;
  }

  /**
   * Re-initializes transient fields of this class after deserialization
   * and creates a new RFC table.
   */
  protected void resetTransients (ISAPInterface rfchp) throws OJRfcException {
    // The interface must be set first, because create() calls through it.
    setSAPInterface(rfchp);
    setAttributeType(ITAB_UNDETERMINED_ATTRIBUTE_TYPE);
    create();
  }

  /**
   * Returns a short representation of the current instance of the object.
   */
  public String toString() {
    return attrName + ": length = " + attrLength + ", #attrs: " + (infos != null ? infos.length : 0) + ", type = " + attrType + " ithp = " + ithp + ", rfchp = " + rfchp;
  }

  /**
   * Deletes the RFC table to free space at the native layer.
   */
  protected synchronized void finalize () {
    // Runs when the object is garbage collected. Errors are printed instead of thrown, because an
    // exception leaving a finalizer is ignored.
    try   {
      rfchp.ItDelete(ithp);
      rowCount = ROWCOUNT_NOT_DETERMINED;
    } catch (OJRfcException myEx) {
      System.err.println("SAPTableParameter.finalize: Exception in finalizer: " + myEx.getMessage());
    }
  }

}
