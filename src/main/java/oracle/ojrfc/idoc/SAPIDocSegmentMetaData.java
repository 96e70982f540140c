package oracle.ojrfc.idoc;

import java.util.Hashtable;

/**
 * Segment metadata holding one field metadata per field, with the fields reachable either by array
 * position or by field name.
 */
public class SAPIDocSegmentMetaData extends SAPIDocBaseMetaData {

// --------------------------------------------------------------------------------
// Member variables

    protected SAPIDocFieldMetaData fieldMetaDatas[];            // array of field meta datas

    /**
     * Maps each field name to its position in fieldMetaDatas, so a name lookup and an index lookup
     * reach the same array slot.
     */
    private Hashtable fieldNameHashtable;                       // hashtable to map names to indices

// --------------------------------------------------------------------------------
// Constructor

    /**
     * Constructs an SAPIDocSegmentMetaData object.
     * @param name The name of the segment meta data.
     * @param fieldMetaDatas The array of field meta datas.
     */
    public SAPIDocSegmentMetaData(SAPIDocSegmentName name,
                                  SAPIDocFieldMetaData fieldMetaDatas[]
                                 ) {

        super(name);

        // The caller's array is kept as is. Later changes to it show through here, but the name
        // table is not rebuilt.
        this.fieldMetaDatas = fieldMetaDatas;
        // An empty field array is accepted; every lookup by name then throws
        // SAPIDocNoSuchComponentException.
        fieldNameHashtable = new Hashtable(fieldMetaDatas.length);

        // The loop walks downward, so with duplicate names the lowest index is put last and wins.
        // A field with a null name makes Hashtable.put throw NullPointerException.
        for ( int i = fieldMetaDatas.length-1; i >= 0; i-- ) {
            fieldNameHashtable.put(fieldMetaDatas[i].getName().getName(), new Integer(i));
        }
    }

// --------------------------------------------------------------------------------
// Methods

    /**
     * Returns the name of the segment meta data.
     * @return the name
     */
    public final SAPIDocSegmentName getName() {
        // The base class stores the name with a wider type; the cast holds because the constructor
        // only takes a SAPIDocSegmentName.
        return (SAPIDocSegmentName)name;
    }

    /**
     * Returns the array of field meta datas.
     * There is one field meta data per field.
     * @return the array of field meta datas
     */
    public final SAPIDocFieldMetaData[] getFieldMetaDatas() {
        // This hands out the internal array, so replacing an element changes this metadata without
        // touching the name table.
        return fieldMetaDatas;
    }

    /**
     * Returns the number of field meta datas.
     * @return the number of field meta datas
     */
    public final int getFieldMetaDataCount() {
        return fieldMetaDatas.length;
    }

    /**
     * Returns the field meta data at <i>index</i>.
     * @param index The index of the field meta data.
     * @return the field meta data
     * @throws SAPIDocNoSuchComponentException Thrown lazy if the field meta data doesn't exist.
     */
    public final SAPIDocFieldMetaData getFieldMetaData(int index)
        throws SAPIDocNoSuchComponentException {

        // A negative or too-large index surfaces as the package's own checked exception instead of
        // the runtime one.
        try {
            return fieldMetaDatas[index];
        } catch ( ArrayIndexOutOfBoundsException ex ) {
            throw new SAPIDocNoSuchComponentException("error: no such field meta data (" +
                                                      ex.getMessage() + ")"
                                                     );
        }
    } 

    /**
     * Returns the field meta data index for the field with name <i>fieldName</i>.
     * @param fieldName The name of the field meta data.
     * @return the field meta data index
     * @throws SAPIDocNoSuchComponentException Thrown lazy if the field meta data doesn't exist.
     */
    public final int getFieldMetaDataIndex(String fieldName)
        throws SAPIDocNoSuchComponentException {

        // An unknown name yields null and is reported below. A null fieldName makes Hashtable.get
        // throw NullPointerException instead.
        Integer index = (Integer)fieldNameHashtable.get(fieldName);

        if ( index == null ) {
            throw new SAPIDocNoSuchComponentException("error: no such field (" + fieldName + ")");
        }
        else {
            return index.intValue();
        }

    }

    /**
     * Returns the field meta data for the field with name <i>fieldName</i>.
     * @param fieldName The name of the field meta data.
     * @return the field meta data
     * @throws SAPIDocNoSuchComponentException Thrown lazy if the field meta data doesn't exist.
     */
    public final SAPIDocFieldMetaData getFieldMetaData(String fieldName)
        throws SAPIDocNoSuchComponentException {

        // The index comes from the table built over this same array, so it is in range unless the
        // array was altered afterwards.
        return fieldMetaDatas[getFieldMetaDataIndex(fieldName)];
    }

    /**
     * Returns the field meta data index for the field with name <i>fieldName</i>.
     * @param fieldName The name of the field meta data.
     * @return the field meta data index
     * @throws SAPIDocNoSuchComponentException Thrown lazy if the field meta data doesn't exist.
     */
    public final int getFieldMetaDataIndex(SAPIDocFieldName fieldName)
        throws SAPIDocNoSuchComponentException {

        return getFieldMetaDataIndex(fieldName.getName());
    }

    /**
     * Returns the field meta data for the field with name <i>fieldName</i>.
     * @param fieldName The name of the field meta data.
     * @return the field meta data
     * @throws SAPIDocNoSuchComponentException Thrown lazy if the field meta data doesn't exist.
     */
    public final SAPIDocFieldMetaData getFieldMetaData(SAPIDocFieldName fieldName)
        throws SAPIDocNoSuchComponentException {

        return getFieldMetaData(fieldName.getName());
    }
}
