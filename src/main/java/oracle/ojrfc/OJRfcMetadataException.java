package oracle.ojrfc;

/**
 * <p>The <code>OJRfcMetadataException</code> class is the exception class to be used
 *    for exceptional conditions within any (M)Port-based implementation of an
 *    OJRfc-Metadata repository.</p>
 *    
 * <p>Exceptions specified by this class might originally have a cause that
 *    will be nested inside this exception.</p>
 */
public class OJRfcMetadataException
        extends OJRfcException
{
    public static final String __RCSID =
            "@(#) $Id: OJRfcMetadataException.java,v 1.5 2000/12/12 11:20:27 jdoe Exp $";


    /**
     * Stays null for the constructors without an SQLSTATE. lookup() parses this value, so read()
     * needs to pass an SQLSTATE of class "02" to report a missing key.
     */
    private String I_SQL_STATE;


    /**
     * <p>The constructor takes a descriptive message describing the exception.</p>
     *
     * @param pMESSAGE a descriptive message
     */
    public OJRfcMetadataException(String pMESSAGE)
    {
        // No SQLSTATE, so getSQLState() returns null.
        super (pMESSAGE);
    }


    /**
     * <p>The constructor takes a descriptive message describing the exception
     *    and an SQLSTATE of a SQL operation that failed.</p>
     *
     * @param pMESSAGE a descriptive message
     * @param pSQL_STATE SQLSTATE identifier of a failed SQL operation
     */
    public OJRfcMetadataException(String pMESSAGE, String pSQL_STATE)
    {
        // An SQLSTATE of class "02" makes lookup() fall back to an online read instead of
        // rethrowing.
        super (pMESSAGE);
        I_SQL_STATE = pSQL_STATE;
    }


    /**
     * <p>The constructor takes a descriptive message describing the exception
     *    and the <code>Exception</code> causing this <code>OJRfcMetadataException</code>.</p>
     *
     * @param pMESSAGE a descriptive message
     * @param pCAUSE the <code>Exception</code> causing this <code>OJRfcMetadataException</code>
     */
    public OJRfcMetadataException(String pMESSAGE, Exception pCAUSE)
    {
        // The cause is kept by OJRfcException, and the SQLSTATE stays null.
        super (pMESSAGE, pCAUSE);
    }


    /**
     * <p>The constructor takes a descriptive message describing the exception,
     *    an SQLSTATE of a SQL operation that failed and the <code>Exception</code>
     *    causing this <code>OJRfcMetadataException</code>.</p>
     *
     * @param pMESSAGE a descriptive message
     * @param pSQL_STATE SQLSTATE identifier of a failed SQL operation
     * @param pCAUSE the <code>Exception</code> causing this <code>OJRfcMetadataException</code>
     */
    public OJRfcMetadataException(String pMESSAGE, String pSQL_STATE,
                                  Exception pCAUSE)
    {
        super (pMESSAGE, pCAUSE);
        I_SQL_STATE = pSQL_STATE;
    }
    
    
    /**
     * <p>Returns the SQLSTATE of the failing SQL operation underlying this
     *    exception if applicable.</p>
     *    
     * @see oracle.ojrfc.OJRfcMetadataRepository#SQLSTATE_NO_DATA
     * @see oracle.ojrfc.OJRfcMetadataRepository#SQLSTATE_INTEGRITY_CONSTRAINT_VIOLATION
     * 
     * @return SQLSTATE of the SQL operation underlying this exception
     */
    public String getSQLState()
    {
        // May be null; see the constructors.
        return I_SQL_STATE;
    }
}
