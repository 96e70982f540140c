package oracle.ojrfc;

/**
 * Exceptions that occur during communication with the R/3 System.
 *
 */

public class SAPFunctionModuleException extends OJRfcException
{
    public static final String __RCSID =
        "@(#) $Id: SAPFunctionModuleException.java,v 1.7 2000/12/12 11:20:28 devuser Exp $";

    /**
     * Stays false for constructors that take no isSystemException argument.
     */
    private boolean fmSystemException;

    /**
     * The group stays 0 and the key null unless a constructor taking a group and key is used.
     */
    private int fmExceptionGroup;
    private String fmExceptionKey;

    /**
     * Exception for operation errors when calling SAP function modules.
     * 
     */
    public SAPFunctionModuleException(String message)
    {
        // OJRFC_JNI marks errors raised by a function module call.
        super(OJRFC_JNI, message);
    }

    /**
     * Exception for operation errors when calling SAP function modules.
     *
     */
    public SAPFunctionModuleException (String message, SAPRfcException ex)
    {
        super(OJRFC_JNI, message, ex);
    }

    /**
     * Exception for operation errors caused by another OJRfcException.
     *
     */
    public SAPFunctionModuleException (String message, OJRfcException ex)
    {
        // OJRFC is used only here, for a plain wrapper around another OJRfcException.
        super(OJRFC, message, ex);
    }
 
     /**
     * exception for operation errors when calling SAP function modules 
     * @param message   meaningful message
     * @param isSystemException
     * false for the function module error or true if an error occurs in NW or KRFC interface
     */
    public SAPFunctionModuleException(String message, boolean isSystemException)
    {
        super(OJRFC_JNI, message);
        fmSystemException = isSystemException;
    }

    /**
     * exception for operation errors when calling SAP function modules
     * @param message   meaningful message
     * @param isSystemException
     * false for the function module error or true if an error occurs in NW or KRFC interface
     * @param fmExceptionGroup the exception group number
     * @param fmExceptionKey the exception name or internal error code
     */
    public SAPFunctionModuleException(int fmExceptionGroup, String fmExceptionKey, String message, 
		boolean isSystemException)
    {
        super(OJRFC_JNI, message);
        this.fmExceptionGroup = fmExceptionGroup;
        this.fmExceptionKey = fmExceptionKey;
        fmSystemException = isSystemException;
    }

    /**
     * exception for operation errors when calling SAP function modules
     * @param message   meaningful message
     * @param isSystemException
     * false for the function module error or true if an error occurs in NW or KRFC interface
     * @param fmExceptionGroup the exception group number
     * @param fmExceptionKey the exception name or internal error code
     * @param ex    the root exception
     */
    public SAPFunctionModuleException(int fmExceptionGroup, String fmExceptionKey, String message, 
		boolean isSystemException, OJRfcException ex)
    {
        // Keeps OJRFC_JNI even though the cause is an OJRfcException, unlike the three-argument
        // wrapper constructor.
        super(OJRFC_JNI, message, ex);
        this.fmExceptionGroup = fmExceptionGroup;
        this.fmExceptionKey = fmExceptionKey;
        fmSystemException = isSystemException;
    }

    /**
     * exception for operation errors when calling SAP function modules
     * @param message   meaningful message
     * @param isSystemException
     * false for the function module error or true if an error occurs in NW or KRFC interface
     * @param fmExceptionGroup the exception group number
     * @param fmExceptionKey the exception name or internal error code
     * @param ex    the root exception
     */
    public SAPFunctionModuleException(int fmExceptionGroup, String fmExceptionKey, String message, 
		boolean isSystemException, SAPRfcException ex)
    {
        super(OJRFC_JNI, message, ex);
        this.fmExceptionGroup = fmExceptionGroup;
        this.fmExceptionKey = fmExceptionKey;
        fmSystemException = isSystemException;
    }

    /**
     * returns true if an error occurs in NW or KRFC interface
     * @return true if an error occurs in NW or KRFC interface, otherwise return false
     */
    public boolean isSystemException()
    {
        // Also false whenever the exception was built without a flag, so false does not prove the
        // function module itself failed.
        return fmSystemException;
    }
}
