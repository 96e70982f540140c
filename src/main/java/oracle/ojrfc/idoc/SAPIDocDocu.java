package oracle.ojrfc.idoc;

/**
 *  Documentation of an IDoc type.
 */
public final class SAPIDocDocu extends SAPIDocBaseDocu {

  /**
   *  Constructor.
   *
   *  @param  text   The documentation text.
   *  @param  links  The links to related documentation.
   */
  public SAPIDocDocu(final String text, final String[] links) {

    // Adds nothing to the base class; the separate type marks documentation of a whole IDoc type.
    super(text, links);
  }
}
