package oracle.ojrfc.idoc;

/**
 *  Definition of the meta data for an IDoc field.
 */
public final class SAPIDocFieldMetaData extends SAPIDocBaseMetaData {

  /**
   *  The length of the field.
   */
  private int length;

  /**
   *  The first byte of the field within the segment's buffer.
   */
  private int byteFirst;

  /**
   *  Constructor.
   *
   *  @param  name       The field name.
   *  @param  length     The length of the field.
   *  @param  byteFirst  The first byte of the field within the segment's
   *                     buffer.
   */
  public SAPIDocFieldMetaData(
    final SAPIDocFieldName  name,
    final int               length,
    final int               byteFirst
  ) {

    // byteFirst is a zero-based offset into the segment's data record, and length is a character
    // count. Neither value is range checked.
    super(name);
    this.length = length;
    this.byteFirst = byteFirst;
  }

  /**
   *  Constructor.
   *
   *  @param  name       The field name.
   *  @param  length     The length of the field.
   *  @param  byteFirst  The first byte of the field within the segment's
   *                     buffer.
   */
  public SAPIDocFieldMetaData(
    final String  name,
    final int     length,
    final int     byteFirst
  ) {

    this(new SAPIDocFieldName(name), length, byteFirst);
  }

  /**
   *  Get the field name.
   *
   *  @return  The field name.
   */
  public SAPIDocFieldName getName() {

    return (SAPIDocFieldName)name;
  }

  /**
   *  Get the field length.
   *
   *  @return  The field length.
   */
  public int getLength() {

    return length;
  }

  /**
   *  Get the index of the first byte of the field within the segment's
   *  buffer.
   *
   *  @return  The index of the first byte of the field within the
   *           segment's buffer.
   */
  public int getByteFirst() {

    return byteFirst;
  }

  /**
   *  Get the start index of this field for use in a substring operation.
   *
   *  @return  The first byte index of this field.
   */
  public int beginIndex() {

    // Returns the same value as getByteFirst, named to pair with endIndex.
    return byteFirst;
  }

  /**
   *  Get the end index of this field for use in a substring operation.
   *
   *  @return  The index just past the last byte of this field.
   */
  public int endIndex() {

    // The end is exclusive, so substring(beginIndex(), endIndex()) yields exactly length
    // characters. For example, DOCNUM with length 16 at 13 gives the range 13..29.
    return byteFirst + length;
  }

  /**
   *  Dump the field meta data to a string.
   *
   *  @return  A string representing the field meta data.
   */
  public String toString() {

    // Appends the length and the offset after the base class text.
    StringBuffer sb = new StringBuffer(super.toString());
    sb.append("\nLength: ").append(length);
    sb.append("\nOffset: ").append(byteFirst);
    return sb.toString();
  }
}
