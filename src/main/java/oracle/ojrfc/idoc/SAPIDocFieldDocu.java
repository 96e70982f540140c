package oracle.ojrfc.idoc;

/**
 *  Documentation of a field in a segment.
 */
public final class SAPIDocFieldDocu extends SAPIDocBaseDocu {

  /**
   *  The field name.
   */
  private SAPIDocFieldName name;

  /**
   *  Constructor.
   *
   *  @param  name   The field name.
   *  @param  text   The documentation text.
   *  @param  links  The links to related documentation.
   */
  public SAPIDocFieldDocu(final SAPIDocFieldName  name,
                          final String            text,
                          final String[]          links) {

    // Text and links go to the base class; only the field name is kept here.
    super(text, links);
    this.name = name;
  }

  /**
   *  Constructor.
   *
   *  @param  name   The field name.
   *  @param  text   The documentation text.
   *  @param  links  The links to related documentation.
   */
  public SAPIDocFieldDocu(final String    name,
                          final String    text,
                          final String[]  links) {

    // Wraps the plain string so that both constructors store a SAPIDocFieldName.
    this(new SAPIDocFieldName(name), text, links);
  }

  /**
   *  Get the field name.
   *
   *  @return  The field name.
   */
  public SAPIDocFieldName getName() {

    return name;
  }

  /**
   *  Get the field documentation as a string.
   *
   *  @return  The documentation string.
   */
  public String toString() {

    // The name comes first, on its own line, followed by the base class text.
    return new StringBuffer()
      .append("Name: ")
      .append(name).append("\n")
      .append(super.toString())
      .toString();
  }
}
