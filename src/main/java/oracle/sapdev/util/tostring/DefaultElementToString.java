package oracle.sapdev.util.tostring;

/**
 * Formats an element as String.valueOf does, so null is written as "null".
 */
public class DefaultElementToString implements ElementToString {

  public void toStringBuffer(final Object elem,
                             final StringBuffer sb) {
    sb.append(String.valueOf(elem));
  }

}
