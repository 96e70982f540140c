package oracle.sapdev.util.tostring;

import oracle.sapdev.util.enum_.MapPair;

// Convenience utility class ..
public class DefaultMapPairToString implements MapPairToString {

  private String separator;

  public DefaultMapPairToString(final String separator) {
    //--------------------------------------------------
    super();
    //--------------------------------------------------
    this.separator    = separator;
  }

  /**
   * The default separator gives "key: value", e.g. key "a" with value 1 becomes "a: 1".
   */
  public DefaultMapPairToString() {
    this(": ");
  }

  protected final String
  getSeparator() {
    return this.separator;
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
    final Object enumKey   = mapPair.getKey();
    final Object enumValue = mapPair.getValue();
    // A null key or value is written as "null", so the separator always appears between two parts.
    if (enumKey != null)
      sb.append(enumKey.toString());
    else
      sb.append("null");
    sb.append(this.separator);
    if (enumValue != null)
      sb.append(enumValue.toString());
    else
      sb.append("null");
  }

}
