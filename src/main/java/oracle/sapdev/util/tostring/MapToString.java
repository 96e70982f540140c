/*
 * Renders map contents as text by reusing ListToString with the same prefix, infix, postfix and
 * empty rules. Each entry is a MapPair, formatted by a MapPairToString strategy that
 * MapPairToElementAdapter turns into an ElementToString. HashMap and Hashtable inputs are wrapped
 * in iterator or enumeration classes and passed down the same path, so all formatting and locking
 * happen inside ListToString.
 */
package oracle.sapdev.util.tostring;

import java.util.HashMap;
import java.util.Hashtable;

import oracle.sapdev.util.enum_.HashtableEnumeration;
import oracle.sapdev.util.enum_.MapEnumeration;
import oracle.sapdev.util.iter.HashMapIterator;
import oracle.sapdev.util.iter.MapIterator;

public class MapToString {
 
  /**
   * Holds all formatting settings; this class only delegates to it.
   */
  private ListToString listToString;

  public MapToString(final MapPairToString mapPairToString,
                     final String prefix,
                     final String infix,
                     final String postfix,
                     final String empty) {
    //--------------------------------------------------
    super();
    //--------------------------------------------------
    this.listToString = new ListToString(new MapPairToElementAdapter(mapPairToString), 
                                         prefix, 
                                         infix, 
                                         postfix, 
                                         empty);
  }

  public MapToString(final String prefix,
                     final String infix,
                     final String postfix,
                     final String empty) {
    // The default pair format is "key: value", with null keys or values printed as "null"; e.g.
    // prefix "{", infix ", " and postfix "}" give "{a: 1}".
    this(new DefaultMapPairToString(), 
         prefix, 
         infix, 
         postfix, 
         empty);
  }

  public MapToString(final MapPairToString mapPairToString,
                     final String prefix,
                     final String infix,
                     final String postfix) {
    // With a null empty string, an empty map appends nothing.
    this(mapPairToString,
         prefix,
         infix, 
         postfix, 
         null);
  }

  public MapToString(final String prefix,
                     final String infix,
                     final String postfix) {
    this(new DefaultMapPairToString(), 
         prefix, 
         infix, 
         postfix, 
         null);
  }

  public void toStringBuffer(final MapEnumeration enumeration,
                             final StringBuffer sb) {
    // The call resolves to ListToString's Enumeration overload.
    this.listToString.toStringBuffer(enumeration, sb);
  }
  
  public String toString(final MapEnumeration enumeration) {
    return this.listToString.toString(enumeration);
  }
  
  public void toStringBuffer(final MapIterator iterator,
                             final StringBuffer sb) {
    // The call resolves to ListToString's Iterator overload.
    this.listToString.toStringBuffer(iterator, sb);
  }
  
  public String toString(final MapIterator iterator) {
    return this.listToString.toString(iterator);
  }
  
  /**
   * The HashMap is wrapped in a HashMapIterator and follows the Iterator path.
   */
  public void toStringBuffer(final HashMap hashMap, final StringBuffer sb) {
    toStringBuffer(new HashMapIterator(hashMap),sb);
  }
  
  public String toString(final HashMap hashMap) {
    return toString(new HashMapIterator(hashMap));
  }
  
  /**
   * The Hashtable is wrapped in a HashtableEnumeration and follows the Enumeration path.
   */
  public void toStringBuffer(final Hashtable hashTable, final StringBuffer sb) {
    toStringBuffer(new HashtableEnumeration(hashTable),sb);
  }
  
  public String toString(final Hashtable hashTable) {
    return toString(new HashtableEnumeration(hashTable));
  }
    
}
