package oracle.ojrfc;

/**
 * <p>The <code>OJRfcJDBCCredentials</code> class stores a set of credentials
 *    that are needed to connect to an Oracle database connection using a
 *    JDBC thin driver.</p>
 *    
 * <p>The objects of this class can, e.g., be used to pass credentials to
 *    an Oracle Server Repository or a Lightweight Persistence Manager.</p>
 */
public final class OJRfcJDBCCredentials
    implements java.io.Serializable
{
    public static final String __RCSID =
        "@(#) $Id: OJRfcJDBCCredentials.java,v 1.4 2000/12/12 11:20:26 jdoe Exp $";


    private String I_JDBC_DRIVER;
    private String I_JDBC_METHOD;
    
    private String I_USER;
    /**
     * Not transient, so the password is written out whenever the object is serialized.
     */
    private String I_PASSWORD;
    private String I_SERVICE;


    /**
     * Hidden from port users but maintained for serialization.
     */
    private OJRfcJDBCCredentials()
    {
    }


    /**
     * <p>Creates a new <code>OJRfcJDBCCredentials</code> object that
     *    can be used to connect to an Oracle database.</p>
     *    
     * <p>No connection is opened at this moment, only the information
     *    that is needed to do it later is stored.</p>
     *    
     * <p>This special class constructor from database credentials is
     *    targeted on connecting to an Oracle database.</p>
     *
     * @param pJDBC_DRIVER database driver class
     * @param pJDBC_METHOD database connection method
     * @param pDB_USER database user
     * @param pDB_PASSWORD database password
     * @param pDB_SERVICE database service
     */
    public OJRfcJDBCCredentials(String pJDBC_DRIVER, String pJDBC_METHOD,
        String pDB_USER, String pDB_PASSWORD, String pDB_SERVICE)
    {
        // Values are stored as given, without checks. open() in OJRfcMetadataRepository builds the
        // JDBC URL as method + service.
        I_JDBC_DRIVER = pJDBC_DRIVER;
        I_JDBC_METHOD = pJDBC_METHOD;
        
        I_USER = pDB_USER;
        I_PASSWORD = pDB_PASSWORD;
        I_SERVICE = pDB_SERVICE;
    }


    /**
     * <p>Creates a new <code>OJRfcJDBCCredentials</code> object that
     *    can be used to connect to an Oracle database.</p>
     *    
     * <p>No connection is opened at this moment, only the information
     *    that is needed to do it later is stored.</p>
     *    
     * <p>This special class constructor from database credentials is
     *    targeted on connecting to a thin Oracle JDBC driver.</p>
     *
     * @param pDB_USER database user
     * @param pDB_PASSWORD database password
     * @param pDB_SERVICE database service
     */
    public OJRfcJDBCCredentials(String pDB_USER, String pDB_PASSWORD, String pDB_SERVICE)
    {
        // With the thin prefix, a service such as "host:1521:ORCL" gives the URL
        // "jdbc:oracle:thin:@host:1521:ORCL".
        this("oracle.jdbc.driver.OracleDriver", 
             "jdbc:oracle:thin:@", pDB_USER, pDB_PASSWORD, pDB_SERVICE);
    }


    /**
     * <p>Returns the database driver class of this
     *    <code>OJRfcJDBCCredentials</code> object.</p>
     *
     * @return database driver class 
     */
    public String getDriver()
    {
        // OJRfcMetadataRepository.open() loads this class by name before connecting.
        return I_JDBC_DRIVER;
    }


    /**
     * <p>Returns the database connection method of this
     *    <code>OJRfcJDBCCredentials</code> object.</p>
     *
     * @return database connection method 
     */
    public String getMethod()
    {
        return I_JDBC_METHOD;
    }


    /**
     * <p>Returns the database user of this
     *    <code>OJRfcJDBCCredentials</code> object.</p>
     *
     * @return database username
     */
    public String getUser()
    {
        return I_USER;
    }


    /**
     * <p>Returns the database password of this
     *    <code>OJRfcJDBCCredentials</code> object.</p>
     *    
     * <p>Note that we hide the password from the public interface.</p>
     *    
     * @return database password
     */
    protected String getPassword()
    {
        // Protected, so only this package and subclasses can read the password.
        // OJRfcMetadataRepository.open() relies on that package access.
        return I_PASSWORD;
    }


    /**
     * <p>Returns the database service of this
     *    <code>OJRfcJDBCCredentials</code> object.</p>
     *
     * @return database service
     */
    public String getService()
    {
        return I_SERVICE;
    }


    /**
     * <p>Sets the database password of this
     *    <code>OJRfcJDBCCredentials</code> object.</p>
     *
     * @param pDB_PASSWORD database password
     */
    public void setPassword(String pDB_PASSWORD)
    {
        // Any caller can replace the password, but code outside the package cannot read it back.
        I_PASSWORD = pDB_PASSWORD;
    }
}
