package oracle.ojrfc.idoc;

/**
 *  Contents of an IDoc field.
 */
public final class SAPIDocField extends SAPIDocBaseData {

  /**
   *  The field contents/data.
   */
  private String data;

  /**
   *  Constructor.
   *
   *  @param  metaData  The field meta data.
   *  @param  data      The field contents/data.
   */
  public SAPIDocField(final SAPIDocFieldMetaData metaData, final String data) {

    // The data is stored as given, with no length check against the meta data.
    super(metaData);
    this.data = data;
  }

  /**
   *  Get this field's meta data.
   *
   *  @return  The field meta data.
   */
  public SAPIDocFieldMetaData getMetaData() {

    // userObject holds the meta data passed to the constructor, so this cast always succeeds.
    return (SAPIDocFieldMetaData)userObject;
  }

  /**
   *  Get the field's contents/data.
   *
   *  @return  The field contents/data.
   */
  public String getData() {

    return data;
  }

  /**
   *  Get the name of this field.
   *
   *  @return  The field name.
   */
  public SAPIDocFieldName getName() {

    return ((SAPIDocFieldMetaData)userObject).getName();
  }

  /**
   *  Get the string representation of this field.
   *
   *  @return  The field's name and data.
   */
  public String toString() {

    // The format is "name: <data>". The angle brackets make leading and trailing blanks visible.
    return new StringBuffer()
      .append(getName())
      .append(": <")
      .append(data)
      .append(">")
      .toString();
  }
}
