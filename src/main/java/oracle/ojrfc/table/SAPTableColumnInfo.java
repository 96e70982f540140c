package oracle.ojrfc.table;

import java.io.Serializable;

import oracle.ojrfc.SAPAttributeException;
import oracle.ojrfc.SAPAttributeType;
import oracle.ojrfc.SAPStructParameter;

/**
 * The class <CODE>SAPTableColumnInfo</CODE> contains meta informations
 * about various attributes for a table column.
 */

public class SAPTableColumnInfo implements Serializable {
	public static final String __RCSID = "@(#) $Id: SAPTableColumnInfo.java,v 1.8 2000/12/12 11:20:33 devtwo Exp $";

/**
 * internal: construct and return an instance of the
 * <CODE>SAPTableColumnInfo</CODE> class with default values
 */
  public SAPTableColumnInfo () {
  }
/**
 * internal: construct and return an instance of the
 * <CODE>SAPTableColumnInfo</CODE> class that serves all meta informations
 * about various attributes for a table column.
 *
 * @param conInfo structure describing the table column
 */
  public SAPTableColumnInfo (SAPStructParameter conInfo) {
      // Fields are read in this order. An SAPAttributeException only prints a message, leaving
      // that field and all later ones at their defaults (null, 0, false). A non-numeric POSITION,
      // OFFSET, LENG or DECIMALS throws NumberFormatException, which is not caught here.
      try {
		fieldname = conInfo.getStringValue ("FIELDNAME");
		checktable = conInfo.getStringValue ("CHECKTABLE");
      	// Only the exact flag "X" marks a key column; a blank or any other value gives false.
      	isKey = conInfo.getStringValue ("KEYFLAG").equals ("X");
      	position = Integer.parseInt (conInfo.getStringValue ("POSITION"));
      	offset = Integer.parseInt (conInfo.getStringValue ("OFFSET"));
      	reftable = conInfo.getStringValue ("REFTABLE");
      	reffield = conInfo.getStringValue ("REFFIELD");
      	inclname = conInfo.getStringValue ("PRECFIELD");
      	domname = conInfo.getStringValue ("DOMNAME");
      	rollname = conInfo.getStringValue ("ROLLNAME");
      	datatype = conInfo.getStringValue ("DATATYPE");
      	length = Integer.parseInt (conInfo.getStringValue ("LENG"));
      	decimals = Integer.parseInt (conInfo.getStringValue ("DECIMALS"));
      	fieldtext = conInfo.getStringValue ("FIELDTEXT");
      	inttype = conInfo.getStringValue ("INTTYPE");
      } catch (SAPAttributeException E) {
	  System.err.println ("SAPTableColumnInfo.<init>: Internal error at: " + E.toString());
      }
  }
/**
 * Returns the name of column in the entry's table
 * @return name of column in the entry's table
 */
  public String getFieldName () {
	return fieldname;
  }
/**
 * Returns the checktable of the column.
 * @return checktable value
 */
  public String getCheckTable () {
	return checktable;
  }
/**
 * Returns <CODE>true</CODE> if the column is a primary key in the tabel,
 * or <CODE>false</CODE> if it is not a key in the table
 *
 * @return is a primary key flag
 */
  public boolean isKey () {
	return isKey;
  }
/**
 * Returns the position of the field.
 * @return the position of the field
 */
  public int getPosition () {
	return position;
  }
/**
 * Returns the reference table name.
 * @return the reference table name
 */
  public String getReferenceTable () {
	return reftable;
  }
/**
 * Returns the reference field name.
 * @return the reference field name
 */
  public String getReferenceField () {
	return reffield;
  }
/**
 * Returns the include name of the field (PRECFIELD).
 *
 * @return the include name of the field
 */
  public String getIncludeName () {
	return inclname;
  }
/**
 * Return the the associated name of  domain.
 * @return the name of  domain
 */
  public String getDomainName () {
	return domname;
  }
/**
 * Return the data type of the column in the ABAP-DDIC.
 * @return the DDIC data type
 */
  public String getDDICType () {
	return datatype;
  }
/**
 * Returns the column length.
 * @return the length of column
 */
  public int getLength () {
	return length;
  }
/**
 * Returns the number of decimals.
 * @return the number of decimals
 */
  public int getDecimals () {
	return decimals;
  }
/**
 * Returns the short text of the column.
 * @return the short text of the column
 */
  public String getShorttext () {
	return fieldtext;
  }
/**
 * Returns the ABAP internal data type of the column.
 * @return the ABAP internal data type
 */
  public String getABAPType () {
	return inttype;
  }
/**
 * Returns the set data type of the column.
 * @return the Oracle data type of the column
 */
  public String getOracleType () {
	// Mapped from the first character of the ABAP type, so a null or empty type throws. Code 5 and
	// any unknown code give null.
	switch (SAPAttributeType.getAttributeTypefromChar (getABAPType().charAt(0))) {
		case SAPAttributeType.TYPC:
		  return "VARCHAR2";
		case SAPAttributeType.TYPDATE:
		  return "VARCHAR";
		case SAPAttributeType.TYPP:
		  return "NUMBER";
		case SAPAttributeType.TYPTIME:
		  return "VARCHAR";
		case SAPAttributeType.TYPX:
		  return "LONG RAW";
		case SAPAttributeType.TYPNUM:
		  return "VARCHAR2";
		case SAPAttributeType.TYPFLOAT:
		  return "FLOAT";
		case SAPAttributeType.TYPINT:
		  return "NUMBER";
		case SAPAttributeType.TYPINT2:
		  return "NUMBER";
		case SAPAttributeType.TYPINT1:
		  return "NUMBER";
		default: return null;
	}
  }
/**
 * Returns the set length of the column.
 * @return the Oracle length of the column
 */
  public int getOracleLength () {
	// TYPC, TYPP, TYPX and TYPNUM take the DDIC length and the other mapped codes use fixed lengths.
	// Unmapped codes give 0.
	switch (SAPAttributeType.getAttributeTypefromChar (getABAPType().charAt(0))) {
		case SAPAttributeType.TYPC:
		  return getLength();
		case SAPAttributeType.TYPDATE:
		  return SAPAttributeType.TYPDATE_LEN;
		case SAPAttributeType.TYPP:
		  return getLength();
		case SAPAttributeType.TYPTIME:
		  return SAPAttributeType.TYPTIME_LEN;
		case SAPAttributeType.TYPX:
		  return getLength();
		case SAPAttributeType.TYPNUM:
		  return getLength();
		case SAPAttributeType.TYPFLOAT:
		  return 126;
		case SAPAttributeType.TYPINT:
		  return 10;
		case SAPAttributeType.TYPINT2:
		  return 3;
		case SAPAttributeType.TYPINT1:
		  return 5;
		default: return 0;
	}
  }
/**
 * Returns the set precision of the column.
 * @return the Oracle precision of the column
 */
  public int getOraclePrecision () {
	// Only TYPP, TYPNUM, TYPFLOAT and the three integer codes get a precision, TYPNUM included even
	// though its type is VARCHAR2. All other codes give 0.
	switch (SAPAttributeType.getAttributeTypefromChar (getABAPType().charAt(0))) {
		case SAPAttributeType.TYPP:
		  return getLength();
		case SAPAttributeType.TYPNUM:
		  return getLength();
		case SAPAttributeType.TYPFLOAT:
		  return 126;
		case SAPAttributeType.TYPINT:
		  return 10;
		case SAPAttributeType.TYPINT2:
		  return 3;
		case SAPAttributeType.TYPINT1:
		  return 5;
		default: return 0;
	}
  }
/**
 * Returns the set scale of the column.
 * @return the Oracle scale of the column
 */
  public int getOracleScale () {
	// The scale is DECIMALS for every type, non-numeric ones included.
	return getDecimals ();
  }

  private String fieldname, checktable;
  private boolean isKey;
  private int position;
  private int offset;
  private String reftable, reffield;
  private String inclname;
  private String domname;
  private String rollname;
  private String paramid;
  private String datatype;
  private int length;
  private int decimals;
  private String fieldtext;
  private String inttype;
}
