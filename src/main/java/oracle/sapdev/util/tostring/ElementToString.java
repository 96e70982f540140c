package oracle.sapdev.util.tostring;

/**
 * Formats one iterated element by appending to the caller's buffer, so ListToString can build a
 * whole listing in one buffer.
 */
public interface ElementToString {

  /**
   * Converts an object to its string equivalent.
   * The object must be probably either be an item from a List
   * or an item from an Iterator. Issue is that 
   * Iterator and its subclasses are not extensible and
   * we cannot make them extend from List. Therefore, we only
   * know we are iterating something.
   *
   * @param elem the iterated element to be converted.
   * @param sb the string buffer used to build the results
   */
  public void toStringBuffer(final Object elem,
                             final StringBuffer sb);

}
