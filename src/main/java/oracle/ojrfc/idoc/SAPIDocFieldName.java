package oracle.ojrfc.idoc;

/**
 *  The name of an IDoc field.
 */
public final class SAPIDocFieldName extends SAPIDocBaseName {

  /**
   *  The field name.
   */
  private String name;

  /**
   *  Constructor.
   *
   *  @param  name  The field name.
   */
  public SAPIDocFieldName(final String name) {

    // The string is stored as given; getName and fullName both return it unchanged.
    this.name = name;
  }

  /**
   *  Get the field name.
   *
   *  @return  The field name.
   */
  public String getName() {

    return name;
  }

  /**
   *  Get the full/complete field name.
   *
   *  @return  The full field name.
   */
  public String fullName() {

    // A field name has no further parts here, so the full name is the plain name.
    return name;
  }
}
