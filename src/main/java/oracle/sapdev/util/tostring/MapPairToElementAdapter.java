package oracle.sapdev.util.tostring;

import oracle.sapdev.util.enum_.MapPair;

/**
 * Lets a MapPairToString act as the ElementToString that ListToString needs.
 */
public class MapPairToElementAdapter implements ElementToString {

  private MapPairToString mapPairToString;

  public MapPairToElementAdapter(final MapPairToString mapPairToString) {
    //-------------------------------------------------------------------
    super();
    //-------------------------------------------------------------------
    this.mapPairToString = mapPairToString;
  }
  
  /**
   * Converts an object to its string equivalent.
   * The object must be probably either be an item from a List
   * or an item from an Iterator. Issue is that 
   * Iterator and its subclasses are not extensible and
   * we cannot make them extend from List. Therefore, we only
   * know we are iterating something.
   *
   * @param perhapsMapPair an object, hopefully an instance of MapPair
   * @param sb the receiving string buffer
   */
  public void toStringBuffer(final Object perhapsMapPair,
                             final StringBuffer sb) {
    // An element that is not a MapPair makes this cast throw ClassCastException; null passes the
    // cast unchanged.
    this.mapPairToString.toStringBuffer((MapPair) perhapsMapPair, sb);
  }

}
