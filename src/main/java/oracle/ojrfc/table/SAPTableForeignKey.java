package oracle.ojrfc.table;

import java.io.Serializable;

import oracle.ojrfc.SAPAttributeException;
import oracle.ojrfc.SAPStructParameter;

/**
 * The class <CODE>SAPTableForeignKey</CODE> contains meta informations
 * about various attributes for a table foreign key.
 */
public final class SAPTableForeignKey implements Serializable {
	public static final String __RCSID = "@(#) $Id: SAPTableForeignKey.java,v 1.5 2000/12/12 11:20:33 devtwo Exp $";

/**
 * Construct and return an instance of the <CODE>SAPTableForeignKey</CODE>
 * class is used to build a meta structure of the foreign indexes.
 */
  private SAPTableForeignKey () {
  }

/**
 * internal: construct and return an instance of the
 * <CODE>SAPTableForeignKey</CODE> class with the specified parameters.
 *
 * @param fieldname name of the field within the source table.
 * @param forkey index name.
 * @param checktablename name of the check table
 * @param checkfieldname name of the check filed name
 * @param primpos position of the field in the primary key of the check table
 */
  public SAPTableForeignKey (String fieldname, String forkey,
			     String checktablename, String checkfieldname,
			     int primpos) {
	// Values are stored as given, without checks; a null name shows as "null" in toString().
	this.fieldname = fieldname;
	this.forkey = forkey;
	this.checktable = checktablename;
	this.checkfield = checkfieldname;
	this.primpos = primpos;
  }
/**
 * internal: construct and return an instance of the
 * <CODE>SAPTableForeignKey</CODE> class that serves all meta informations
 * about various attributes for a table foreign key.
 *
 * @param conInfo structure describing the foreign key
 * @exception SAPAttributeException SAP interface error.
 */
  public SAPTableForeignKey (SAPStructParameter conInfo)
  throws SAPAttributeException {
	// Unlike SAPTableColumnInfo, attribute errors reach the caller here, and a non-numeric PRIMPOS
	// throws NumberFormatException.
	fieldname = conInfo.getStringValue ("FIELDNAME");
	forkey = conInfo.getStringValue ("FORKEY");
	checktable = conInfo.getStringValue ("CHECKTABLE");
	checkfield = conInfo.getStringValue ("CHECKFIELD");
	primpos = Integer.parseInt (conInfo.getStringValue ("PRIMPOS"));
  }
/**
 * Returns the name of column in the entry's table. It is used as a
 * source of foreign key relation.
 * @return name of column in the entry's table
 */
  public String getFieldName () {
	return fieldname;
  }
/**
 * Returns the name of the foreign index.
 * @return foreign index name
 */
  public String getForeignKey () {
	return forkey;
  }
/**
 * Returns the name of the table that is referenced by the foreign index.
 * @return name of the table
 */
  public String getCheckTable () {
	return checktable;
  }
/**
 * Returns the name of the field of the referenced table.
 * @return name of the field of the referenced table
 */
  public String getCheckFieldName () {
	return checkfield;
  }
/**
 * Returns the position of field in primary key of the referenced table.
 * @return the position of field in primary key.
 */
  public int getCheckFieldPosition () {
	return primpos;
  }
/**
 * Returns the string representation of the object.
 * @return the string representation of the object.
 */
  public String toString () {
	// Field "A", key "K", check table "T" and check field "F" give "A, K --> T.F". The primary key
	// position is not shown.
	return (fieldname + ", " + forkey + " --> " + checktable + "." + checkfield);
  }

  private String fieldname;
  private String forkey;
  private String checktable;
  private String checkfield;
  private int primpos;
}
