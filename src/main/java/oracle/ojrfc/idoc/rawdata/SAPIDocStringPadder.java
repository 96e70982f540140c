package oracle.ojrfc.idoc.rawdata;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 
 * The utility class for converting integers and dates to
 * numeric strings with specified lengths.
 *
 */

public final class SAPIDocStringPadder
{
    /**
     * Don't allow anyone to instantiate this class.
     */
    private SAPIDocStringPadder() { }

    /**
     * This buffer is shared by both pad paths. It is guarded because pad(String,int) and
     * padInteger are static synchronized, which locks the class.
     */
    private static StringBuffer padBuffer = new StringBuffer();

    /**
     * These buffers grow to the largest length ever requested and are never shrunk.
     */
    private static StringBuffer zeroes = new StringBuffer();
    private static StringBuffer blanks = new StringBuffer();
    /**
     * A fixed locale keeps the output independent of the JVM default locale.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private static SimpleDateFormat timeFormat;

    static
    {
	dateFormat.setLenient(false);
	timeFormat = new SimpleDateFormat("HHmmss", Locale.US);
	timeFormat.setLenient(false);
    }

    // grows the shared blank buffer to at least the given length
    private static String getBlanks(int length)
    {
	// This is called only from the synchronized pad, which guards the shared buffer.
	blanks.ensureCapacity(length);
	for (int i = blanks.length(); i < length; ++i)
	{
	    blanks.append(' ');
	}
	return blanks.toString();
    }

    /** 
     * Pads a String to a specified length with blanks.
     * Truncation may occur only if the original String is
     * longer than the specified length.
     * @param value the String
     * @param length the desired length
     * @return value padded/truncated to length
     */
    public static synchronized String pad(String value, int length)
    {
	padBuffer.setLength(0);
	padBuffer.append(value);
	padBuffer.append(getBlanks(length));
	// pad("AB", 5) gives "AB   " and pad("ABCDEF", 3) gives "ABC". A null value is appended as the
	// text "null".
	return padBuffer.toString().substring(0, length);
    }


    // grows the shared zero buffer to at least the given length
    private static String getZeroes(int length)
    {
	// This is called only from the synchronized padInteger.
	zeroes.ensureCapacity(length);
	for (int i = zeroes.length(); i < length; ++i)
	{
	    zeroes.append('0');
	}
	return zeroes.toString();

    }

    /**
     * Pads a String to a specified length with leading zeros.
     * Truncation may occur only if the original String is
     * longer than the specified length.
     * @param number the String
     * @param length the desired length
     * @return number padded/truncated to length
     */
    private static synchronized String padInteger(String number, int length)
    {
	padBuffer.setLength(0);
	padBuffer.append(getZeroes(length));
	padBuffer.append(number);
	// The rightmost digits are kept: 42 at length 6 gives "000042", and 1234567 at length 6 gives
	// "234567".
	return padBuffer.toString().substring(padBuffer.length() - length);
    }

    /**
     * Converts an integer to a numeric String with specified
     * length.	<br>
     * The original integer is prepended with zeros until the
     * goal length is reached.
     * Truncation may occur only if the original integer
     * has a numeric String length longer than the specified length.
     * @param value an integer value
     * @param length the goal length
     * @return value as String padded/truncated to length
     */
    public static String pad(int value, int length)
    {
	return padInteger(Integer.toString(value), length);
    }


    /**
     * Converts a long to a numeric String with specified
     * length.	<br>
     * The original long is prepended with zeros until the
     * goal length is reached.
     * Truncation may occur only if the original long
     * has a numeric String length longer than the specified length.
     * @param value a long value
     * @param length the goal length
     * @return value as String padded/truncated to length
     */
    public static String pad(long value, int length)
    {
	return padInteger(Long.toString(value), length);
    }

    /**
     * Converts a Date to a numeric String with the format
     * 'yyyyMMdd'.
     * @param date a Date value
     * @return date as a String with the format 'yyyyMMdd'
     */
    public static synchronized String padDate(Date date)
    {
	return dateFormat.format(date);
    }

    /**
     * Converts a Date to a numeric String with the format
     * 'HHmmss'.
     * @param date a Date value
     * @return date as a String with the format 'HHmmss'
     */
    public static synchronized String padTime(Date date)
    {
	return timeFormat.format(date);
    }
}
