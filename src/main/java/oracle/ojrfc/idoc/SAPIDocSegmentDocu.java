package oracle.ojrfc.idoc;

/**
 *  Documentation of an entire segment.
 */
public class SAPIDocSegmentDocu extends SAPIDocBaseDocu {

  /**
   *  The segment's fields documentation.
   */
  private SAPIDocFieldDocu[] fieldDocus;

  /**
   *  Constructor.
   *
   *  @param  text        The documentation text.
   *  @param  links       The links to related documentation.
   *  @param  fieldDocus  The segment's field documentations.
   */
  public SAPIDocSegmentDocu(
    final String              text,
    final String[]            links,
    final SAPIDocFieldDocu[]  fieldDocus
  ) {

    super(text, links);
    // The array is kept without copying, and getFieldDocus returns that same array, so callers
    // share it.
    this.fieldDocus = fieldDocus;
  }

  /**
   *  Get the fields documentation.
   *
   *  @return  The fields documentation.
   */
  public final SAPIDocFieldDocu[] getFieldDocus() {

    return fieldDocus;
  }
}
