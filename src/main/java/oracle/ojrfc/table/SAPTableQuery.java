package oracle.ojrfc.table;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPAttributeInfo;
import oracle.ojrfc.SAPAttributeType;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPFunctionModuleException;
import oracle.ojrfc.SAPPrimitiveParameter;
import oracle.ojrfc.SAPStructParameter;
import oracle.ojrfc.SAPStructQuery;
import oracle.ojrfc.SAPTableParameter;

/**
 * The class <CODE>SAPTableQuery</CODE> supports abstraction for
 * the easy handling of table queries through the SAP System.
 * It strictly supports reading of the content only.
 * It encapsulates the SAP RFC and the read algorithm.
 * <P> The result set is hold in the internal format used in the table
 * read methods.
 */
public class SAPTableQuery {
	public static final String __RCSID = "@(#) $Id: SAPTableQuery.java,v 1.15 2000/12/12 11:20:33 devtwo Exp $";

/**
 * Internal list of table attribute types
 */
  private SAPAttributeInfo[] tblStruct;
/**
 * Internal: Table content, result set
 */
  private SAPTableParameter   tblResultSet;
/**
 * Internal: Table content, current row
 */
  private SAPPrimitiveParameter   tblResultSetRow;
/**
 * Internal: Table content, row length
 */
  private int   tblResultSetRowLength;
/**
 * Internal SAP interface handler
 */
  private ISAPInterface rfchp;
/**
 * Internal Table name
 */
  private String tblName;
/**
 * Internal Table cursor position
 */
  private int tblCursorPos;
/**
 * Internal Reference to SAP function module
 */
  private SAPFunctionModule m_RFC_READ_TABLE;
/**
 * If it has already been executed
 */
  private boolean queryExecuted;
/**
 * If it has a selection criteria
 */
  private boolean hasCondition;
/**
 * If the user selected the columns
 */
  private boolean hasFields;
/**
 * Contruct and return an uninitialized instance of the
 * <CODE>SAPTableQuery</CODE> class.
 */
  public SAPTableQuery () {
    hasCondition = false;
    hasFields = false;
  }
/**
 * Contruct and return an instance of the
 * <CODE>SAPTableQuery</CODE> class.
 *
 * @param tableName Name of the SAP table to be read
 * @param interfaceHandler Internal SAP interface handler
 * @exception OJRfcException connection, runtime or system error
 */
  public SAPTableQuery (String tableName, ISAPInterface interfaceHandler)
  throws OJRfcException {
	SAPStructQuery  Q;
	int i;

	synchronized (this) {
	    Q = new SAPStructQuery (interfaceHandler);

	/* Get function module and WORK AREA */
	    m_RFC_READ_TABLE = new SAPFunctionModule ("RFC_READ_TABLE", interfaceHandler);

	/*  Set up default import parameters of the function module */
	    m_RFC_READ_TABLE.setImportParameterValue ("ROWSKIPS", 0);
	    // Defaults: skip no rows, set no row limit (0) and leave NO_DATA blank so the data rows
	    // are returned.
	    m_RFC_READ_TABLE.setImportParameterValue ("ROWCOUNT", 0);
	    m_RFC_READ_TABLE.setImportParameterValue ("NO_DATA", " ");

	    rfchp = interfaceHandler;
	    tblName = tableName;
	    // The attribute list must be loaded before the row length below is summed.
	    tblStruct = Q.queryAttrsfromStruct (interfaceHandler, tableName);

	/* Set class variables */
	    tblResultSetRowLength = 0;
	    hasCondition = false;
	    hasFields = false;
	    // The row length sums length plus decimals per field, as getRow steps through a row.
	    for (i = 0; i < tblStruct.length; i++)
			tblResultSetRowLength += tblStruct[i].getLength () + tblStruct[i].getDecimals ();

	/* Set up table that is going to be read */
	    m_RFC_READ_TABLE.setImportParameterValue ("QUERY_TABLE", tableName);

	/* Reset query */
	    queryExecuted = false;
	    hasCondition = false;
	}
  }
/**
 * Returns the name of the table.
 * @return name of the table
 */
  public String getTableName () {
	return tblName;
  }
/**
 * Returns the meta informations of the table structure.
 * @return meta informations of the table structure
 */
  public SAPAttributeInfo[] getTableAttributeInfo () {
	return tblStruct;
  }
/**
 * Returns the row length of a table entry.
 * @return row length of a table entry
 */
  public int getTableRowLength () {
    return tblResultSetRowLength;
  }
/**
 * Returns the row count of the table. Can be used to loop through the DataSet.
 * @return row count of the table
 */
  public int getTableRowCount () {
    // 0 is returned both before query() and when the row count cannot be read.
    try {
    	if (hasQueryExecuted()) {
        	return tblResultSet.getRowCount ();
    	} else
    		return 0;
    } catch (OJRfcException E) {
        return 0;
    }
  }
/**
 * Returns <CODE>true</CODE> if the table has been queried,
 * or <CODE>false</CODE> otherwise.
 * @return <CODE>true</CODE> if the table has been queried
 */
  public boolean hasQueryExecuted () {
    return queryExecuted;
  }
/**
 * Returns <CODE>true</CODE> if the table as a selection criteria,
 * or <CODE>false</CODE> otherwise.
 * @return <CODE>true</CODE> if the table as a selection criteria
 */
  public boolean hasCondition () {
	return hasCondition;
  }
/**
 * Returns <CODE>true</CODE> if the table has user selected columns,
 * or <CODE>false</CODE> if no has user selected columns.
 * @return has user selected columns flag
 */
  public boolean hasFields () {
	return hasFields;
  }
/**
 * Returns <CODE>true</CODE> if the result set is empty or the table
 * has not been queried yet, <CODE>false</CODE> otherwise.
 * @return <CODE>true</CODE> if there is no result row
 */
  public boolean hasEmptyResultSet () throws SAPTableException {
    // Before query() the set counts as empty.
    if (hasQueryExecuted()) {
	try {
	    return (tblResultSet.getRowCount() == 0);
	} catch (OJRfcException rfcException) {
	    throw (new SAPTableException (
			"SAPTableQuery.hasEmptyResultSet(): "
			+ rfcException.getMessage()));
	}
    }
    return true;
  }
/**
 * Moves the cursor to the first record of the current result set.
 * @return always <CODE>true</CODE>
 * @exception SAPTableException Table (query) functional error.
 * @exception OJRfcException SAP interface error.
 */
  public boolean first ()
  throws OJRfcException, SAPTableException {
    if (queryExecuted == false)
	throw new SAPTableException ("SAPTableQuery.first: query not yet executed.");
    // The cursor always goes to index 0.
    tblCursorPos = 0;
    tblResultSetRow = (SAPPrimitiveParameter)tblResultSet.getRow (tblCursorPos);
    return true;
  }
/**
 * Moves the cursor to the next record of the current result set.
 * @return The cursor moved to the next record: <CODE>true</CODE>
 *         The cursor is on the last record: <CODE>false</CODE>
 * @exception SAPTableException Table (query) functional error.
 * @exception OJRfcException SAP interface error.
 */
  public boolean next ()
  throws OJRfcException, SAPTableException {
    if (queryExecuted == false)
	throw new SAPTableException ("SAPTableQuery.next: query not yet executed.");
    // At the last row the cursor stays put and false is returned, so "while (next())" after
    // first() visits every row once.
    if (tblCursorPos + 1 < tblResultSet.getRowCount()) {
	tblCursorPos++;
    	tblResultSetRow = (SAPPrimitiveParameter)tblResultSet.getRow (tblCursorPos);
	return true;
    } else
	return false;
  }
/**
 * Moves the cursor to the previous record of the current result set.
 * @return The cursor moved to the previous record: <CODE>true</CODE>
 *         The cursor is on the first record: <CODE>false</CODE>
 * @exception SAPTableException Table (query) functional error.
 * @exception OJRfcException SAP interface error.
 */
  public boolean previous ()
  throws OJRfcException, SAPTableException {
    if (queryExecuted == false)
	throw new SAPTableException ("SAPTableQuery.prev: query not yet executed.");
    if (tblCursorPos > 0) {
	tblCursorPos--;
    	tblResultSetRow = (SAPPrimitiveParameter)tblResultSet.getRow (tblCursorPos);
	return true;
    } else
	return false;
  }
/**
 * Moves the cursor to the last record of the current result set.
 * @return always <CODE>true</CODE>
 * @exception SAPTableException Table (query) functional error.
 * @exception OJRfcException SAP interface error.
 */
  public boolean last ()
  throws OJRfcException, SAPTableException {
    if (queryExecuted == false)
	throw new SAPTableException ("SAPTableQuery.last: query not yet executed.");
    tblCursorPos = tblResultSet.getRowCount() - 1;
    tblResultSetRow = (SAPPrimitiveParameter)tblResultSet.getRow (tblCursorPos);
    return true;
  }
/**
 * Returns <CODE>true</CODE> if the cursor is on the first row of the set,
 * <CODE>false</CODE> otherwise.
 * @return <CODE>true</CODE> if the cursor is on the first row
 */
  public boolean isFirst () throws SAPTableException {
    if (queryExecuted)
	return (tblCursorPos == 0);
    else
	throw new SAPTableException ("SAPTableQuery.isFirst: query not yet executed.");
  }
/**
 * Returns <CODE>true</CODE> if the cursor is on the last row of the set,
 * <CODE>false</CODE> otherwise.
 * @return <CODE>true</CODE> if the cursor is on the last row
 */
  public boolean isLast () throws SAPTableException {
    if (queryExecuted) {
	try {
	    return (tblCursorPos == tblResultSet.getRowCount() - 1);
	} catch (OJRfcException rfcException) {
	    throw new SAPTableException ("SAPTableQuery.isLast: cannot determine row count: "
					 + rfcException.getMessage());
	}
    }
    else
	throw new SAPTableException ("SAPTableQuery.isLast: query not yet executed.");
  }
/**
 * Executes the the current query.
 * @exception OJRfcException connection, runtime or system error
 * @exception SAPFunctionModuleException RFC module error
 */
  public void query ()
  throws OJRfcException, SAPFunctionModuleException {
    // DATA is recreated before each invoke, and the result reference is fetched again afterwards.
    m_RFC_READ_TABLE.getTableParameter ("DATA").recreate();
    m_RFC_READ_TABLE.invoke (rfchp);
    tblResultSet = m_RFC_READ_TABLE.getTableParameter ("DATA");
    queryExecuted = true;
    // The cursor goes back to row 0; only a non-empty result loads that row.
    tblResultSetRow = null;
    tblCursorPos = 0;
    if (tblResultSet.getRowCount() > 0) {
	tblResultSetRow = (SAPPrimitiveParameter)tblResultSet.getRow (0);
	tblCursorPos = 0;
    }
  }
/**
 * Adds a restriction clause to the current query. Each call appends
 * one line of ABAP condition text to the selection options.
 * @param AND_OR_OP ABAP condition, for example &lt;fieldname&gt; = &lt;value&gt;.
 * @exception OJRfcException connection, runtime or system error
 */
  public void appendCondition (String AND_OR_OP)
  throws OJRfcException {
	SAPPrimitiveParameter Row;
	SAPTableParameter tblOptions;

	// Each OPTIONS line is a 72-character TEXT field, so a longer clause has to be split over
	// several calls.
	Row = new SAPPrimitiveParameter ("TEXT", SAPPrimitiveParameter.TYPE_CHAR, 72);
	Row.setValue (AND_OR_OP);
	tblOptions = m_RFC_READ_TABLE.getTableParameter ("OPTIONS");
	// OPTIONS is created on the first append only. Later lines go at the end, so call order is
	// line order, e.g. "A = '1'" then "AND B = '2'".
	if (hasCondition == false) {
    	    tblOptions.create ();
	    hasCondition = true;
	}
	tblOptions.insertRow (tblOptions.getRowCount(), Row);
  }
/**
 * Adds a column to the list of columns to be read.
 * @param columnName name of the column
 * @exception OJRfcException connection, runtime or system error
 */
  public void addColumn (String columnName)
  throws OJRfcException {
	SAPTableParameter  tblFields;
	SAPStructParameter Column;

	tblFields = m_RFC_READ_TABLE.getTableParameter ("FIELDS");
	// Columns keep the order they are added in, and getRow decodes the row text in that same
	// order.
	Column = (SAPStructParameter)tblFields.createRow ();
    Column.setValue ("FIELDNAME", columnName);
	if (hasFields == false) {
	    tblFields.create ();
	    hasFields = true;
	}
	tblFields.insertRow (tblFields.getRowCount(), Column);
  }
/**
 * Resets the internal structure for the attached selection criterias.
 * @exception OJRfcException connection, runtime or system error
 */
  public void resetCondition ()
  throws OJRfcException {
	// After a reset the next appendCondition creates OPTIONS again. Selected columns are not
	// reset.
	if (hasCondition) {
    	m_RFC_READ_TABLE.getTableParameter ("OPTIONS").delete ();
	    hasCondition = false;
	}
  }
/**
 * Returns the current value of the row.
 * @exception OJRfcException connection, runtime or system error
 * @exception SAPTableException functional table error
 * @return the current value of the row
 */
  public Object[] getRow ()
  throws OJRfcException, SAPTableException {
    int tblFieldCount;
    Object[] rowData;
    String rowDataString;
    SAPTableParameter   tblFields;
    int i;

    tblFields = m_RFC_READ_TABLE.getTableParameter ("FIELDS");
    if (queryExecuted == false)
		throw new SAPTableException ("SAPTableQuery.getRow: query not yet executed.");

    // With selected columns the count comes from FIELDS, otherwise from the whole table structure.
    if (hasFields)
		tblFieldCount = tblFields.getRowCount();
    else
		tblFieldCount = tblStruct.length;

    rowData = new Object[tblFieldCount];
    // With no row loaded yet, an array of nulls sized to the field count is returned.
    if (tblResultSetRow == null) return rowData;
    else rowDataString = tblResultSetRow.getStringValue();

    int pos = 0;
    for (i = 0; i < tblFieldCount; i++) {
	int type, len;

	if (hasFields) {
	    // A name missing from the structure yields type -1 and length -1, which ends in the
	    // "unexpected attribute type" exception.
	    type = getTypeFromName (((SAPStructParameter)tblFields.getRow(i)).
					getStringValue("FIELDNAME"));
	    len = getLengthFromName (((SAPStructParameter)tblFields.getRow(i)).
					getStringValue("FIELDNAME"));
	} else {
	    type = tblStruct[i].getType();
	    // Width is length plus decimals, e.g. 13 + 2 = 15 characters.
	    len = tblStruct[i].getLength() + tblStruct[i].getDecimals();
	}

	// A field starting beyond the row text leaves it and all later entries null, and one starting
	// exactly at the end gets an empty substring. A field running past the end is cut: pos 15 with
	// len 10 in a 20-character row takes 5 characters.
	if (pos > rowDataString.length()) return rowData;
	int endpos = pos + Math.min (rowDataString.length() - pos, len);

	/* type codes as delivered by the attribute info */
	switch (type) {
	    case SAPAttributeType.TYPC:
	    case SAPAttributeType.TYPNUM:
		rowData[i] = new String(rowDataString.substring(pos, endpos));
		break;
	    case SAPAttributeType.TYPINT2:
		rowData[i] = new Short(rowDataString.substring(pos, endpos));
		break;
	    case SAPAttributeType.TYPDATE:
		rowData[i] = new SimpleDateFormat("yyyyMMdd").parse(rowDataString.substring(pos, endpos), new ParsePosition(0));
		break;
	    case SAPAttributeType.TYPFLOAT:
		rowData[i] = new Float(rowDataString.substring(pos, endpos));
		break;
	    case SAPAttributeType.TYPX:
		// A one-character raw field is parsed as a decimal Byte. Longer ones become the text's
		// bytes in the platform default charset.
		if (len == 1)
	    	    rowData[i] = new Byte(rowDataString.substring(pos, endpos));
		else
	    	    rowData[i] = rowDataString.substring(pos, endpos).getBytes();
		break;
	    case SAPAttributeType.TYPINT:
		rowData[i] = new Integer(rowDataString.substring(pos, endpos));
		break;
	    case SAPAttributeType.TYPP:
		rowData[i] = new BigDecimal(rowDataString.substring(pos, endpos).trim());
		break;
	    case SAPAttributeType.TYPINT1:
		rowData[i] = new Short(rowDataString.substring(pos, endpos));
		break;
	    case SAPAttributeType.TYPTIME:
		rowData[i] = new SimpleDateFormat("HHmmss").parse(rowDataString.substring(pos, endpos), new ParsePosition(0));
		break;
	    default:
		throw new SAPTableException ("SAPTableQuery.getRow: unexpected attribute type.");
	}

	// pos advances by the full width even when the field was cut at the end.
	pos += len;
    }
	return rowData;
  }
/**
 * Returns the current value of the row as the internally retrieved value.
 * @exception OJRfcException connection, runtime or system error
 * @exception SAPTableException functional table error
 * @return the current value of the row
 */
  public String getRowString()
  throws OJRfcException, SAPTableException
  {
	if (queryExecuted == false)
		throw( new SAPTableException( "SAPTableQuery.getRowString: query not yet executed." ) );

	// null when no row has been loaded yet.
	String rowDataString = null;
	if( tblResultSetRow != null )
	{
		rowDataString = tblResultSetRow.getStringValue();
	}
	return rowDataString;
  }

/** private helper */
  private int getTypeFromName(String fieldName) {
    // The first case-sensitive name match wins, and -1 marks an unknown name.
    for (int i = 0; i < tblStruct.length; i++)
	if (tblStruct[i].getName().equals(fieldName))
	    return tblStruct[i].getType();
    return SAPAttributeType.TYPNOTSPECIFIED;
  }
/** private helper */
  private int getLengthFromName(String fieldName) {
    for (int i = 0; i < tblStruct.length; i++) {
	if (tblStruct[i].getName().equals(fieldName))
	    return tblStruct[i].getLength() + tblStruct[i].getDecimals ();
    }
    return -1;
  }
}
