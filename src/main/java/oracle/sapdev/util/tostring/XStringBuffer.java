/*
 * Wraps a StringBuffer and appends text to it, rewriting every line break (CR LF, a lone CR or a
 * lone LF) as the platform line separator. That separator is read once from the "line.separator"
 * system property. Every append overload first turns its argument into a String: String.valueOf
 * for primitives and plain objects, or a ListToString or MapToString formatter for enumerations,
 * iterators, vectors, lists, arrays and maps. Each result then passes through appendInternal,
 * which does the conversion while holding the wrapped buffer's lock, and each append returns this
 * so calls can be chained. The wrapped buffer is shared through the StringBuffer constructor and
 * toStringBuffer, so text written to it directly skips the line-break conversion.
 */
package oracle.sapdev.util.tostring;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.sapdev.util.enum_.MapEnumeration;
import oracle.sapdev.util.iter.MapIterator;

public class XStringBuffer
{

    /**
     * The one buffer that every append writes into. Being final, it can't be replaced, but its
     * contents can still change through setLength, toStringBuffer or whoever passed it to the
     * constructor.
     */
    protected final StringBuffer stringBuffer;

    /**
     * The capacity is passed straight to StringBuffer, which throws NegativeArraySizeException for
     * a negative value; the buffer still grows past it as needed.
     */
    public XStringBuffer(int capacity)
    {
        stringBuffer = new StringBuffer(capacity);
    }

    public XStringBuffer()
    {
        stringBuffer = new StringBuffer();
    }

    /**
     * Starts the buffer with s exactly as given, so line breaks in this initial text are not
     * converted; a null s makes StringBuffer throw NullPointerException.
     */
    public XStringBuffer(String s)
    {
        stringBuffer = new StringBuffer(s);
    }

    /**
     * Adopts sbuf itself rather than a copy, so the caller and this wrapper see each other's
     * writes. A null sbuf is stored as is and fails on first use.
     */
    public XStringBuffer(StringBuffer sbuf)
    {
        stringBuffer = sbuf;
    }

    /**
     * Hands out the live buffer, not a snapshot; appending to it directly bypasses line-break
     * conversion.
     */
    public StringBuffer toStringBuffer()
    {
        return stringBuffer;
    }

    // Appends s, replacing every "\r\n", "\r" and "\n" by the system line separator.
    protected XStringBuffer appendInternal(String s)
    {
        // s must be non-null, since s.length() would throw; every public caller maps null to the
        // text "null" before getting here.
        int length = s.length();


        // start is the index of the first character not yet copied; each break flushes
        // chars[start, j) and then the separator.
        int start = 0;

        // Copying into a char array lets each run between breaks be appended by offset and count,
        // without building substrings.
        char chars[] = new char[length];
        s.getChars(0, length, chars, 0);
        // Locks the StringBuffer's own monitor, which its methods also use, so the converted text
        // lands as one unbroken block even when other threads append to the same buffer.
        synchronized(stringBuffer)
        {
            // Reserves room for the worst case, in which every character is a single-character
            // break replaced by a two-character separator and the text doubles; a longer separator
            // still works, because StringBuffer grows on demand.
            stringBuffer.ensureCapacity(stringBuffer.length() + 2 * s.length());
            for(int j = 0; j < length; j++)
            {
                if(chars[j] == '\r')
                {
                    // A CR followed by LF counts as one break. j++ skips the LF so the next pass
                    // doesn't treat it as a second break. Example with separator "\n": for
                    // "a\r\nb", j=1 flushes "a", appends "\n" and sets start=3, and the tail step
                    // adds "b", giving "a\nb".
                    if(j + 1 < length && chars[j + 1] == '\n')
                    {
                        stringBuffer.append(chars, start, j - start);
                        stringBuffer.append(systemLineSep);
                        start = j + 2;
                        j++;
                    } else
                    {
                        // A CR not followed by LF, including a CR as the last character, also
                        // becomes one separator.
                        stringBuffer.append(chars, start, j - start);
                        stringBuffer.append(systemLineSep);
                        start = j + 1;
                    }
                } else
                if(chars[j] == '\n')
                {
                    stringBuffer.append(chars, start, j - start);
                    stringBuffer.append(systemLineSep);
                    start = j + 1;
                }
            }

            // Flushes whatever follows the last break. When the text ends in a break, start equals
            // length and nothing is added; an empty s appends nothing at all.
            if(start < length)
                stringBuffer.append(chars, start, length - start);
            return this;
        }
    }

    public int length()
    {
        return stringBuffer.length();
    }

    /**
     * Shortening cuts off the end, and lengthening pads with '\0' characters; StringBuffer throws
     * IndexOutOfBoundsException for a negative length.
     */
    public void setLength(int newLength)
    {
        stringBuffer.setLength(newLength);
    }

    /**
     * String.valueOf gives "null" for a null obj and obj.toString() otherwise, and line breaks in
     * that text are converted too. An array passed alone lands here and prints as its type and
     * hash, not its elements.
     */
    public XStringBuffer append(Object obj)
    {
        return appendInternal(String.valueOf(obj));
    }

    public XStringBuffer append(String s)
    {
        // Matches String.valueOf(Object) for null, but keeps the String overload so that string
        // arguments don't resolve to append(Object).
        return s == null ? appendInternal("null") : appendInternal(s);
    }

    public XStringBuffer append(char chars[])
    {
        // The check is needed because String.valueOf(char[]) throws NullPointerException on a null
        // array instead of returning "null".
        return chars == null ? appendInternal("null") : appendInternal(String.valueOf(chars));
    }

    public XStringBuffer append(char chars[], int offset, int count)
    {
        // Only a null array is caught here; an offset or count outside the array makes
        // String.valueOf throw IndexOutOfBoundsException.
        return chars == null ? appendInternal("null") : appendInternal(String.valueOf(chars, offset, count));
    }

    public XStringBuffer append(char c)
    {
        // Each call is converted on its own, so appending '\r' and then '\n' in two separate calls
        // yields two separators, while the string "\r\n" in one call yields one.
        return appendInternal(String.valueOf(c));
    }

    public XStringBuffer append(boolean value)
    {
        return appendInternal(String.valueOf(value));
    }

    public XStringBuffer append(int i)
    {
        // Decimal digits hold no line breaks; the number still goes through appendInternal so that
        // it takes the buffer lock like every other append.
        return appendInternal(String.valueOf(i));
    }

    public XStringBuffer append(long l)
    {
        return appendInternal(String.valueOf(l));
    }

    public XStringBuffer append(float f)
    {
        return appendInternal(String.valueOf(f));
    }

    public XStringBuffer append(double d)
    {
        return appendInternal(String.valueOf(d));
    }

    public String toString()
    {
        // Returns a String snapshot; later appends don't change it.
        return stringBuffer.toString();
    }

    public XStringBuffer append(Enumeration e, ListToString tostring)
    {
        // A null collection appends the text "null". The formatter is only called when e is
        // non-null, and a null tostring then throws NullPointerException. Whatever the
        // formatter returns still goes through line-break conversion. The same rules hold for
        // every collection and map overload below.
        return e != null ? appendInternal(tostring.toString(e)) : appendInternal("null");
    }

    public XStringBuffer append(Enumeration e, ElementToString etostring, String elprefix, String elseparator, String elpostfix, String empty)
    {
        // Builds a new ListToString from the given element formatter, prefix, separator, postfix
        // and empty text for this single call, then drops it. The shorter forms below leave out
        // the element formatter, the empty text, or both.
        return e != null ? appendInternal((new ListToString(etostring, elprefix, elseparator, elpostfix, empty)).toString(e)) : appendInternal("null");
    }

    public XStringBuffer append(Enumeration e, String elprefix, String elseparator, String elpostfix, String empty)
    {
        return e != null ? appendInternal((new ListToString(elprefix, elseparator, elpostfix, empty)).toString(e)) : appendInternal("null");
    }

    public XStringBuffer append(Enumeration e, ElementToString etostring, String elprefix, String elseparator, String elpostfix)
    {
        return e != null ? appendInternal((new ListToString(etostring, elprefix, elseparator, elpostfix)).toString(e)) : appendInternal("null");
    }

    public XStringBuffer append(Enumeration e, String elprefix, String elseparator, String elpostfix)
    {
        return e != null ? appendInternal((new ListToString(elprefix, elseparator, elpostfix)).toString(e)) : appendInternal("null");
    }

    public XStringBuffer append(Iterator i, ListToString tostring)
    {
        // Mirrors the Enumeration overloads but calls ListToString.toString with the Iterator.
        return i != null ? appendInternal(tostring.toString(i)) : appendInternal("null");
    }

    public XStringBuffer append(Iterator i, ElementToString etostring, String elprefix, String elseparator, String elpostfix, String empty)
    {
        return i != null ? appendInternal((new ListToString(etostring, elprefix, elseparator, elpostfix, empty)).toString(i)) : appendInternal("null");
    }

    public XStringBuffer append(Iterator i, String elprefix, String elseparator, String elpostfix, String empty)
    {
        return i != null ? appendInternal((new ListToString(elprefix, elseparator, elpostfix, empty)).toString(i)) : appendInternal("null");
    }

    public XStringBuffer append(Iterator i, ElementToString etostring, String elprefix, String elseparator, String elpostfix)
    {
        return i != null ? appendInternal((new ListToString(etostring, elprefix, elseparator, elpostfix)).toString(i)) : appendInternal("null");
    }

    public XStringBuffer append(Iterator i, String elprefix, String elseparator, String elpostfix)
    {
        return i != null ? appendInternal((new ListToString(elprefix, elseparator, elpostfix)).toString(i)) : appendInternal("null");
    }

    public XStringBuffer append(Vector v, ListToString tostring)
    {
        // Java picks the most specific overload, so a value whose declared type is Vector resolves
        // here even though Vector is a List; the same object declared as List uses the List
        // overloads below.
        return v != null ? appendInternal(tostring.toString(v)) : appendInternal("null");
    }

    public XStringBuffer append(Vector v, ElementToString etostring, String elprefix, String elseparator, String elpostfix, String empty)
    {
        return v != null ? appendInternal((new ListToString(etostring, elprefix, elseparator, elpostfix, empty)).toString(v)) : appendInternal("null");
    }

    public XStringBuffer append(Vector v, String elprefix, String elseparator, String elpostfix, String empty)
    {
        return v != null ? appendInternal((new ListToString(elprefix, elseparator, elpostfix, empty)).toString(v)) : appendInternal("null");
    }

    public XStringBuffer append(Vector v, ElementToString etostring, String elprefix, String elseparator, String elpostfix)
    {
        return v != null ? appendInternal((new ListToString(etostring, elprefix, elseparator, elpostfix)).toString(v)) : appendInternal("null");
    }

    public XStringBuffer append(Vector v, String elprefix, String elseparator, String elpostfix)
    {
        return v != null ? appendInternal((new ListToString(elprefix, elseparator, elpostfix)).toString(v)) : appendInternal("null");
    }

    public XStringBuffer append(List v, ListToString tostring)
    {
        // Takes any List implementation whose declared type isn't Vector.
        return v != null ? appendInternal(tostring.toString(v)) : appendInternal("null");
    }

    public XStringBuffer append(List v, ElementToString etostring, String elprefix, String elseparator, String elpostfix, String empty)
    {
        return v != null ? appendInternal((new ListToString(etostring, elprefix, elseparator, elpostfix, empty)).toString(v)) : appendInternal("null");
    }

    public XStringBuffer append(List v, String elprefix, String elseparator, String elpostfix, String empty)
    {
        return v != null ? appendInternal((new ListToString(elprefix, elseparator, elpostfix, empty)).toString(v)) : appendInternal("null");
    }

    public XStringBuffer append(List v, ElementToString etostring, String elprefix, String elseparator, String elpostfix)
    {
        return v != null ? appendInternal((new ListToString(etostring, elprefix, elseparator, elpostfix)).toString(v)) : appendInternal("null");
    }

    public XStringBuffer append(List v, String elprefix, String elseparator, String elpostfix)
    {
        return v != null ? appendInternal((new ListToString(elprefix, elseparator, elpostfix)).toString(v)) : appendInternal("null");
    }

    public XStringBuffer append(byte bytes[], ListToString tostring)
    {
        // Byte arrays have their own overloads and ListToString.toString(byte[]), so they never
        // resolve to the Object[] forms.
        return bytes != null ? appendInternal(tostring.toString(bytes)) : appendInternal("null");
    }

    public XStringBuffer append(byte bytes[], ElementToString etostring, String elprefix, String elseparator, String elpostfix, String empty)
    {
        return bytes != null ? appendInternal((new ListToString(etostring, elprefix, elseparator, elpostfix, empty)).toString(bytes)) : appendInternal("null");
    }

    public XStringBuffer append(byte bytes[], String elprefix, String elseparator, String elpostfix, String empty)
    {
        return bytes != null ? appendInternal((new ListToString(elprefix, elseparator, elpostfix, empty)).toString(bytes)) : appendInternal("null");
    }

    public XStringBuffer append(byte bytes[], ElementToString etostring, String elprefix, String elseparator, String elpostfix)
    {
        return bytes != null ? appendInternal((new ListToString(etostring, elprefix, elseparator, elpostfix)).toString(bytes)) : appendInternal("null");
    }

    public XStringBuffer append(byte bytes[], String elprefix, String elseparator, String elpostfix)
    {
        return bytes != null ? appendInternal((new ListToString(elprefix, elseparator, elpostfix)).toString(bytes)) : appendInternal("null");
    }

    public XStringBuffer append(Object objects[], ListToString tostring)
    {
        // Accepts arrays of any reference type, such as String[]. Primitive arrays other than
        // byte[] match no collection overload here.
        return objects != null ? appendInternal(tostring.toString(objects)) : appendInternal("null");
    }

    public XStringBuffer append(Object objects[], ElementToString etostring, String elprefix, String elseparator, String elpostfix, String empty)
    {
        return objects != null ? appendInternal((new ListToString(etostring, elprefix, elseparator, elpostfix, empty)).toString(objects)) : appendInternal("null");
    }

    public XStringBuffer append(Object objects[], String elprefix, String elseparator, String elpostfix, String empty)
    {
        return objects != null ? appendInternal((new ListToString(elprefix, elseparator, elpostfix, empty)).toString(objects)) : appendInternal("null");
    }

    public XStringBuffer append(Object objects[], ElementToString etostring, String elprefix, String elseparator, String elpostfix)
    {
        return objects != null ? appendInternal((new ListToString(etostring, elprefix, elseparator, elpostfix)).toString(objects)) : appendInternal("null");
    }

    public XStringBuffer append(Object objects[], String elprefix, String elseparator, String elpostfix)
    {
        return objects != null ? appendInternal((new ListToString(elprefix, elseparator, elpostfix)).toString(objects)) : appendInternal("null");
    }

    public XStringBuffer append(MapEnumeration mapenumeration, MapToString maptostring)
    {
        // Map sources are formatted by MapToString, which takes a MapPairToString in place of an
        // element formatter; the null handling follows the list overloads.
        return mapenumeration != null ? appendInternal(maptostring.toString(mapenumeration)) : appendInternal("null");
    }

    public XStringBuffer append(MapEnumeration mapenumeration, MapPairToString elmaptostring, String elprefix, String elseparator, String elpostfix, String empty)
    {
        // Builds a single-use MapToString from the pair formatter and affixes, as the list forms
        // do with ListToString.
        return mapenumeration != null ? appendInternal((new MapToString(elmaptostring, elprefix, elseparator, elpostfix, empty)).toString(mapenumeration)) : appendInternal("null");
    }

    public XStringBuffer append(MapEnumeration mapenumeration, String elprefix, String elseparator, String elpostfix, String empty)
    {
        return mapenumeration != null ? appendInternal((new MapToString(elprefix, elseparator, elpostfix, empty)).toString(mapenumeration)) : appendInternal("null");
    }

    public XStringBuffer append(MapEnumeration mapenumeration, MapPairToString elmaptostring, String elprefix, String elseparator, String elpostfix)
    {
        return mapenumeration != null ? appendInternal((new MapToString(elmaptostring, elprefix, elseparator, elpostfix)).toString(mapenumeration)) : appendInternal("null");
    }

    public XStringBuffer append(MapEnumeration mapenumeration, String elprefix, String elseparator, String elpostfix)
    {
        return mapenumeration != null ? appendInternal((new MapToString(elprefix, elseparator, elpostfix)).toString(mapenumeration)) : appendInternal("null");
    }

    public XStringBuffer append(MapIterator mapiterator, MapToString maptostring)
    {
        // Same as the MapEnumeration overloads, but passes a MapIterator to MapToString.
        return mapiterator != null ? appendInternal(maptostring.toString(mapiterator)) : appendInternal("null");
    }

    public XStringBuffer append(MapIterator mapiterator, MapPairToString elmaptostring, String elprefix, String elseparator, String elpostfix, String empty)
    {
        return mapiterator != null ? appendInternal((new MapToString(elmaptostring, elprefix, elseparator, elpostfix, empty)).toString(mapiterator)) : appendInternal("null");
    }

    public XStringBuffer append(MapIterator mapiterator, String elprefix, String elseparator, String elpostfix, String empty)
    {
        return mapiterator != null ? appendInternal((new MapToString(elprefix, elseparator, elpostfix, empty)).toString(mapiterator)) : appendInternal("null");
    }

    public XStringBuffer append(MapIterator mapiterator, MapPairToString elmaptostring, String elprefix, String elseparator, String elpostfix)
    {
        return mapiterator != null ? appendInternal((new MapToString(elmaptostring, elprefix, elseparator, elpostfix)).toString(mapiterator)) : appendInternal("null");
    }

    public XStringBuffer append(MapIterator mapiterator, String elprefix, String elseparator, String elpostfix)
    {
        return mapiterator != null ? appendInternal((new MapToString(elprefix, elseparator, elpostfix)).toString(mapiterator)) : appendInternal("null");
    }

    public XStringBuffer append(Hashtable map, MapToString maptostring)
    {
        // Only values declared as Hashtable or HashMap match the map overloads. A LinkedHashMap
        // resolves to the HashMap forms because it extends HashMap, while a value declared as Map
        // or TreeMap matches none of them.
        return map != null ? appendInternal(maptostring.toString(map)) : appendInternal("null");
    }

    public XStringBuffer append(Hashtable map, MapPairToString elmaptostring, String elprefix, String elseparator, String elpostfix, String empty)
    {
        return map != null ? appendInternal((new MapToString(elmaptostring, elprefix, elseparator, elpostfix, empty)).toString(map)) : appendInternal("null");
    }

    public XStringBuffer append(Hashtable map, String elprefix, String elseparator, String elpostfix, String empty)
    {
        return map != null ? appendInternal((new MapToString(elprefix, elseparator, elpostfix, empty)).toString(map)) : appendInternal("null");
    }

    public XStringBuffer append(Hashtable map, MapPairToString elmaptostring, String elprefix, String elseparator, String elpostfix)
    {
        return map != null ? appendInternal((new MapToString(elmaptostring, elprefix, elseparator, elpostfix)).toString(map)) : appendInternal("null");
    }

    public XStringBuffer append(Hashtable map, String elprefix, String elseparator, String elpostfix)
    {
        return map != null ? appendInternal((new MapToString(elprefix, elseparator, elpostfix)).toString(map)) : appendInternal("null");
    }

    public XStringBuffer append(HashMap map, MapToString maptostring)
    {
        // HashMap and Hashtable are unrelated classes, so each needs its own set of overloads,
        // even though both delegate to MapToString.toString in the same way.
        return map != null ? appendInternal(maptostring.toString(map)) : appendInternal("null");
    }

    public XStringBuffer append(HashMap map, MapPairToString elmaptostring, String elprefix, String elseparator, String elpostfix, String empty)
    {
        return map != null ? appendInternal((new MapToString(elmaptostring, elprefix, elseparator, elpostfix, empty)).toString(map)) : appendInternal("null");
    }

    public XStringBuffer append(HashMap map, String elprefix, String elseparator, String elpostfix, String empty)
    {
        return map != null ? appendInternal((new MapToString(elprefix, elseparator, elpostfix, empty)).toString(map)) : appendInternal("null");
    }

    public XStringBuffer append(HashMap map, MapPairToString elmaptostring, String elprefix, String elseparator, String elpostfix)
    {
        return map != null ? appendInternal((new MapToString(elmaptostring, elprefix, elseparator, elpostfix)).toString(map)) : appendInternal("null");
    }

    public XStringBuffer append(HashMap map, String elprefix, String elseparator, String elpostfix)
    {
        return map != null ? appendInternal((new MapToString(elprefix, elseparator, elpostfix)).toString(map)) : appendInternal("null");
    }

    /**
     * Read once, when the class is initialized; changing the property later doesn't affect
     * existing output or later appends. If the property is unset, the value is null and
     * StringBuffer appends the text "null" at each break.
     */
    protected static final String systemLineSep = System.getProperty("line.separator");

}
