package oracle.ojrfc;

/**
 * <p>The <code>OJRfcInternalException</code> class reports an error raised in
 *    the native layer together with the native source file and line.</p>
 */
final class OJRfcInternalException
        extends java.lang.Exception
{
    public static final String __RCSID =
            "@(#) $Id: OJRfcInternalException.java,v 1.4 2000/12/12 11:20:26 jdoe Exp $";


    /**
     * The native file and line are kept apart from the message so that getMessage() can append
     * them.
     */
    private String I_FILENAME;
    private int I_LINE_NUMBER;


    /**
     * Creates a new <code>OJRfcInternalException</code> object.
     *
     * @param pERROR_MESSAGE the error message
     * @param pJNI_FILE native source file the error occurred in
     * @param pJNI_FILE_POSITION line within the native source file
     */
    public OJRfcInternalException(String pERROR_MESSAGE, String pJNI_FILE, int pJNI_FILE_POSITION)
    {
        super (pERROR_MESSAGE);
        I_FILENAME = pJNI_FILE;
        I_LINE_NUMBER = pJNI_FILE_POSITION;
    }


    /**
     * Returns the native source file the error occurred in.
     *
     * @return native source file name
     */
    public String getJNIFileName()
    {
        return I_FILENAME;
    }


    /**
     * Returns the line within the native source file.
     *
     * @return line number
     */
    public int getJNIFilePosition()
    {
        return I_LINE_NUMBER;
    }


    /**
     * Returns the message extended by the native file and line.
     *
     * @return the extended message
     */
    public String getMessage()
    {
        // super.getMessage() avoids calling this method again. For example, message "x", file
        // "a.c" and line 7 give "x in file a.c, line 7".
        return super.getMessage() + " in file " + getJNIFileName() + ", line " + getJNIFilePosition();
    }


    public String toString()
    {
        // Returns the extended message without the class name that Throwable.toString would add.
        return getMessage();
    }
}
