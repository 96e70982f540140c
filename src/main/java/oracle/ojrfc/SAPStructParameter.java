/*
 * Holds one RFC structure parameter as two parallel arrays: attribute metadata in infos and
 * attribute values in values, with the same index in both referring to the same attribute. The
 * layout comes from a constructor that is given attribute infos or a table of describing rows, or
 * from create(), which asks SAPStructQuery for the attributes of a named structure. The total
 * length is summed from the attribute lengths. Typed getters and setters, addressed by position or
 * by attribute name, convert between Java types and the class stored for each attribute type code,
 * and reject other pairings with SAPAttributeException. An object from the no-argument constructor
 * has no layout, so create() must run before any accessor.
 */
package oracle.ojrfc;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * This class implements a RFC STRUCT parameter.
 * Attribute type codes and the value classes they hold:
 * 0 and 6 String, 1 Date, 2 BigDecimal, 3 time as Date, 4 Byte or byte[],
 * 7 Double, 8 Integer, 9 and 10 Short.
 */
public final class SAPStructParameter implements ISAPParameter
{
    public static final String __RCSID = "@(#) $Id: SAPStructParameter.java,v 1.22 2000/12/12 11:20:29 devuser Exp $";
    /**
     * Default for isMandatory, applied by every constructor except the no-argument one and by both
     * create() methods; an object from the no-argument constructor reports false until create()
     * runs.
     */
    private static final boolean IS_DEFAULT_MANDATORY = true;
    private String attrName;
    /**
     * Total length: the sum of the attribute lengths when the layout comes from infos, a table or
     * create(), otherwise the length the caller passes.
     */
    private int attrLength;
    /**
     * Type code of the structure itself, kept apart from the per-attribute codes in infos;
     * create() and resetType() set it to 0.
     */
    protected int attrType;
    /**
     * Attribute metadata; its order fixes the index every accessor uses, and values is kept at the
     * same length.
     */
    protected SAPAttributeInfo[] infos;
    /**
     * One slot per attribute, null until set; the setters store the Java class that the
     * attribute's type code calls for, which is what the getters' casts expect.
     */
    private Serializable[] values;
    private String structName;
    /**
     * False after every constructor and in both clones; only setToAnchored() turns it on.
     */
    protected boolean anchoredFlag;
    private boolean isMandatory;
    private String attrDescription;

    public String getParameterName()
    {
        return attrName;
    }
    public boolean isPrimitiveParameter()
    {
        // A structure is composite, so it never reports itself as a primitive parameter.
        return false;
    }
    public String getDescription()
    {
        return attrDescription;
    }

    protected void setDescription(String s)
    {
        attrDescription = s;
    }

    protected int getType() {
        // Returns the structure-level code, not the code of any attribute; per-attribute codes
        // live in infos.
        return attrType;
    }

    public boolean isMandatory()
    {
        return isMandatory;
    }
    public void setMandatory(boolean mandatory)
    {
        isMandatory = mandatory;
    }
    public boolean isAnchored()
    {
        return anchoredFlag;
    }

    public String getRefStructName()
    {
        // Stays null after the constructors that take no structure name, such as the one built
        // from a name and a table.
        return structName;
    }

    public int getLength()
    {
        return attrLength;
    }

    /**
     * internal use only
     */
    protected void setToAnchored() {
            // One-way switch: nothing in this class sets the flag back to false.
            anchoredFlag = true;
    }

    /**
     * Creates and returns a copy of this object. The copy shares the attribute
     * info and value arrays with this instance.
     * @return a clone of this instance.
     */
    public ISAPParameter cloneParameter()
    {
        // The private constructor resets anchoredFlag to false, so the copy is never anchored even
        // when this instance is. Because the arrays are shared, a setValue on either object
        // changes what the other one reads.
        SAPStructParameter ret = new SAPStructParameter(attrName, structName, attrLength);
        ret.attrType = attrType;
        ret.infos = infos;
        ret.values = values;
        ret.isMandatory = isMandatory;
        ret.attrDescription = attrDescription;
        return ret;
    }

    public Object clone()
    {
        // Unlike cloneParameter, this gives the copy its own arrays, so setting a slot in one
        // object leaves the other unchanged; the element objects, such as a stored byte[] or Date,
        // are still shared. Requires infos and values to be non-null, as after create() or a
        // constructor that fills the layout.
        SAPStructParameter ret = new SAPStructParameter(attrName, structName, attrLength);
        ret.attrType = attrType;
        ret.isMandatory = isMandatory;
        ret.attrDescription = attrDescription;
        ret.infos = infos.clone();
        ret.values = values.clone();
        return ret;
    }

    public SAPStructParameter()
    {
        // empty parameter; create() must be called before this object is used.
    }

    private SAPStructParameter(String name)
    {
        // infos, values and structName stay null, so a layout has to be supplied before any
        // accessor is used.
        attrName = name;
        anchoredFlag = false;
        isMandatory = IS_DEFAULT_MANDATORY;
    }

    public SAPStructParameter(String name, String structName,
            SAPAttributeInfo[] infos, int length, int type, boolean mandatory, String description)
    {
        this.attrName = name;
        this.attrLength  = length;
        this.attrType = type;
        this.structName = structName;
        this.infos = infos;
        // Sizing values from infos keeps the two arrays parallel; a null infos makes this line
        // throw NullPointerException.
        this.values = new Serializable[this.infos.length];
        isMandatory = mandatory;
        anchoredFlag = false;
        attrDescription = description;
    }

    public SAPStructParameter(String name, String structName,
            SAPAttributeInfo[] infos, int length, int type)
    {
        // no description for this one
        this(name, structName, infos, length, type, IS_DEFAULT_MANDATORY, null);
    }
    private SAPStructParameter(String name, String structName, int length)
    {
        // Called by both clone methods, which then fill in the type, arrays and description
        // themselves.
        this.attrLength = length;
        this.attrName = name;
        this.structName = structName;
        this.anchoredFlag = false;
        this.isMandatory = IS_DEFAULT_MANDATORY;
    }

    /**
     * same as SAPStructParameter(String, String, SAPTableParameter)
     * but without a structure name
     */
    SAPStructParameter(String attrName, SAPTableParameter table) throws
            OJRfcException
    {
        this.attrName = attrName;
        this.attrLength = 0;

        this.anchoredFlag = false;
        this.isMandatory = IS_DEFAULT_MANDATORY;

        // Each table row describes one attribute, so both arrays get one slot per row.
        this.infos = new SAPAttributeInfo[table.getRowCount()];
        this.values = new Serializable[table.getRowCount()];
        for (int i = 0; i < table.getRowCount(); i++)
        {
            // Each row must be a SAPStructParameter that has POSITION and INTLENGTH attributes
            // readable as decimal text.
            SAPStructParameter sp = (SAPStructParameter) (table.getRow(i));
            // POSITION is 1-based, and placing each row at POSITION-1 lets the rows come in any
            // order; for example, a row with POSITION "3" fills infos[2]. A position outside
            // 1..rowCount throws ArrayIndexOutOfBoundsException, non-numeric text throws
            // NumberFormatException, and two rows with the same position leave one slot null.
            this.infos[Integer.parseInt(sp.getStringValue("POSITION")) - 1] = new
                    SAPAttributeInfo(sp);
            // Lengths add up row by row; for example, INTLENGTH values of 10 and 4 give a total
            // length of 14.
            this.attrLength += Integer.parseInt(sp.getStringValue("INTLENGTH"));
        }

    }

    /**
     * Construct a SAPStructParameter from a SAPTableParameter
     * whose rows describe the attributes (POSITION, INTLENGTH, ...).
     */
    SAPStructParameter(String attrName, String structName, SAPTableParameter table) throws
            OJRfcException
    {
        this.attrName = attrName;
        this.structName = structName;
        this.attrLength = 0;

        this.anchoredFlag = false;
        this.isMandatory = IS_DEFAULT_MANDATORY;

        // Same row-by-row build as the constructor above, keyed by POSITION and summing INTLENGTH,
        // with the only difference being that the structure name is kept.
        this.infos = new SAPAttributeInfo[table.getRowCount()];
        this.values = new Serializable[table.getRowCount()];
        for (int i = 0; i < table.getRowCount(); i++)
        {
            SAPStructParameter sp = (SAPStructParameter) (table.getRow(i));
            this.infos[Integer.parseInt(sp.getStringValue("POSITION")) - 1] = new
                    SAPAttributeInfo(sp);
            this.attrLength += Integer.parseInt(sp.getStringValue("INTLENGTH"));
        }

    }

    SAPStructParameter(String attrName, String structName,
            SAPAttributeInfo[] infos)
    {
        this.attrName = attrName;
        this.structName = structName;
        this.attrLength = 0;

        this.anchoredFlag = false;
        this.isMandatory = IS_DEFAULT_MANDATORY;
        // The given array is used as it is, not copied, so later changes to it by the caller show
        // up here.
        this.infos = infos;
        this.values = new Serializable[infos.length];
        for (int i = 0; i < infos.length; i++)
        {
            // For example, attributes of length 8 and 2 give attrLength 10.
            attrLength += this.infos[i].getLength();
        }

    }

    /**
     * used together with the default constructor for instantiating a
     * STRUCTURE from only the structure name
     */
    public void create(ISAPInterface function, String structName) throws
            OJRfcException
    {
        // Does not touch attrName. The fields below are reset before the query runs, so if
        // queryAttrsfromStruct throws, structName and the flags have already changed while infos
        // and values keep their old contents.
        SAPStructQuery query = new SAPStructQuery(function);

        this.structName = structName;
        this.attrLength = 0;

        this.attrType = 0;
        this.anchoredFlag = false;
        this.isMandatory = IS_DEFAULT_MANDATORY;

        // The lengths are summed only after infos is replaced, and values is allocated last with
        // the matching length, so any values set earlier are dropped.
        this.infos = query.queryAttrsfromStruct(function, structName);
        for (int i = 0; i < infos.length; i++)
        {
            attrLength += infos[i].getLength();
        }

        this.values = new Serializable[this.infos.length];
    }

    /**
     * used if attr fetch from another struct
     */
    public void create(ISAPInterface function, String attrName, String
            structName) throws
            OJRfcException
    {
        // Same sequence as the other create(), except that attrName is also set from the argument.
        SAPStructQuery query = new SAPStructQuery(function);
        this.attrName = attrName;
        this.structName = structName;
        this.attrLength = 0;

        this.attrType = 0;
        this.anchoredFlag = false;

        this.isMandatory = IS_DEFAULT_MANDATORY;

        this.infos = query.queryAttrsfromStruct(function, structName);

        for (int i = 0; i < infos.length; i++)
        {
            attrLength += infos[i].getLength();
        }

        this.values = new Serializable[this.infos.length];
    }

    void checkIndex(int index) throws SAPAttributeException
    {
        // Only the upper bound is checked; a negative index passes here and then fails at the
        // array access with ArrayIndexOutOfBoundsException. infos must already be set.
        if (index < infos.length)
        {
            if (values == null)
            {
                // Allocates empty slots on first access when no value array exists yet.
                values = new Serializable[infos.length];
            }
        } else
        {
            throw new SAPAttributeException(
                    "SAPStructParameter.checkIndex: Index out of bound: " +
                    index);
        }
    }

    /**
     * Gets an array of SAPAttributeInfo.
     * @return a array of SAPAttributeInfo.
     */
    public SAPAttributeInfo[] getAttributeInfo()
    {
        // Returns the internal array itself, so changes made through it skip every type check in
        // this class.
        return (infos);
    }

    /**
     * Gets an array of Serializable.
     * @return an array of Serializable.
     */
    public Serializable[] getAttributeValue()
    {
        // Returns the internal array itself; writing into it bypasses the setters' conversions, so
        // a getter's cast can later fail with ClassCastException.
        return (values);
    }

    protected void setAttributeName(String name)
    {
        attrName = name;
    }

    protected void setRefStructName(String refStructName)
    {
        structName = refStructName;
    }

    /**
     * returns index for name
     */
    public int findAttributeIndex(String name) throws SAPAttributeException
    {
        // Linear, case-sensitive scan in which the first match wins when names repeat. The getters
        // resolve names here, while the setters use getIndex, which can also allocate values.
        for (int i = 0; i < infos.length; i++)
        {
            if (infos[i].attrName.equals(name))
            {
                return (i);
            }
        }
        throw new SAPAttributeException("SAPStructParameter."+
                "findAttributeIndex: no such attribute.");
    }

    public BigDecimal getBigDecimalValue(int index)throws SAPAttributeException
    {
        // All typed getters follow this order: bound check, then a switch on the attribute's type
        // code, then a cast to the class the setters store for that code. For an unset slot, TYPP
        // returns null while the other cases throw NullPointerException.
        checkIndex(index);
        switch (infos[index].attrType)
        {
        case SAPAttributeType.TYPP:
            return ((BigDecimal) values[index]);

        case SAPAttributeType.TYPNUM:
            // Numeric text is parsed exactly; for example, "0042" gives 42. Non-numeric text
            // throws NumberFormatException rather than SAPAttributeException.
            return (new BigDecimal((String) (values[index])));

        case SAPAttributeType.TYPFLOAT:
            // new BigDecimal(double) keeps the exact binary value, so a stored 0.1 comes back as
            // 0.1000000000000000055511151231257827021181583404541015625.
            return (new BigDecimal(((Double) values[index]).doubleValue()));

        case SAPAttributeType.TYPINT:
            // The Integer passes through double, which is exact for every int; for example, 42
            // gives BigDecimal 42.
            return (new BigDecimal(((Integer) values[index]).doubleValue()));

        case SAPAttributeType.TYPINT2:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPINT1:
            return (new BigDecimal(((Short) values[index]).doubleValue()));

        default:
            throw new SAPAttributeException("SAPStructParameter."+
                    "getBigDecimalValue: type mismatch.");
        }
    }

    public BigDecimal getBigDecimalValue(String name) throws
            SAPAttributeException
    {
        return getBigDecimalValue(findAttributeIndex(name));
    }

    public byte[] getByteArrayValue(int index)throws SAPAttributeException
    {
        checkIndex(index);
        // A TYPX attribute of length 1 holds a single Byte and a longer one holds a byte[]; this
        // getter accepts only the array form.
        if ((infos[index].attrType == SAPAttributeType.TYPX) &&
                (infos[index].attrLength > 1))
        {
            return (byte[]) values[index];
        }
        throw new SAPAttributeException("SAPStructParameter.getByteArrayValue"+
                ": type mismatch.");
    }

    public byte[] getByteArrayValue(String name)throws SAPAttributeException
    {
        return getByteArrayValue(findAttributeIndex(name));
    }

    public byte getByteValue(int index)throws SAPAttributeException
    {
        checkIndex(index);
        switch (infos[index].attrType)
        {
        case SAPAttributeType.TYPP:
            // byteValue keeps the low 8 bits of the integer part; for example, 300 gives 44.
            return (((BigDecimal) values[index]).byteValue());

        case SAPAttributeType.TYPX:
            if (this.infos[index].attrLength == 1)
            {
                return ((Byte) values[index]);
            }
            throw new SAPAttributeException("SAPStructParameter.getByteValue: "+
                    "type mismatch.");

        case SAPAttributeType.TYPNUM:
            // Decimal text must fit -128..127; for example, "200" throws NumberFormatException.
            return (Byte.valueOf((String) values[index]));

        case SAPAttributeType.TYPFLOAT:
            // The fraction is dropped before narrowing; for example, 3.9 gives 3.
            return (((Double) values[index]).byteValue());

        case SAPAttributeType.TYPINT:
            return ((Integer) values[index]).byteValue();

        case SAPAttributeType.TYPINT2:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPINT1:
            return (((Short) values[index]).byteValue());

        default:
            throw new SAPAttributeException("SAPStructParameter.getByteValue: "+
                    "type mismatch.");
        }
    }

    public byte getByteValue(String name)throws SAPAttributeException
    {
        return getByteValue(findAttributeIndex(name));
    }

    public Date getDateValue(int index)throws SAPAttributeException
    {
        checkIndex(index);
        // Returns the stored Date instance itself, so changes made by the caller affect this
        // value.
        if (infos[index].attrType == SAPAttributeType.TYPDATE)
            return (Date) values[index];
        throw new SAPAttributeException("SAPStructParameter.getDateValue"+
                ": type mismatch.");
    }

    public Date getDateValue(String name)throws SAPAttributeException
    {
        return getDateValue(findAttributeIndex(name));
    }

    public double getFloatValue(int index)throws SAPAttributeException
    {

        checkIndex(index);
        switch (infos[index].attrType)
        {
        case SAPAttributeType.TYPP:
            return (((BigDecimal) values[index]).doubleValue());

        case SAPAttributeType.TYPX:
            if (this.infos[index].attrLength == 1)
            {
                return ( ((Byte) values[index]).doubleValue());
            }
            throw new SAPAttributeException("SAPStructParameter."+
                    "getFloatValue: type mismatch.");

        case SAPAttributeType.TYPNUM:
            // Parses numeric text; for example, "0042" gives 42.0.
            return (Double.valueOf((String) values[index]));

        case SAPAttributeType.TYPFLOAT:
            return ((Double) values[index]).doubleValue();

        case SAPAttributeType.TYPINT:
            return ((Integer) values[index]).doubleValue();

        case SAPAttributeType.TYPINT2:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPINT1:
            return (((Short) values[index]).doubleValue());

        default:
            throw new SAPAttributeException("SAPStructParameter."+
                    "getFloatValue: type mismatch.");
        }
    }

    public double getFloatValue(String name)throws SAPAttributeException
    {
        return getFloatValue(findAttributeIndex(name));
    }

    public int getIntValue(int index)throws SAPAttributeException
    {
        checkIndex(index);


        switch (infos[index].attrType)
        {
        case SAPAttributeType.TYPP:
            // intValue drops the fraction; for example, 12.75 gives 12.
            return (((BigDecimal) values[index]).intValue());

        case SAPAttributeType.TYPX:
            if (infos[index].attrLength == 1)
            {
                return ( ((Byte) values[index]).intValue());
            }
            throw new SAPAttributeException("SAPStructParameter."+
                    "getIntValue: type mismatch.");

        case SAPAttributeType.TYPNUM:
            // For example, "007" gives 7, while text outside the int range throws
            // NumberFormatException.
            return (Integer.valueOf((String) values[index]));

        case SAPAttributeType.TYPFLOAT:
            // Truncates toward zero; for example, -2.7 gives -2.
            return ((Double) values[index]).intValue();

        case SAPAttributeType.TYPINT:
            return ((Integer) values[index]).intValue();

        case SAPAttributeType.TYPINT2:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPINT1:
            return (((Short) values[index]).intValue());

        default:
            throw new SAPAttributeException("SAPStructParameter."+
                    "getIntValue: type mismatch.");
        }
    }

    public int getIntValue(String name)throws SAPAttributeException
    {
        return getIntValue(findAttributeIndex(name));
    }

    public short getShortValue(int index)throws SAPAttributeException
    {
        checkIndex(index);

        switch (infos[index].attrType)
        {
        case SAPAttributeType.TYPP:
            // shortValue keeps the low 16 bits; for example, 70000 gives 4464.
            return (((BigDecimal) values[index]).shortValue());

        case SAPAttributeType.TYPX:
            if (infos[index].attrLength == 1)
            {
                return ( ((Byte) values[index]).shortValue());
            }
            throw new SAPAttributeException("SAPStructParameter.getShortValue"+
                    ": type mismatch.");

        case SAPAttributeType.TYPNUM:
            // Text must fit -32768..32767, or Short.valueOf throws NumberFormatException.
            return (Short.valueOf((String) values[index]));

        case SAPAttributeType.TYPFLOAT:
            return ((Double) values[index]).shortValue();

        case SAPAttributeType.TYPINT:
            return ((Integer) values[index]).shortValue();

        case SAPAttributeType.TYPINT2:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPINT1:
            return ((Short) values[index]).shortValue();

        default:
            throw new SAPAttributeException("SAPStructParameter.getShortValue"+
                    ": type mismatch.");
        }
    }

    public short getShortValue(String name)throws SAPAttributeException
    {
        return getShortValue(findAttributeIndex(name));
    }

    public String getStringValue(int index)throws SAPAttributeException
    {

        checkIndex(index);
        // Only this getter accepts TYPC. Date and time attributes fall to the default case and are
        // rejected.
        switch (infos[index].attrType)
        {
        case SAPAttributeType.TYPC:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPNUM:
            return ((String) values[index]);

        case SAPAttributeType.TYPP:
            // BigDecimal.toString can use exponent form; for example, new BigDecimal("1E+3")
            // prints as "1E+3".
            return (((BigDecimal) values[index]).toString());

        case SAPAttributeType.TYPX:
            if (infos[index].attrLength == 1)
            {
                // Prints the signed decimal value; for example, byte -1 gives "-1".
                return (((Byte) values[index]).toString());
            }
            throw new SAPAttributeException("SAPStructParameter.getStringValue"+
                    ": type mismatch.");

        case SAPAttributeType.TYPFLOAT:
            return (((Double) values[index]).toString());

        case SAPAttributeType.TYPINT:
            return (((Integer) values[index]).toString());

        case SAPAttributeType.TYPINT2:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPINT1:
            return (((Short) values[index]).toString());

        default:
            throw new SAPAttributeException("SAPStructParameter.getStringValue"+
                    ": type mismatch.");
        }
    }

    public String getStringValue(String name)throws SAPAttributeException
    {
        return getStringValue(findAttributeIndex(name));
    }

    public Date getTimeValue(int index)throws SAPAttributeException
    {
        checkIndex(index);
        // Same rule as getDateValue, but only for TYPTIME attributes.
        if (infos[index].attrType == SAPAttributeType.TYPTIME)
            return (Date) values[index];
        throw new SAPAttributeException("SAPStructParameter.getTimeValue"+
                ": type mismatch.");
    }

    public Date getTimeValue(String name)throws SAPAttributeException
    {
        return getTimeValue(findAttributeIndex(name));
    }

    public Serializable getValue(int index)throws SAPAttributeException
    {
        checkIndex(index);
        // Returns the stored object with no conversion, and null for a slot never set.
        return values[index];
    }

    public Serializable getValue(String name)throws SAPAttributeException
    {
        // An index from findAttributeIndex is always below infos.length, so no bound check is
        // needed here; unlike getIndex, this path does not allocate values.
        return values[findAttributeIndex(name)];
    }

    public void setDateValue(int index, Date v)throws SAPAttributeException
    {

        checkIndex(index);
        // Only date-typed attributes accept a Date; passing null clears the slot.
        if (infos[index].attrType == SAPAttributeType.TYPDATE)
            values[index] = v;
        else
            throw new SAPAttributeException("SAPStructParameter.setDateValue"+
                    ": type mismatch.");
    }
    public void setDateValue(String name, Date v) throws SAPAttributeException
    {
        // Name-based setters resolve through getIndex, which allocates values when it is missing.
        setDateValue(getIndex(name), v);
    }

    public void setValue(int index, BigDecimal v)throws SAPAttributeException
    {

        checkIndex(index);

        // Each setter converts its argument into the class the attribute's type code stores, so
        // that the getters' casts succeed later.
        switch (infos[index].attrType)
        {
        case SAPAttributeType.TYPC:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPNUM:
            // Text attributes keep the decimal string as it is; for example, BigDecimal("1.50") is
            // stored as "1.50". A null v throws NullPointerException.
            values[index] = v.toString();

            break;

        case SAPAttributeType.TYPP:
            values[index] = v;
            break;

        case SAPAttributeType.TYPX:
            if (infos[index].attrLength == 1)
            {
                // intValue is taken first and then narrowed to a byte; for example, 300 is stored
                // as 44.
                values[index] = new Byte((byte) v.intValue());
                break;
            }
            throw new SAPAttributeException("SAPStructParameter.setValue"+
                    ": type mismatch.");

        case SAPAttributeType.TYPFLOAT:
            // doubleValue can round values that have more digits than a double holds.
            values[index] = new Double(v.doubleValue());

            break;

        case SAPAttributeType.TYPINT:
            values[index] = new Integer(v.intValue());

            break;

        case SAPAttributeType.TYPINT2:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPINT1:
            values[index] = new Short(v.shortValue());

            break;

        default:
            throw new SAPAttributeException("SAPStructParameter.setValue"+
                    ": type mismatch.");
        }
    }

    public void setValue(int index, byte v)throws SAPAttributeException
    {
        checkIndex(index);

        switch (infos[index].attrType)
        {

        case SAPAttributeType.TYPC:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPNUM:
            // For example, byte -5 is stored as "-5".
            values[index] = Byte.toString(v);
            break;

        case SAPAttributeType.TYPP:
            // Widening to double is exact for bytes; for example, 7 is stored as BigDecimal 7.
            values[index] = new BigDecimal((double) v);

            break;

        case SAPAttributeType.TYPX:
            if (infos[index].attrLength == 1)
            {
                values[index] = new Byte(v);
                break;

            }
            throw new SAPAttributeException("SAPStructParameter.setValue"+
                    ": type mismatch.");

        case SAPAttributeType.TYPFLOAT:
            values[index] = new Double(v);

            break;

        case SAPAttributeType.TYPINT:
            values[index] = new Integer(v);

            break;

        case SAPAttributeType.TYPINT2:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPINT1:
            values[index] = new Short(v);

            break;

        default:
            throw new SAPAttributeException("SAPStructParameter.setValue"+
                    ": type mismatch.");
        }
    }

    public void setValue(int index, byte[] v)throws SAPAttributeException
    {
        checkIndex(index);

        if ((infos[index].attrType == SAPAttributeType.TYPX) &&
                (infos[index].attrLength > 1))
        {
            // The array is stored by reference with no length check against attrLength, so later
            // changes to the caller's array show up in the value.
            values[index] = v;
        } else
            throw new SAPAttributeException("SAPStructParameter.setValue"+
                    ": type mismatch.");
    }

    public void setValue(int index, double v)throws SAPAttributeException
    {
        checkIndex(index);

        switch (infos[index].attrType)
        {
        case SAPAttributeType.TYPC:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPNUM:
            // Double.toString decides the format; for example, 2.0 is stored as "2.0" and 1e7 as
            // "1.0E7".
            values[index] = Double.toString(v);

            break;

        case SAPAttributeType.TYPP:
            // Keeps the exact binary value of v, so 0.1 does not become BigDecimal 0.1.
            values[index] = new BigDecimal(v);

            break;

        case SAPAttributeType.TYPX:
            if (infos[index].attrLength == 1)
            {
                // Narrowing goes through int; for example, 300.5 becomes int 300 and then byte 44.
                values[index] = new Byte((byte) v);
                break;
            }
            throw new SAPAttributeException("SAPStructParameter.setValue"+
                    ": type mismatch.");

        case SAPAttributeType.TYPFLOAT:
            values[index] = new Double(v);

            break;

        case SAPAttributeType.TYPINT:
            // The cast truncates toward zero and saturates; for example, 1e10 is stored as
            // 2147483647.
            values[index] = new Integer((int) (v));

            break;

        case SAPAttributeType.TYPINT2:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPINT1:
            // Narrowing goes through int; for example, 40000.0 becomes int 40000 and then short
            // -25536.
            values[index] = new Short((short) v);

            break;

        default:
            throw new SAPAttributeException("SAPStructParameter.setValue"+
                    ": type mismatch.");
        }
    }

    public void setValue(int index, int v)throws SAPAttributeException
    {
        checkIndex(index);

        switch (infos[index].attrType)
        {
        case SAPAttributeType.TYPC:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPNUM:
            values[index] = Integer.toString(v);

            break;

        case SAPAttributeType.TYPP:
            // Every int is exact as a double, so the stored BigDecimal matches v exactly.
            values[index] = new BigDecimal((double) v);

            break;

        case SAPAttributeType.TYPX:
            if (infos[index].attrLength == 1)
            {
                // Keeps the low 8 bits; for example, 300 is stored as 44.
                values[index] = new Byte((byte) v);
                break;
            }
            throw new SAPAttributeException("SAPStructParameter.setValue"+
                    ": type mismatch.");

        case SAPAttributeType.TYPFLOAT:
            values[index] = new Double(v);

            break;

        case SAPAttributeType.TYPINT:
            values[index] = new Integer(v);

            break;

        case SAPAttributeType.TYPINT2:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPINT1:
            // Keeps the low 16 bits; for example, 40000 is stored as -25536.
            values[index] = new Short((short) v);

            break;
        default:
            throw new SAPAttributeException("SAPStructParameter.setValue"+
                    ": type mismatch.");
        }
    }

    public void setValue(int index, short v)throws SAPAttributeException
    {
        checkIndex(index);

        switch (infos[index].attrType)
        {
        case SAPAttributeType.TYPC:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPNUM:
            values[index] = Short.toString(v);

            break;

        case SAPAttributeType.TYPP:
            values[index] = new BigDecimal((double) v);

            break;

        case SAPAttributeType.TYPX:
            if (infos[index].attrLength == 1)
            {
                // Keeps the low 8 bits; for example, short 300 is stored as 44.
                values[index] = new Byte((byte) v);
                break;
            }
            throw new SAPAttributeException("SAPStructParameter.setValue"+
                    ": type mismatch.");

        case SAPAttributeType.TYPFLOAT:
            values[index] = new Double(v);

            break;

        case SAPAttributeType.TYPINT:
            values[index] = new Integer(v);

            break;

        case SAPAttributeType.TYPINT2:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPINT1:
            values[index] = new Short(v);

            break;

        default:
            throw new SAPAttributeException("SAPStructParameter.setValue"+
                    ": type mismatch.");
        }
    }

    public void setValue(int index, String v) throws SAPAttributeException
    {
        checkIndex(index);

        switch (infos[index].attrType)
        {
        case SAPAttributeType.TYPC:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPNUM:
            // Stored as given, with no parsing and no check against the attribute length.
            values[index] = v;

            break;

        case SAPAttributeType.TYPP:
            // Parsing keeps the written scale; for example, "12.50" keeps scale 2. Invalid text
            // throws NumberFormatException.
            values[index] = new BigDecimal(v);

            break;

        case SAPAttributeType.TYPX:
            if (this.infos[index].attrLength == 1)
            {
                // Decimal text in -128..127 only; for example, "200" throws NumberFormatException.
                values[index] = new Byte(v);
                break;
            }
            throw new SAPAttributeException("SAPStructParameter.setValue"+
                    ": type mismatch.");

        case SAPAttributeType.TYPFLOAT:
            // Accepts floating-point text; for example, "1e3" is stored as 1000.0.
            values[index] = new Double(v);

            break;

        case SAPAttributeType.TYPINT:
            // Integer text only; for example, "12.0" throws NumberFormatException.
            values[index] = new Integer(v);

            break;

        case SAPAttributeType.TYPINT2:
		/* FALLS THROUGH */
        case SAPAttributeType.TYPINT1:
            values[index] = new Short(v);

            break;

        default:
            throw new SAPAttributeException("SAPStructParameter.setValue"+
                    ": type mismatch.");
        }
    }

    public void setValue(String name, byte v)throws SAPAttributeException
    {
        // Each name-based overload resolves the index through getIndex, which throws
        // SAPAttributeException for an unknown name, and then uses the matching index overload.
        setValue(getIndex(name), v);
    }

    public void setValue(String name, BigDecimal v)throws SAPAttributeException
    {
        setValue(getIndex(name), v);
    }

    public void setValue(String name, byte[] v)throws SAPAttributeException
    {
        setValue(getIndex(name), v);
    }

    public void setValue(String name, double v)throws SAPAttributeException
    {

        setValue(getIndex(name), v);
    }

    public void setValue(String name, int v)throws SAPAttributeException
    {
        setValue(getIndex(name), v);
    }

    public void setValue(String name, short v)throws SAPAttributeException
    {

        setValue(getIndex(name), v);
    }

    public void setValue(String name, String v)throws SAPAttributeException
    {
        setValue(getIndex(name), v);
    }

    public void setTimeValue(int index, Date v) throws SAPAttributeException
    {
        checkIndex(index);

        // Same rule as setDateValue, but only for TYPTIME attributes; null clears the slot.
        if (infos[index].attrType == SAPAttributeType.TYPTIME)
            values[index] = v;
        else
            throw new SAPAttributeException("SAPStructParameter."+
                    "setTimeValue: type mismatch.");
    }

    public void setTimeValue(String name, Date v) throws SAPAttributeException
    {
        setTimeValue(getIndex(name), v);
    }

    public String toString()
    {
        return values.toString();
    }

    /**
     * write attribute-info to System.out.
     */
    public void dumpInfo()
    {
        // Prints one line per attribute. The empty catch skips any attribute whose line throws,
        // such as one with a null value, so only attributes that are set get printed.
        for (int i = 0; i < infos.length; i++)
        {
            try
            {
                System.out.println(infos[i].attrName + ", type "
                        + infos[i].attrType + ", value: " + values[i].toString());
            }
            catch (Exception e)
            {}
        }
    }

    /**
     * get index of attribute.
     * @param  parameterName name of the attribute in this structure
     * @return <code>int</code> - index
     * @exception  SAPAttributeException if passed parameterName does not exist in this structure
     */
    public int getIndex(String parameterName) throws SAPAttributeException
    {
        // Unlike findAttributeIndex, this allocates the value array when it is missing, so
        // name-based setters have slots to write into.
        if (values == null)
        {
            values = new Serializable[infos.length];
        }

        for (int i = 0; i < infos.length; i++)
        {
            // Exact, case-sensitive match in which the first attribute wins when names repeat; the
            // error message puts the requested name directly after the text.
            if (infos[i].attrName.equals(parameterName))
            {
                return i;
            }
        }
        throw new SAPAttributeException("SAPStructParameter.getIndex: no such attribute." + parameterName);
    }

    void resetType()
    {
        // Sets the structure-level code back to 0, the same value both create() methods set.
        attrType = 0;
    }

}
