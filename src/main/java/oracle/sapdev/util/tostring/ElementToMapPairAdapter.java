package oracle.sapdev.util.tostring;

import oracle.sapdev.util.enum_.MapPair;

/**
 * Reverse bridge: formats map pairs with an ElementToString, which receives the whole MapPair as a
 * plain Object.
 */
public class ElementToMapPairAdapter implements MapPairToString {

  private ElementToString elementToString;

  public ElementToMapPairAdapter(final ElementToString elementToString) {
    //-------------------------------------------------------------------
    super();
    //-------------------------------------------------------------------
    this.elementToString = elementToString;
  }
 
  /**
   * Converts a MapPair to its string equivalent.
   * If the implementation of MapPair is time-consuming,
   * it is likely the intent that the implementation of
   * MapPairToString cache the relevant values for
   * reasonable performance.
   *
   * @param mapPair the map pair to be converted.
   * @param sb the receiving string buffer
   */
  public void toStringBuffer(final MapPair mapPair,
                             final StringBuffer sb) {
    this.elementToString.toStringBuffer(mapPair, sb);
  }

}
