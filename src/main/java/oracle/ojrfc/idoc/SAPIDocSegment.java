package oracle.ojrfc.idoc;

import java.util.Enumeration;

import oracle.ojrfc.idoc.metadatarepo.SAPIDocMetaDataRepo;
import oracle.ojrfc.idoc.rawdata.SAPIDocStringPadder;
import oracle.sapdev.util.enum_.ArrayEnumeration;
import oracle.sapdev.util.tostring.IndentingXStringBuffer;

/**
 *  Contents of an IDoc segment.
 */
public class SAPIDocSegment extends SAPIDocBaseXData {

  /**
   *  The segment's data record as a unified string.
   */
  private String segmentData;

  /**
   *  The segment's field data.
   */
  private String[] fields;

  /**
   *  Constructor.
   *
   *  @param  metaData    The segment meta data.
   *  @param  segmentData The segment's data record as a unified string.
   */
  public SAPIDocSegment(
    final SAPIDocSegmentMetaData  metaData,
    final String                  segmentData
  ) {

    // fields holds one entry per field, and null means the field is not set. segmentData may be
    // null, since the name constructors pass null.
    super(metaData);
    this.segmentData = segmentData;
    fields = new String[metaData.getFieldMetaDataCount()];
  }

  /**
   *  Constructor by segment name.
   *
   *  @param  name  The segment name.
   */
  public SAPIDocSegment(final SAPIDocSegmentName name)
    throws SAPIDocException {

    // Looks up the meta data in the repository and starts without a record string, so every unset
    // field reads as an empty string padded to its length.
    this(SAPIDocMetaDataRepo.getInstance().query(name), null);
  }

  /**
   *  Constructor by segment name.
   *
   *  @param  name  The segment name.
   */
  public SAPIDocSegment(final String name) throws SAPIDocException {

    this(new SAPIDocSegmentName(name));
  }

  /**
   *  Get this segment's meta data.
   *
   *  @return  The segment's meta data.
   */
  public final SAPIDocSegmentMetaData getMetaData() {

    return (SAPIDocSegmentMetaData)userObject;
  }

  /**
   *  Get this segment's name.
   *
   *  @return The segment's name.
   */
  public final SAPIDocSegmentName getName() {

    return ((SAPIDocSegmentMetaData)userObject).getName();
  }

  /**
   *  Check whether a given field is already set or not.
   *
   *  @param  fieldIndex  The field index.
   *
   *  @return  <code>true</code> - The field is already set.
   */
  protected final boolean isSet(final int fieldIndex)
    throws SAPIDocNoSuchComponentException {

    try {
      // An out-of-range index is reported as SAPIDocNoSuchComponentException instead of escaping
      // as an array error.
      return fields[fieldIndex] != null;
    }
    catch (ArrayIndexOutOfBoundsException e) {
      throw new SAPIDocNoSuchComponentException(
        new StringBuffer()
          .append("error: no such field (")
          .append(e.getMessage())
          .append(")")
          .toString()
      );
    }
  }

  /**
   *  Get the unified string record of this segment.
   *
   *  @return  The segment data record as a unified string.
   */
  public final String getSegmentData() {

    // A record string given at construction is returned with the fields that setFieldData wrote
    // into it.
    if (segmentData != null) {
      return segmentData;
    }

    StringBuffer sb = new StringBuffer();

    // Concatenating in index order gives a correct record only because the field offsets are
    // contiguous and follow the index order.
    for (int i = 0; i < fields.length; ++i) {
      if (fields[i] != null) {
        sb.append(fields[i]);
      }
      else {
        // If the meta data lookup fails, this field contributes a zero-length pad and every later
        // field shifts left.
        int fieldLength = 0;
        try {
          fieldLength =
            ((SAPIDocSegmentMetaData)userObject).getFieldMetaData(i)
              .getLength();
        }
        catch (SAPIDocNoSuchComponentException ignore) {
        }
        sb.append(
          SAPIDocStringPadder.pad(
            "",
            fieldLength
          )
        );
      }
    }

    return sb.toString();
  }

  /**
   *  Get the contents of a field.
   *
   *  @param  fieldIndex  The index of the field.
   *
   *  @return  The field contents.
   */
  public final String getFieldData(final int fieldIndex)
    throws SAPIDocNoSuchComponentException {

    try {
      // Lookup order is: an explicitly set field, then a slice of the record string, then padding.
      if (fields[fieldIndex] != null) {
        return fields[fieldIndex];
      }

      if (segmentData != null) {
        try {
          SAPIDocFieldMetaData fieldMetaData =
            ((SAPIDocSegmentMetaData)userObject).getFieldMetaData(fieldIndex);
          // A record shorter than endIndex makes substring throw, which is reported as
          // SAPIDocNoSuchComponentException.
          return segmentData.substring(
            fieldMetaData.beginIndex(),
            fieldMetaData.endIndex()
          );
        }
        catch (IndexOutOfBoundsException e) {
          throw new SAPIDocNoSuchComponentException(
            new StringBuffer()
              .append("error: field extraction from data record failed (")
              .append(e.getMessage())
              .append(")")
              .toString()
          );
        }
      }

      return SAPIDocStringPadder.pad(
        "",
        ((SAPIDocSegmentMetaData)userObject).getFieldMetaData(fieldIndex)
          .getLength()
      );
    }
    catch (ArrayIndexOutOfBoundsException e) {
      // Reached when the index is out of range for the fields array.
      throw new SAPIDocNoSuchComponentException(
        new StringBuffer()
          .append("error: no such field (")
          .append(e.getMessage())
          .append(")")
          .toString()
      );
    }
  }

  /**
   *  Set the contents of a field.
   *
   *  @param  fieldIndex  The index of the field.
   *  @param  fieldData   The field contents.
   */
  public final void setFieldData(
    final int     fieldIndex,
    final String  fieldData
  ) throws SAPIDocNoSuchComponentException {

    try {
      // The meta data lookup runs before the store, so a failing lookup leaves the field
      // unchanged.
      SAPIDocFieldMetaData fieldMetaData =
        ((SAPIDocSegmentMetaData)userObject).getFieldMetaData(fieldIndex);
      int length = fieldMetaData.getLength();
      // Stored after padding to the field length, so getSegmentData can concatenate set fields
      // directly.
      fields[fieldIndex] = SAPIDocStringPadder.pad(fieldData, length);
      // A record string takes the field in its place, padded with blanks if it ends before it.
      if (segmentData != null) {
        segmentData = new StringBuffer(SAPIDocStringPadder.pad(segmentData,
            Math.max(segmentData.length(), fieldMetaData.beginIndex())))
          .replace(fieldMetaData.beginIndex(), fieldMetaData.endIndex(), fields[fieldIndex])
          .toString();
      }
    }
    catch (ArrayIndexOutOfBoundsException e) {
      throw new SAPIDocNoSuchComponentException(
        new StringBuffer()
          .append("error: no such field (")
          .append(e.getMessage())
          .append(")")
          .toString()
      );
    }
  }

  /**
   *  Check whether a given field is already set or not.
   *
   *  @param  fieldName  The field name.
   *
   *  @return  <code>true</code> - The field is already set.
   */
  public final boolean isSet(final String fieldName)
    throws SAPIDocNoSuchComponentException {

    // Resolves the name to an index through the meta data, then the index form does the check.
    return
      isSet(
        ((SAPIDocSegmentMetaData)userObject).getFieldMetaDataIndex(fieldName)
      );
  }

  /**
   *  Check whether a given field is already set or not.
   *
   *  @param  fieldName  The field name.
   *
   *  @return  <code>true</code> - The field is already set.
   */
  public final boolean isSet(final SAPIDocFieldName fieldName)
    throws SAPIDocNoSuchComponentException {

    return
      isSet(
        ((SAPIDocSegmentMetaData)userObject).getFieldMetaDataIndex(fieldName)
      );
  }

  /**
   *  Get the contents of a field.
   *
   *  @param  fieldName  The field name.
   *
   *  @return  The field contents.
   */
  public final String getFieldData(final String fieldName)
    throws SAPIDocNoSuchComponentException {

    return getFieldData(
      ((SAPIDocSegmentMetaData)userObject).getFieldMetaDataIndex(fieldName)
    );
  }

  /**
   *  Get the contents of a field.
   *
   *  @param  fieldName  The field name.
   *
   *  @return  The field contents.
   */
  public final String getFieldData(final SAPIDocFieldName fieldName)
    throws SAPIDocNoSuchComponentException {

    return getFieldData(
      ((SAPIDocSegmentMetaData)userObject).getFieldMetaDataIndex(fieldName)
    );
  }

  /**
   *  Get a field.
   *
   *  @param  fieldIndex  The field index.
   *
   *  @return  A field.
   */
  public final SAPIDocField getField(final int fieldIndex)
    throws SAPIDocNoSuchComponentException {

    // Builds a new field object on each call, so holding it does not tie it to later changes in
    // this segment.
    return new SAPIDocField(
      ((SAPIDocSegmentMetaData)userObject).getFieldMetaData(fieldIndex),
      getFieldData(fieldIndex)
    );
  }

  /**
   *  Get a field.
   *
   *  @param  fieldName  The field name.
   *
   *  @return  A field.
   */
  public final SAPIDocField getField(final String fieldName)
    throws SAPIDocNoSuchComponentException {

    return getField(
      ((SAPIDocSegmentMetaData)userObject).getFieldMetaDataIndex(fieldName)
    );
  }

  /**
   *  Get a field.
   *
   *  @param  fieldName  The field name.
   *
   *  @return  A field.
   */
  public final SAPIDocField getField(final SAPIDocFieldName fieldName)
    throws SAPIDocNoSuchComponentException {

    return getField(
      ((SAPIDocSegmentMetaData)userObject).getFieldMetaDataIndex(fieldName)
    );
  }

  /**
   *  Set the contents of a field.
   *
   *  @param  fieldName   The field name.
   *  @param  fieldData   The field contents.
   */
  public final void setFieldData(
    final String  fieldName,
    final String  fieldData
  ) throws SAPIDocNoSuchComponentException {

    setFieldData(
      ((SAPIDocSegmentMetaData)userObject).getFieldMetaDataIndex(fieldName),
      fieldData
    );
  }

  /**
   *  Set the contents of a field.
   *
   *  @param  fieldName   The field name.
   *  @param  fieldData   The field contents.
   */
  public final void setFieldData(
    final SAPIDocFieldName  fieldName,
    final String            fieldData
  ) throws SAPIDocNoSuchComponentException {

    setFieldData(
      ((SAPIDocSegmentMetaData)userObject).getFieldMetaDataIndex(fieldName),
      fieldData
    );
  }

  /**
   *  Get an enumeration of this segment's descendants.
   *
   *  @return  An enumeration of this segment's descendants.
   */
  public final Enumeration segmentDepthFirstEnumeration() {

    return depthFirstEnumeration();
  }

  /**
   *  Get the total number of fields in this segment.
   *
   *  @return The total number of fields in this segment.
   */
  public final int getFieldCount() {

    return fields.length;
  }

  /**
   *  Get an enumeration of all fields in this segment. The enumeration
   *  returns strings of the field contents.
   *
   *  @return An enumeration of segment fields.
   */
  public final Enumeration fieldDatas() {

    int fieldCnt = getFieldCount();
    // This local array shadows the fields member and collects getFieldData results, so unset
    // fields appear padded.
    String[] fields = new String[fieldCnt];

    for (int i = 0; i < fieldCnt; ++i) {
      try {
        // Indexes stay within the field count, so a failure can only come from the meta data
        // lookup, and it leaves that entry null.
        fields[i] = getFieldData(i);
      }
      catch (SAPIDocNoSuchComponentException neverHappens) {
      }
    }

    return new ArrayEnumeration(fields);
  }

  /**
   *  Get an enumeration of all fields in this segment. The enumeration
   *  returns IDoc field objects.
   *
   *  @return An enumeration of segment field objects.
   */
  public final Enumeration fields() {

    int fieldCnt = getFieldCount();
    SAPIDocField[] fields = new SAPIDocField[fieldCnt];

    for (int i = 0; i < fieldCnt; ++i) {
      try {
        // Same rule as fieldDatas: a failed lookup leaves that entry null.
        fields[i] = getField(i);
      }
      catch (SAPIDocNoSuchComponentException neverHappens) {
      }
    }

    return new ArrayEnumeration(fields);
  }

  /**
   *  Get the string representation of this segment and all its descendants.
   *
   *  @return  The string representation of this segment and its descendants.
   */
  public final String toString() {

    // Writes one line with the name and fields, then each child segment on its own line, indented
    // by two spaces.
    IndentingXStringBuffer sb = new IndentingXStringBuffer();

    sb
      .append(getName())
      .append(": (").append(fields(), " ", ", ", " ").append(")");
    sb.indent("  ");
    sb.append(segments(), "\n", "\n", "");
    sb.unindent("  ");

    return sb.toString();
  }
}
