package oracle.ojrfc;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * This class represents a primitive parameter.
 *
**/
public final class SAPPrimitiveParameter implements ISAPParameter {

    /**
     * attrType decides which class value holds: BigDecimal for TYPE_BCD, Short for TYPE_INT1 and
     * TYPE_INT2, Integer for TYPE_INT, Double for TYPE_FLOAT, String for TYPE_CHAR and TYPE_NUM,
     * Date for TYPE_DATE and TYPE_TIME, and for TYPE_BYTE a Byte at length 1 or a byte[] at longer
     * lengths.
     */
    public final static String __RCSID = "@(#) $Id: SAPPrimitiveParameter.java,v 1.20 2001/03/14 21:40:30 devuser Exp $";

    // Members
    // === ===
    private String             attrName;					// Name of field
    private int                attrLength;				// length of field (bytes)
    private int                attrType;					// type of field
    private int                attrDecimals;			// number of decimals (numeric type only)
    /**
     * Every getter casts this by attrType, so a value of another class fails with
     * ClassCastException rather than SAPAttributeException. A null value fails with
     * NullPointerException in every getter except the plain casts.
     */
    private Serializable       value;                   // value of object
    protected boolean          anchoredFlag;            // Do we have an anchored parameter
    private boolean            isMandatory;       		// Is this parameter mandatory?
    private String             attrDescription;         // description of field. May be null

    /**
     * All other constructors delegate here. The value is stored as given and is not checked
     * against type, length or decimals.
     */
    protected SAPPrimitiveParameter(String name, int type, int iLength, int iDecimals, Serializable value, boolean isAnchored, boolean isMandatoryField, String description) {
        attrType     = type;
        attrLength   = iLength;
        attrName     = name;
        attrDecimals = iDecimals;
		anchoredFlag = isAnchored;
		isMandatory  = isMandatoryField;
		attrDescription = description;
		this.value = value;
    }
    
    /**
     * Mandatory defaults to true and description to null.
     */
    private SAPPrimitiveParameter(String name, int type, int iLength, int iDecimals, Serializable value, boolean anchoredFlag) {
        this(name, type, iLength, iDecimals, value, anchoredFlag, true, null);
    }

	/**
	 * Default constructor.
	 *
	 */
    public SAPPrimitiveParameter() {
	}

	/**
	 * Constructor for primitive parameters only.
	 *
	 * @param name             Field name
	 * @param type             Field type (one of the constants, like TYPE_BCD)
	 * @param length           Field length (bytes)
	 * @param decimals         number of decimals (numeric type only)
	 * @param isMandatoryField Is parameter mandatory? 
	 */
    public SAPPrimitiveParameter(String name, int type, int length, int decimals, boolean isMandatoryField) {
        this(name, type, length, decimals, null, false, isMandatoryField, null);
    }

	/**
	 * Constructor for primitive parameters only.
	 *
	 * @param name           Field name
	 * @param type           Field type (one of the constants, like TYPE_BCD)
	 * @param length         Field length (bytes)
	 * @param decimals       number of decimals (numeric type only)
	 */
    public SAPPrimitiveParameter(String name, int type, int length, int decimals) {
        // IS_DEFAULT_MANDATORY is true, so parameters built without the flag are mandatory.
        this(name, type, length, decimals, null, false, IS_DEFAULT_MANDATORY, null);
    }

	/**
	 * Constructor for primitive parameters only.
	 *
	 * @param name         Instance name (e.g. NUM)
	 * @param type         Field type (one of the constants, e.g. TYPE_BCDL)
	 * @param iLength      Field length
	 */
    public SAPPrimitiveParameter(String name, int type, int iLength) {
        this(name, type, iLength, 0, null, false, IS_DEFAULT_MANDATORY, null);
    }

	/**
	 * Constructor for primitive parameters only.
	 *
	 * @param name         Instance name (e.g. NUM)
	 * @param type         Field type (one of the constants, e.g. TYPE_BCDL)
	 */
    public SAPPrimitiveParameter(String name, int type) {
        // With length 0, a TYPE_BYTE parameter accepts no value: single-byte access needs length 1
        // and array access needs more than 1, until setLength changes it.
        this(name, type, 0, 0, null, false, IS_DEFAULT_MANDATORY, null);
    }

	/**
	 * Set anchored flag on this parameter. This is used internally in 
	 * the API be the code creating the structures for a RFC query.
	 */
    protected void setToAnchored() {
    	// Nothing here clears the flag; only the clones start unanchored.
    	anchoredFlag = true;
    }
    
    /**
     * Gets the type of the object (not a typeOf operator - this returns the 
     * specific type constant. 
     * return          the type constant (TYPE_BCD, TYPE_BYTE,  TYPE_CHAR,  TYPE_DATE,  TYPE_FLOAT, TYPE_INT,  TYPE_INT2,  TYPE_INT1, TYPE_NUM, TYPE_TIME).
     */
    public int getType() {
        return attrType;
    }
    
    /**
     * Get the parameter's length.
     *
     * @return	the length in bytes
     */
    public int getLength() {
        return attrLength;
    }

	/**
	 * Set field length. This is used internally in 
	 * the API be the code creating the structures for a RFC query.
	 * 
	 * @param length  The new length
	 */
    protected void setLength(int length) {
    	attrLength = length;
    }
    
    /**
     * get the number of decimals (in numeric fields)
     * @return	The number of decimals
     */
    public int getDecimals() {
        return attrDecimals;
    }
    
    /**
     * Get the contained value
     * @return    A serializable java representation of the value. The type of object depends on the primitive type.
     */
    public Serializable getValue() {
        return (value);
    }
    
    /**
     * Get the name of the SAP Parameter
     *  
     * @return SAP parameter name
     */
    public String getParameterName() {
        return attrName;
    }
    
    /**
     * Indicate whether this parameter is primitive.
     * This object is primitive, so it will always return TRUE.
     * return          always true
     */
    public boolean isPrimitiveParameter() {
    	return true;
    }
    
    /**
     * Obtain this parameters description.
     * @return	String containing the description (may be null)
     */
    public String getDescription() {
    	return attrDescription;
    }
    
    /**
     * Set the description for this parameter. This is used internally in 
	 * the API be the code creating the structures for a RFC query.
	 * 
	 * @param description   the parameter description
     */
    protected void setDescription(String description) {
    	attrDescription = description;
    }
    
    /**
     * Determine whether this parameter was created through anchored access.
     * @return          <I>true</I> if the parameter was created as an anchored variable, <I>false</I> otherwise.
     */
    public boolean isAnchored() {
    	return anchoredFlag;
    }
    
    /**
     * Determine whether this parameter is mandatory.
     * @return		<I>true</I> if this parameter is mandatory, <I>false</I> otherwise.
     */
    public boolean isMandatory() {
    	return isMandatory;
    }
    
    /**
     * Sets a parameter mandatory or as optional.
     * 
     * @param isMandatoryFlag true if the parameter should be mandatory, false otherwise.
     */
    public void setMandatory(boolean isMandatoryFlag) {
    	isMandatory = isMandatoryFlag;
    }
    
    /**
     * Clone this parameter.
     * The new parameter will have its anchored flag set to <i>false</i>.
     * 
     * return	a clone of this parameter, it is of class <i>SAPPrimitiveParameter</i>.
     */
    public ISAPParameter cloneParameter() {
        // The clone shares the same value object, so a byte array or Date changed through one
        // parameter is seen through the other.
        return  new SAPPrimitiveParameter(attrName, attrType, attrLength, attrDecimals, value, false, isMandatory, attrDescription);
    }
    
    /**
     * Clone this parameter.
     * The new parameter will have its anchored flag set to <i>false</i>.
     * 
     * return	a clone of this parameter, it is of class <i>SAPPrimitiveParameter</i>.
     */
    public Object clone() {
        // Same shallow copy as cloneParameter, including the shared value reference.
        return  new SAPPrimitiveParameter(attrName, attrType, attrLength, attrDecimals, value, false, isMandatory, attrDescription);
    }
    
    /**
     * get the value as a BigDecimal.
     * @return          The value extracted as BigDecimal
     * @exception SAPAttributeException    if the contained value cannot be returned in this format.
     * @see java.math.BigDecimal
     */
    public BigDecimal getBigDecimalValue() throws SAPAttributeException {
		switch (attrType) {
			case SAPPrimitiveParameter.TYPE_BCD      :
			 	    return ((BigDecimal) value);

			case SAPPrimitiveParameter.TYPE_INT1     :
			case SAPPrimitiveParameter.TYPE_INT2     :
			 	    // INT1 and INT2 are both stored as Short. Integer values pass exactly through
			 	    // double, so 42 becomes 42.
			 	    return new BigDecimal(((Short) value).doubleValue());

			case SAPPrimitiveParameter.TYPE_INT      :
			 	    return new BigDecimal(((Integer) value).doubleValue());

			case SAPPrimitiveParameter.TYPE_FLOAT    :
					// new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
					// 0.1000000000000000055511151231257827021181583404541015625.
					return new BigDecimal(((Double) value).doubleValue());
					
			case SAPPrimitiveParameter.TYPE_NUM      :
					// Text that is not a number throws NumberFormatException, not
					// SAPAttributeException.
					return new BigDecimal((String) value);
					
			default:
	    		throw new SAPAttributeException("SAPPrimitiveParameter.getBigDecimalValue: type mismatch.");
		}
    }
    
    /**
     * get the value as a an array of bytes.
     * @return          The value extracted as byte array
     * @exception SAPAttributeException    if the contained value cannot be returned in this format.
     */
    public byte[] getByteArray() throws SAPAttributeException {
		// A byte field longer than one byte holds a byte[]; at length 1 it holds a single Byte and
		// this throws.
		if (((attrType == SAPPrimitiveParameter.TYPE_BYTE) && (attrLength > 1))  ) {
			return (byte[]) value;
        } else {
    		throw new SAPAttributeException("SAPPrimitiveParameter.getByteArray: type mismatch.");
        }
    }
    
    /**
     * get the value as a byte.
     * @return          The value extracted as a byte.
     * @exception SAPAttributeException    if the contained value cannot be converted dynamically at runtime to a byte variable.
     */
    public byte getByteValue() throws SAPAttributeException {
		switch (attrType) {
			case SAPPrimitiveParameter.TYPE_BCD      :
			 	    // Narrowing keeps only the low 8 bits, so 300 becomes 44. The same wrap
			 	    // applies to the Short, Integer and Double cases below.
			 	    return (((BigDecimal) value).byteValue());

			case SAPPrimitiveParameter.TYPE_BYTE     :
					if (attrLength==1) {
						return ((Byte) value).byteValue();
					} else {
		    			throw new SAPAttributeException("SAPPrimitiveParameter.getByteValue: type mismatch.");
					}

			case SAPPrimitiveParameter.TYPE_INT1     :
			case SAPPrimitiveParameter.TYPE_INT2     :
			 	    return ((Short) value).byteValue();

			case SAPPrimitiveParameter.TYPE_INT      :
			 	    return ((Integer) value).byteValue();

			case SAPPrimitiveParameter.TYPE_FLOAT    :
					return ((Double) value).byteValue();
					
			case SAPPrimitiveParameter.TYPE_NUM      :
					// Unlike the numeric cases, text is range checked: "300" throws
					// NumberFormatException instead of wrapping to 44.
					return Byte.valueOf((String) value).byteValue();

			default:
	    		throw new SAPAttributeException("SAPPrimitiveParameter.getByteValue: type mismatch.");
		}
    }
    
    /**
     * get the field as a date.
     * @return          the date value as a Date object
     * @exception SAPAttributeException    if the contained value cannot be returned in this format.
     * @see java.util.Date
     */
    public java.util.Date getDateValue() throws SAPAttributeException {
        if (attrType == SAPPrimitiveParameter.TYPE_DATE) {
        	return (Date) value;
        } else {
    		throw new SAPAttributeException("SAPPrimitiveParameter.getDateValue: type mismatch.");
        }
    }
    
    /**
     * Get the field as a floating point number.
     * @return          floating point value
     * @exception SAPAttributeException    if the contained value cannot be returned in this format.
     */
    public double getFloatValue() throws SAPAttributeException {
		switch (attrType) {
			case SAPPrimitiveParameter.TYPE_BCD      :
			 	    return ((BigDecimal) value).doubleValue();
			 	    
			case SAPPrimitiveParameter.TYPE_BYTE     :
					if (attrLength==1) {
						return ((Byte) value).doubleValue();
					} else {
		    			throw new SAPAttributeException("SAPPrimitiveParameter.getFloatValue: type mismatch.");
					}

			case SAPPrimitiveParameter.TYPE_INT1     :
			case SAPPrimitiveParameter.TYPE_INT2     :
			 	    return ((Short) value).doubleValue();

			case SAPPrimitiveParameter.TYPE_INT      :
			 	    return ((Integer) value).doubleValue();

			case SAPPrimitiveParameter.TYPE_FLOAT    :
					return ((Double) value).doubleValue();
					
			case SAPPrimitiveParameter.TYPE_NUM      :
					// Text is parsed as a decimal number, so "12.50" gives 12.5.
					return Double.valueOf((String) value).doubleValue();
			 	    
			default:
	    		throw new SAPAttributeException("SAPPrimitiveParameter.getFloatValue: type mismatch.");
		}
    }

    /**
     * Get the value of this field as a double.
     * This method simply calls getFloatValue()
     * @return	The double value of this field.
     * @exception SAPAttributeException    if the contained value cannot be returned in this format.
     */
    public double getDoubleValue() throws SAPAttributeException {
        // Same conversions and exceptions as getFloatValue.
        return getFloatValue();
    }
    
    /**
     *  Get the value of this field as an integer.
     *
     * @exception SAPAttributeException    if the contained value cannot be converted dynamically at runtime to an integer variable.
     * @return 	The integer contained in this field
     */
    public int getIntValue() throws SAPAttributeException {
		switch (attrType) {
			case SAPPrimitiveParameter.TYPE_BCD      :
			 	    // The fraction is dropped, so 12.9 gives 12.
			 	    return ((BigDecimal) value).intValue();

			case SAPPrimitiveParameter.TYPE_BYTE     :
					if (attrLength==1) {
						return ((Byte) value).intValue();
					} else {
		    			throw new SAPAttributeException("SAPPrimitiveParameter.getIntValue: type mismatch.");
					}
			 	    	    
			case SAPPrimitiveParameter.TYPE_INT2     :
			case SAPPrimitiveParameter.TYPE_INT1     :
			 	    return ((Short) value).intValue();

			case SAPPrimitiveParameter.TYPE_INT      :
			 	    return ((Integer) value).intValue();
			 	    			 	    
			case SAPPrimitiveParameter.TYPE_FLOAT    :
					return ((Double) value).intValue();
					
			case SAPPrimitiveParameter.TYPE_NUM      :
					// Only whole-number text parses; "12.5" throws NumberFormatException.
					return Integer.valueOf((String) value).intValue();
	
			default:
	    		throw new SAPAttributeException("SAPPrimitiveParameter.getIntValue: type mismatch.");
		}
    }
    
    /**
     *  Get the value of this field as a short (two byte integer).
     *
     * @exception SAPAttributeException    if the contained value cannot be converted dynamically at runtime to an short variable.
     * @return 	The short value contained in this field
     */
    public short getShortValue() throws SAPAttributeException {
		switch (attrType) {
			case SAPPrimitiveParameter.TYPE_BCD      :
			 	    return ((BigDecimal) value).shortValue();

			case SAPPrimitiveParameter.TYPE_BYTE     :
					if (attrLength==1) {
						return ((Byte) value).shortValue();
					} else {
		    			throw new SAPAttributeException("SAPPrimitiveParameter.getShortValue: type mismatch.");
					}
			 	    	    
			case SAPPrimitiveParameter.TYPE_INT2     :
			case SAPPrimitiveParameter.TYPE_INT1     :
			 	    return ((Short) value).shortValue();

			case SAPPrimitiveParameter.TYPE_INT      :
			 	    // Keeps the low 16 bits, so 70000 becomes 4464.
			 	    return ((Integer) value).shortValue();

					
			case SAPPrimitiveParameter.TYPE_FLOAT    :
					return ((Double) value).shortValue();
					
			case SAPPrimitiveParameter.TYPE_NUM      :
					return Short.valueOf((String) value).shortValue();
	
			default:
	    		throw new SAPAttributeException("SAPPrimitiveParameter.getShortValue: type mismatch.");
		}
    }

    /**
     * Gets the character contained in this field as a String
     * @return  String with character contents of field
     * @exception SAPAttributeException    if the value cannot be returned in this format.
    */
    public String getStringValue() throws SAPAttributeException {

		switch (attrType) {
			case SAPPrimitiveParameter.TYPE_BCD      :
			 	    return ((BigDecimal) value).toString();

			case SAPPrimitiveParameter.TYPE_CHAR     :
			 	    // CHAR and NUM leave the switch and return the stored String itself, which is
			 	    // null if no value was set.
			 	    break;

			case SAPPrimitiveParameter.TYPE_BYTE     :
					if (attrLength==1) {
						return ((Byte) value).toString();
					} else {
		    			throw new SAPAttributeException("SAPPrimitiveParameter.getStringValue: type mismatch.");
					}
			 	    	    
			case SAPPrimitiveParameter.TYPE_INT1     :
			case SAPPrimitiveParameter.TYPE_INT2     :
			 	    return ((Short) value).toString();

			case SAPPrimitiveParameter.TYPE_INT      :
			 	    return ((Integer) value).toString();

			case SAPPrimitiveParameter.TYPE_FLOAT    :
					return ((Double) value).toString();
					
			case SAPPrimitiveParameter.TYPE_NUM      :
					break;
			default:
	    		throw new SAPAttributeException("SAPPrimitiveParameter.getStringValue: type mismatch.");
		}
		
		// Reached only for TYPE_CHAR and TYPE_NUM; every other case returns or throws inside the
		// switch.
		return (String) value;
    }

    /**
     * Gets the time of this field as a Date object
     * @return  Date object with time contents of field
     * @exception SAPAttributeException    if the value cannot be returned in this format.
    */
    public java.util.Date getTimeValue() throws SAPAttributeException {
        if (attrType == SAPPrimitiveParameter.TYPE_TIME) {
        	return (Date) value;
    	} else {
    		throw new SAPAttributeException("SAPPrimitiveParameter.getTimeValue: type mismatch.");
        }
    }
    
    /**
     * Sets the date value contained in this field from a Date object
     * @param dateValue a <b>Date</b> object containing the desired date
     * @exception SAPAttributeException    if the parameter is not a date parameter.
     */
    public void setDateValue(java.util.Date dateValue) throws SAPAttributeException {
		if (attrType == SAPPrimitiveParameter.TYPE_DATE) {
    		value = dateValue;
		} else {
			throw new SAPAttributeException("SAPPrimitiveParameter.setDateValue: type mismatch.");
		}
    }
    
    /**
     * Sets the date value related to this parameter. Expects the 
     * date in the format <i>YYYYMMDD</i>.
     *  
     * @param dateValue A string specifying the date in the aforementioned format
     * @exception SAPAttributeException    if the parameter is not a date parameter, or the format of the <i>dateValue</i>.
     * argument is incorrect.
     */
    public void setDateValue(String dateValue) throws SAPAttributeException {
    	int            year,month,day;
    	
		// The type is tested first, so a null string on a non-date field gives
		// SAPAttributeException. The length test must come before the substrings, which would
		// otherwise throw on short input. Only the length is checked; non-digits throw
		// NumberFormatException.
		if (attrType != SAPPrimitiveParameter.TYPE_DATE || dateValue.length() != 8) {
			throw new SAPAttributeException("SAPPrimitiveParameter.setDateValue: type mismatch or wrong date format.");
		}
		// The Date constructor counts years from 1900 and months from 0, so year 2000 becomes 100
		// and month 12 becomes 11. Day 31 in a 30-day month rolls into the next month instead of
		// failing. The time of day is midnight in the local time zone.
		year = Integer.parseInt(dateValue.substring(0,4)) - 1900;
		month = Integer.parseInt(dateValue.substring(4,6)) - 1;
		day = Integer.parseInt(dateValue.substring(6,8));
		value = new Date(year,month,day);
    }
    
    /**
     * Sets the time value contained in this field from a Date object
     * @param timeValue a <b>Date</b> object containing the desired time to set in this field
     * @exception SAPAttributeException    if the parameter is not a time parameter.
     */
     public void setTimeValue(Date timeValue) throws SAPAttributeException {
		if (attrType == SAPPrimitiveParameter.TYPE_TIME) {
    		value = timeValue;
		} else {
			throw new SAPAttributeException("SAPPrimitiveParameter.setTimeValue: type mismatch.");
		}
     }

     /**
      * Sets the time value related to this parameter. Expects the 
      * time in the format <i>HHMMSS</i>. The date part is the current date.
      *  
      * @param timeValue A string specifying the time in the aforementioned format
      * @exception SAPAttributeException    if the parameter is not a time parameter, or the format of the <i>timeValue</i>
      * argument is incorrect.
      */
     public void setTimeValue(String timeValue) throws SAPAttributeException {
        // The date part and the milliseconds come from the moment of the call, so the same string
        // gives unequal Dates on different calls.
        Date	       newTime = new Date();
     	int            time;
     	     	
		// The type is tested first, so a null string on a time field gives NullPointerException. A
		// wrong length also reports type mismatch.
		if (attrType == SAPPrimitiveParameter.TYPE_TIME && timeValue.length() == 6) {
			time = Integer.parseInt(timeValue.substring(0,2));
			// Setters roll over out-of-range values, so "250000" lands at 01:00:00 on the next
			// day.
			newTime.setHours(time);
			time = Integer.parseInt(timeValue.substring(2,4));
			newTime.setMinutes(time);
			time = Integer.parseInt(timeValue.substring(4,6));
			newTime.setSeconds(time);
			value = newTime;
		} else {
			throw new SAPAttributeException("SAPPrimitiveParameter.setTimeValue: type mismatch.");
		}
     }

     /**
     * Sets the value contained in this field from a BigDecimal
     * @param bigDecValue a <b>BigDecimal</b> object containing the desired value to set in this field
     * @exception SAPAttributeException    if the value cannot be stored in this field.
	 * @see java.math.BigDecimal
     */
    public void setValue(BigDecimal bigDecValue) throws SAPAttributeException {
		// No setter checks the value against attrLength or attrDecimals.
		switch (attrType) {
			case SAPPrimitiveParameter.TYPE_BCD      :
			 	    value = bigDecValue;
			 	    break;
			 	    
			case SAPPrimitiveParameter.TYPE_BYTE     :
					if (attrLength==1) {
						// Only the low 8 bits of the integer part survive, so 300.9 becomes 44.
						value = new Byte((byte) bigDecValue.intValue());
					} else {
		    			throw new SAPAttributeException("SAPPrimitiveParameter.setValue(byte): type mismatch.");
					}
			 	    break;
			 
			case SAPPrimitiveParameter.TYPE_INT1     :
			case SAPPrimitiveParameter.TYPE_INT2     :
			 	    value = new Short(bigDecValue.shortValue());
			 	    break;

			case SAPPrimitiveParameter.TYPE_INT      :
			 	    value = new Integer(bigDecValue.intValue());
			 	    break;

			case SAPPrimitiveParameter.TYPE_FLOAT    :
					value = new Double(bigDecValue.doubleValue());
					break;
					
			case SAPPrimitiveParameter.TYPE_NUM      :
			case SAPPrimitiveParameter.TYPE_CHAR     :
					// BigDecimal.toString may use exponent notation, so a value built from "1E+3"
					// is stored as "1E+3".
					value = bigDecValue.toString();
					break;
					
			default:
	    		throw new SAPAttributeException("SAPPrimitiveParameter.setValue(BigDecimal): type mismatch.");
		}
    }
    
    /**
     * Set the value contained in this field from a byte
     *
     * @param byteValue byte containing the desired value
     * @exception SAPAttributeException    if the contained value cannot be dynamically set at runtime.
     */
    public void setValue(byte byteValue) throws SAPAttributeException {
		switch (attrType) {
			case SAPPrimitiveParameter.TYPE_BCD      :
			 	    // Every byte, short and int value is exact as a double, so the BigDecimal has
			 	    // no binary fraction.
			 	    value = new BigDecimal((double) byteValue);
			 	    break;

			case SAPPrimitiveParameter.TYPE_BYTE     :
					if (attrLength==1) {
						value = new Byte(byteValue);
					} else {
		    			throw new SAPAttributeException("SAPPrimitiveParameter.setValue(byte): type mismatch.");
					}
			 	    break;
				 
			case SAPPrimitiveParameter.TYPE_INT1     :
			case SAPPrimitiveParameter.TYPE_INT2     :
				value = new Short(byteValue);
			 	break;

			case SAPPrimitiveParameter.TYPE_INT      :
			 	value = new Integer(byteValue);
			 	break;

			case SAPPrimitiveParameter.TYPE_FLOAT    :
				value = new Double(byteValue);
				break;
					
			case SAPPrimitiveParameter.TYPE_NUM      :
			case SAPPrimitiveParameter.TYPE_CHAR     :
					value = Byte.toString(byteValue);
					break;

			default:
	    		throw new SAPAttributeException("SAPPrimitiveParameter.setValue(byte): type mismatch.");
		}
    }
   
    /**
     * Set the value contained in this field from a byte array
     *
     * @param byteArrValue the bytes to set into the parameter
     * @exception SAPAttributeException    if the parameter is not a byte parameter longer than one byte.
     */
    public void setValue(byte[] byteArrValue) throws SAPAttributeException {
		if (((attrType == SAPPrimitiveParameter.TYPE_BYTE) && (attrLength > 1))  ) {
				// The array is stored by reference; later changes by the caller show up in the
				// parameter.
				value = byteArrValue;
        } else {
        	throw new SAPAttributeException("SAPPrimitiveParameter.setValue(byte[]): type mismatch.");
        }
    }

    
    /**
     * Set the value contained in this field from a double
     *
     * @param doubleValue double containing the desired value
     * @exception SAPAttributeException    if the contained value cannot be dynamically set at runtime.
     */
    public void setValue(double doubleValue) throws SAPAttributeException {
		switch (attrType) {
			case SAPPrimitiveParameter.TYPE_BCD      :
			 	    // Keeps the exact binary value; 0.1 does not become a BigDecimal of 0.1.
			 	    value = new BigDecimal(doubleValue);
			 	    break;

			case SAPPrimitiveParameter.TYPE_BYTE     :
					if (attrLength==1) {
						// A double is narrowed to int first and then to byte, so 300.0 becomes 44
						// and NaN becomes 0.
						byte	b = (byte) doubleValue;
						value = new Byte(b);
					} else {
		    			throw new SAPAttributeException("SAPPrimitiveParameter.setValue(double): type mismatch.");
					}
			 	    break;
			 
			case SAPPrimitiveParameter.TYPE_INT1     :
			case SAPPrimitiveParameter.TYPE_INT2     :
				{
					// Same two-step narrowing; 70000.0 becomes 4464.
					short	s = (short) doubleValue;
					value = new Short(s);
			 		break;
				}

			case SAPPrimitiveParameter.TYPE_INT      :
			 	{
			 		// Out-of-range values saturate, so 3e9 becomes 2147483647.
			 		int		i = (int) doubleValue;
			 		value = new Integer(i);
			 		break;			 	
			 	} 

			case SAPPrimitiveParameter.TYPE_FLOAT    :
				value = new Double(doubleValue);
				break;
					
			case SAPPrimitiveParameter.TYPE_NUM      :
			case SAPPrimitiveParameter.TYPE_CHAR     :
					// Double.toString always gives a fraction or exponent, so 12 is stored as
					// "12.0" and 1e7 as "1.0E7".
					value = Double.toString(doubleValue);
					break;

			default:
	    		throw new SAPAttributeException("SAPPrimitiveParameter.setValue(double): type mismatch.");
		}
    }
    
    /**
     * Sets int value into parameter
     * @param intValue the int to set into the parameter
     * @exception SAPAttributeException    if the value cannot be stored in this field.
     */
    public void setValue(int intValue) throws SAPAttributeException {
		switch (attrType) {
			case SAPPrimitiveParameter.TYPE_BCD      :
			 	    // Every int is exact as a double, so this BigDecimal is exact.
			 	    value = new BigDecimal((double) intValue);
			 	    break;

			case SAPPrimitiveParameter.TYPE_BYTE     :
					if (attrLength==1) {
						value = new Byte((byte) intValue);
					} else {
		    			throw new SAPAttributeException("SAPPrimitiveParameter.setValue(int): type mismatch.");
					}
			 	    break;
			 
			case SAPPrimitiveParameter.TYPE_INT2     :
			case SAPPrimitiveParameter.TYPE_INT1     :
					// Keeps the low 16 bits, so 70000 becomes 4464.
					value = new Short((short) intValue);
			 		break;

			case SAPPrimitiveParameter.TYPE_INT      :
			 	value = new Integer(intValue);
			 	break;			 	
			 	    
			case SAPPrimitiveParameter.TYPE_FLOAT    :
				value = new Double(intValue);
				break;
					
			case SAPPrimitiveParameter.TYPE_CHAR     :
			case SAPPrimitiveParameter.TYPE_NUM      :
					value = Integer.toString(intValue);
					break;
					
			default:
	    		throw new SAPAttributeException("SAPPrimitiveParameter.setValue(int): type mismatch.");
		}
    }
    
    /**
     * Set the given short into this parameter.
     * @param	shortValue	the short to set into this parameter
     * @exception SAPAttributeException    if the value cannot be stored in this field.
     */
    public void setValue(short shortValue) throws SAPAttributeException {
		switch (attrType) {
			case SAPPrimitiveParameter.TYPE_BCD      :
			 	    value = new BigDecimal((double) shortValue);
			 	    break;

			case SAPPrimitiveParameter.TYPE_BYTE     :
					if (attrLength==1) {
						value = new Byte((byte) shortValue);
					} else {
		    			throw new SAPAttributeException("SAPPrimitiveParameter.setValue(short): type mismatch.");
					}
			 	    break;
			 
			case SAPPrimitiveParameter.TYPE_INT1     :
			case SAPPrimitiveParameter.TYPE_INT2     :
					value = new Short(shortValue);
			 		break;

			case SAPPrimitiveParameter.TYPE_INT      :
			 	    value = new Integer(shortValue);
			 	    break;
			 	    			 	    
			case SAPPrimitiveParameter.TYPE_FLOAT    :
			 	    value = new Double(shortValue);
			 	    break;
			 	    
			case SAPPrimitiveParameter.TYPE_CHAR     :
			case SAPPrimitiveParameter.TYPE_NUM      :
					value = Short.toString(shortValue);
					break; 
					   
			default:
	    		throw new SAPAttributeException("SAPPrimitiveParameter.setValue(short): type mismatch.");
				}
    }
    
    /**
     * Set the character contents from a String into this parameter.
     * @param	stringValue	the String to set into this parameter
     */
    public void setValue(String stringValue) throws SAPAttributeException {
		switch (attrType) {
			case SAPPrimitiveParameter.TYPE_BCD      :
			 	    // Text that does not parse for the target type throws NumberFormatException,
			 	    // not SAPAttributeException.
			 	    value = new BigDecimal(stringValue);
			 	    break;

			case SAPPrimitiveParameter.TYPE_BYTE     :
					if (attrLength==1) {
						// Parsing is range checked, so "300" throws NumberFormatException.
						value = new Byte(stringValue);
					} else {
		    			throw new SAPAttributeException("SAPPrimitiveParameter.setValue(short): type mismatch.");
					}
			 	    break;
			 
			case SAPPrimitiveParameter.TYPE_INT1     :
			case SAPPrimitiveParameter.TYPE_INT2     :
					value = new Short(stringValue);
			 		break;

			case SAPPrimitiveParameter.TYPE_INT      :
			 	    value = new Integer(stringValue);
			 	    break;
			 	    			 	    
			case SAPPrimitiveParameter.TYPE_FLOAT    :
			 	    value = new Double(stringValue);
			 	    break;
			 	    
			case SAPPrimitiveParameter.TYPE_CHAR     :
			case SAPPrimitiveParameter.TYPE_NUM      :
					// Stored as given, with no check of length or of digits for TYPE_NUM.
					value = stringValue;
					break; 
					   
			default:
	    		throw new SAPAttributeException("SAPPrimitiveParameter.setValue(String): type mismatch.");
				}
    }
    
    
    /**
     * Returns the value associated with this object as a string
     * @return  A String representation of the object's value
     */
    public String toString() {
    	// A parameter with no value prints as an empty string.
    	if (value==null) {
    		return "";
		}
		return value.toString();
    }
    
    /**
     * Retrieves the value contained in this field as a <i>YYYYMMDD</i> string.
     */
    public String getDateValueasString() {
    	// Does not check attrType; any value that is not a Date throws ClassCastException.
    	return getDateValueasStringfromObject(value);
    }

	/**
     * Retrieves the value contained in this field as a <i>HHMMSS</i> string.
     */
	public String getTimeValueasString() {
		// Does not check attrType; any value that is not a Date throws ClassCastException.
		return getTimeValueasStringfromObject(value);
	}

	/**
	 * Formats the date part of the given java.util.Date
	 * @return a formatted string containing 8 characters, YYYYMMDD
	 */
    public static String getDateValueasStringfromObject(Object value) {
      
        int            day,month,year;
        String         timestamp;
        final String   vari_str = "0";
        Date	       helpDate;

        // The value must be a Date; null gives NullPointerException. Fields are read in the local
        // time zone.
        helpDate = (Date) value;
        day = helpDate.getDate();
        month = helpDate.getMonth() + 1;
        year = helpDate.getYear() + 1900;
        // Only month and day are padded. Month 3, day 7 gives "0307", but a year below 1000
        // shortens the result, so year 999 gives "9990307".
        timestamp = new String(Integer.toString(year));
        if (month < 10)
           timestamp = timestamp + vari_str;
        timestamp = timestamp + Integer.toString(month);

        if (day < 10)
           timestamp = timestamp + vari_str;
        timestamp = timestamp + Integer.toString(day);
        return timestamp; 
    }

    /**
    * Retrieves the time value from the given java.util.Date
    *  Representation: HHMMSS
    */
    public static String getTimeValueasStringfromObject(Object value) {
        final String   vari_str = "0";

        Date	       newTime;
        int            hour,minute,second;
        String         timestamp;

        // The value must be a Date; null gives NullPointerException. Fields are read in the local
        // time zone.
        newTime = (Date) value;
        hour = newTime.getHours();
        minute = newTime.getMinutes();
        second = newTime.getSeconds();
        // Each part is padded to two digits, so 9:05:07 gives "090507".
        if (hour < 10) {
           timestamp = new String(vari_str);
           timestamp = timestamp + Integer.toString(hour);
        }
        else
           timestamp = new String(Integer.toString(hour));

        if (minute < 10)
           timestamp = timestamp + vari_str;
        timestamp = timestamp + Integer.toString(minute);

        if (second < 10)
           timestamp = timestamp + vari_str;
        timestamp = timestamp + Integer.toString(second);
        return timestamp; 
    }

    // Constants
	// =========
    private static final boolean         IS_DEFAULT_MANDATORY = true;

    public static final int TYPE_CHAR  = SAPAttributeType.TYPC;
    public static final int TYPE_DATE  = SAPAttributeType.TYPDATE;
    public static final int TYPE_BCD   = SAPAttributeType.TYPP;
    public static final int TYPE_TIME  = SAPAttributeType.TYPTIME;
    public static final int TYPE_BYTE  = SAPAttributeType.TYPX;
    public static final int TYPE_NUM   = SAPAttributeType.TYPNUM;
    public static final int TYPE_FLOAT = SAPAttributeType.TYPFLOAT;
    public static final int TYPE_INT   = SAPAttributeType.TYPINT;
    public static final int TYPE_INT2  = SAPAttributeType.TYPINT2;
    public static final int TYPE_INT1  = SAPAttributeType.TYPINT1;
    
}
