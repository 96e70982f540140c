package oracle.ojrfc;

/**
 * <p>The <code>OJRfcPersistenceException</code> class reports failures of a
 *    persistence store, optionally carrying an SQLSTATE.</p>
 */
public class OJRfcPersistenceException
        extends OJRfcException
{
    public static final String __RCSID =
            "@(#) $Id: OJRfcPersistenceException.java,v 1.7 2000/12/12 11:20:27 jdoe Exp $";


    /**
     * The SQLSTATE class for "NO DATA"
     */
    public static final String SQLSTATE_NO_DATA = "02";
    /**
     * The SQLSTATE class for "INTEGRITY CONSTRAINT VIOLATION"
     */
    public static final String SQLSTATE_INTEGRITY_CONSTRAINT_VIOLATION = "23";
    /**
     * The SQLSTATE class for "ACCESS RULE VIOLATION"
     */
    public static final String SQLSTATE_ACCESS_RULE_VIOLATION = "42";

    /**
     * Stays null unless passed in. Compare its class as a string with the SQLSTATE_* constants via
     * getSQLStateClass; for example, "02000" gives "02".
     */
    private String I_SQL_STATE;


    public OJRfcPersistenceException(String pMESSAGE)
    {
        super (pMESSAGE);
    }


    public OJRfcPersistenceException(String pMESSAGE, String pSQL_STATE)
    {
        super (pMESSAGE);
        // Use one of the SQLSTATE_* classes for the first two characters so callers can classify
        // the failure.
        I_SQL_STATE = pSQL_STATE;
    }


    public OJRfcPersistenceException(String pMESSAGE, Exception pCAUSE)
    {
        // The cause is kept by OJRfcException, and the SQLSTATE stays null.
        super (pMESSAGE, pCAUSE);
    }


    public OJRfcPersistenceException(String pMESSAGE, String pSQL_STATE,
                                     Exception pCAUSE)
    {
        super (pMESSAGE, pCAUSE);
        I_SQL_STATE = pSQL_STATE;
    }


    /**
     * Null for the constructors without an SQLSTATE.
     */
    public String getState()
    {
        return I_SQL_STATE;
    }


    /**
     * Returns the class (first two characters) of an SQLSTATE.
     *
     * @param pSQL_STATE the SQLSTATE
     * @return the SQLSTATE class
     */
    public static String getSQLStateClass(String pSQL_STATE)
    {
        // we just assume a correct SQLStateClass code to be transmitted:
        return pSQL_STATE.substring (0, 2);
    }


    /**
     * Returns the sub-class (characters three to five) of an SQLSTATE.
     *
     * @param pSQL_STATE the SQLSTATE
     * @return the SQLSTATE sub-class
     */
    public static String getSQLStateSubClass(String pSQL_STATE)
    {
        // we just assume a correct SQLState code to be transmitted:
        return pSQL_STATE.substring (2, 5);
    }
}
