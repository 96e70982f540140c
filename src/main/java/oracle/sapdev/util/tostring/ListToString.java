/*
 * Renders a sequence as text: prefix, then the elements separated by infix, then postfix, or only
 * the empty string when there are no elements. The text for each element comes from an
 * ElementToString strategy. Every input type (List, Vector, byte or Object array) is turned into
 * an Enumeration or Iterator and handed to the matching toStringBuffer, which does all the work.
 * The toString variants reuse one internal buffer under a lock and return a String copy. A null
 * prefix, infix, postfix or empty string is simply left out.
 */
package oracle.sapdev.util.tostring;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.sapdev.util.iter.ArrayIterator;

public class ListToString {

  private ElementToString elementToString;
  private String prefix, infix, postfix;
  private String empty;
  /**
   * Scratch buffer shared by all toString calls; it is cleared at the start of each call and
   * guarded by its own monitor.
   */
  private StringBuffer internalResult;
  
  public ListToString(final ElementToString elementToString,
                       final String prefix,
                       final String infix,
                       final String postfix,
                       final String empty) {
    //------------------------------------------------------------
    super();
    //------------------------------------------------------------
    this.elementToString     = elementToString;
    this.prefix              = prefix;
    this.infix               = infix;
    this.postfix             = postfix;
    this.empty               = empty;
    this.internalResult      = new StringBuffer();
  }

  public ListToString(final String prefix,
                       final String infix,
                       final String postfix,
                       final String empty) {
    this(new DefaultElementToString(), 
         prefix, 
         infix, 
         postfix, 
         empty);
  }

  public ListToString(final ElementToString elementToString,
                       final String prefix,
                       final String infix,
                       final String postfix) {
    // With a null empty string, an empty input appends nothing at all.
    this(elementToString,
         prefix,
         infix, 
         postfix, 
         null);
  }

  public ListToString(final String prefix,
                       final String infix,
                       final String postfix) {
    this(new DefaultElementToString(), 
         prefix, 
         infix, 
         postfix, 
         null);
  }

  public synchronized void toStringBuffer(final Enumeration enumeration,
                                          final StringBuffer sb) {
    // Prefix and postfix appear only when there is at least one element; e.g. prefix "[", infix ",
    // ", postfix "]" and empty "[]" give "[a, b]" for a and b, and "[]" for no elements.
    if (enumeration.hasMoreElements()) 
    {
      if (this.prefix != null)
        sb.append(this.prefix);
      // The first element is written without an infix before it, so n elements get n-1 infixes.
      this.elementToString.toStringBuffer(enumeration.nextElement(), sb);
      while (enumeration.hasMoreElements())
      {
         if (this.infix != null)
           sb.append(this.infix);
         this.elementToString.toStringBuffer(enumeration.nextElement(), sb);
      }
      if (this.postfix != null)
        sb.append(this.postfix);
    }
    else // empty case
    {
      if (this.empty != null)
        sb.append(empty);
    }
  }
  
  public String toString(final Enumeration enumeration) {
    // Locks the scratch buffer first and then this object, through the synchronized
    // toStringBuffer; both toString variants take the locks in that order.
    synchronized (this.internalResult) {
      this.internalResult.setLength(0);
      toStringBuffer(enumeration, this.internalResult);
      // The returned String is a copy, so later reuse of the buffer does not change it.
      return this.internalResult.toString();
    }
  }
  
  public synchronized void toStringBuffer(final Iterator iterator,
                                          final StringBuffer sb) {
    if (iterator.hasNext()) 
    {
      if (this.prefix != null)
        sb.append(this.prefix);
      this.elementToString.toStringBuffer(iterator.next(), sb);
      while (iterator.hasNext())
      {
         if (this.infix != null)
           sb.append(this.infix);
         this.elementToString.toStringBuffer(iterator.next(), sb);
      }
      if (this.postfix != null)
        sb.append(this.postfix);
    }
    else // empty case
    {
      if (this.empty != null)
        sb.append(empty);
    }
  }
  
  public String toString(final Iterator iterator) {
    synchronized (this.internalResult) {
      this.internalResult.setLength(0);
      toStringBuffer(iterator, this.internalResult);
      return this.internalResult.toString();
    }
  }

  /**
   * Lists take the Iterator path.
   */
  public void toStringBuffer(final List list, final StringBuffer sb) {
    toStringBuffer(list.iterator(),sb);
  }
  
  public String toString(final List list) {
    return toString(list.iterator());
  }
  
  /**
   * Vectors take the Enumeration path through elements().
   */
  public void toStringBuffer(final Vector vector, final StringBuffer sb) {
    toStringBuffer(vector.elements(),sb);
  }
  
  public String toString(final Vector vector) {
    return toString(vector.elements());
  }
  
  /**
   * The array is wrapped in an ArrayIterator and formatted through the Iterator path.
   */
  public void toStringBuffer(final byte[] bytes, final StringBuffer sb) {
    toStringBuffer(new ArrayIterator(bytes),sb);
  }

  public String toString(final byte[] bytes) {
    return toString(new ArrayIterator(bytes));
  }
  
  public void toStringBuffer(final Object[] objects, final StringBuffer sb) {
    toStringBuffer(new ArrayIterator(objects),sb);
  }
  
  public String toString(final Object[] objects) {
    return toString(new ArrayIterator(objects));
  }
    
}
