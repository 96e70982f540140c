package oracle.sapdev.util.tostring;

import oracle.sapdev.util.enum_.MapPair;

/**
 * Formats one key/value pair by appending to the caller's buffer, as MapToString uses it.
 */
public interface MapPairToString {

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
                             final StringBuffer sb);

}
