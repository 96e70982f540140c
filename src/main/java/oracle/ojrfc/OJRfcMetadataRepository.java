package oracle.ojrfc;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * <p>The <code>OJRfcMetadataRepository</code> is the abstract class to be
 *    implemented by any storage-specific implementation of an Metadata
 *    repository.</p>
 */
public abstract class OJRfcMetadataRepository
{
    public static final String __RCSID =
            "@(#) $Id: OJRfcMetadataRepository.java,v 1.10 2000/12/12 11:20:27 jdoe Exp $";


    /**
     * <p>The class constant for the SQLSTATE class "NO DATA"
     *    (SQLSTATE 02xxx, e.g., 02002).</p>
     */
    public static final int SQLSTATE_NO_DATA = 2;
    
    
    /**
     * <p>The class constant for the SQLSTATE class
     *    "INTEGRITY CONSTRAINT VIOLATION" (SQLSTATE 23xxx,
     *    e.g., 23502).</p>
     */
    public static final int SQLSTATE_INTEGRITY_CONSTRAINT_VIOLATION = 23;
    
    
    
    private String I_SID;

    // cache shared by all repositories
    private static Hashtable s_THE_LRU  = null;
    
    /**
     * May be null. open() dereferences it, so credentials have to be set before opening.
     */
    private OJRfcJDBCCredentials I_JDBC_CREDENTIALS;

    private boolean I_IS_OPEN;
    private Connection I_CONNECTION;


    /**
     * Creates a new <code>OJRfcMetadataRepository</code> object.
     *
     * @param pSID SAP system ID
     * @param pCREDENTIALS credentials of the repository database
     */
    public OJRfcMetadataRepository(String pSID, OJRfcJDBCCredentials pCREDENTIALS)
    {
        I_SID = pSID;
        I_JDBC_CREDENTIALS = pCREDENTIALS;
        I_IS_OPEN = false;
        // The cache is static and shared by all repositories of every subclass. getLRUKey
        // therefore has to keep keys from different repositories apart.
        if (s_THE_LRU == null)
        {
            s_THE_LRU = new Hashtable();
        }
    }
    
    

    /**
     * Creates a new <code>OJRfcMetadataRepository</code> object without
     * credentials.
     *
     * @param pSID SAP system ID
     */
    public OJRfcMetadataRepository(String pSID)
    {
        // Without credentials, lookups still work online while the repository stays closed.
        // setCredentials is needed before open().
        this (pSID, null);
    }
    
    
    public String getSID()
    {
        return I_SID;
    }
    
    
    /**
     * Null before the first open(). After close() the closed connection is still returned.
     */
    public Connection getConnection()
    {
        return I_CONNECTION;
    }
    

    public OJRfcJDBCCredentials getCredentials()
    {
        return I_JDBC_CREDENTIALS;
    }
    
    /**
     * New credentials take effect only at the next open().
     */
    public void setCredentials(OJRfcJDBCCredentials pCREDENTIALS)
    {
        I_JDBC_CREDENTIALS = pCREDENTIALS;
    }


    public boolean isOpen()
    {
        return I_IS_OPEN;
    }


    /**
     * Opens the JDBC connection to the repository database.
     *  
     * @exception oracle.ojrfc.OJRfcMetadataException if the repository is already open or cannot be opened
     */
    public synchronized void open()
        throws oracle.ojrfc.OJRfcMetadataException
    {
      // A second open() is rejected so that the current connection is not overwritten.
      if ( isOpen() )
      {
        throw new OJRfcMetadataException ("OJRfcMetadataRepository.open: Can't open repository twice, close first.");
      }
      try
      {
        // Loading the driver class lets it register itself with DriverManager.
        Class.forName (I_JDBC_CREDENTIALS.getDriver());
        // The URL is method + service, for example "jdbc:oracle:thin:@" + "host:1521:ORCL".
        I_CONNECTION = DriverManager.getConnection (
            I_JDBC_CREDENTIALS.getMethod() +
            I_JDBC_CREDENTIALS.getService(),
            I_JDBC_CREDENTIALS.getUser(),
            I_JDBC_CREDENTIALS.getPassword()
        );
        // Autocommit is off, so changes made through this connection stay uncommitted until
        // commit() is called on it.
        I_CONNECTION.setAutoCommit (false);
        // Set only after the connection is fully set up, so a failure leaves the repository
        // closed.
        I_IS_OPEN = true;
      }
      catch (ClassNotFoundException I_EXCEPTION)
      {
        throw new OJRfcMetadataException ("OJRfcMetadataRepository.open: unable to open repository.", I_EXCEPTION);
      }
      catch (SQLException I_EXCEPTION)
      {
        throw new OJRfcMetadataException ("OJRfcMetadataRepository.open: unable to open repository.", I_EXCEPTION.getSQLState(), I_EXCEPTION);
      }
    }


    /**
     * Closes the JDBC connection if the repository is open.
     *  
     * @exception oracle.ojrfc.OJRfcMetadataException if the connection cannot be closed
     */
    public synchronized void close()
            throws oracle.ojrfc.OJRfcMetadataException
    {
        if ( isOpen() )
        {
            try
            {
                I_CONNECTION.close();
                // The flag is cleared only when close succeeds. After an SQLException the
                // repository still counts as open.
                I_IS_OPEN = false;
            }
            catch (SQLException I_EXCEPTION)
            {
                throw new OJRfcMetadataException ("OJRfcMetadataRepository.close: unable to close repository.", I_EXCEPTION.getSQLState(), I_EXCEPTION);
            }
        }
    }


    /**
     * Looks up an object in the local cache, then in the repository and
     * finally online; the result is put into the local cache.
     *  
     * @param pKEY key of the object
     * @param pISAPI interface used for online reads
     * @param pLOOK_BEHIND whether an object read online is written to the repository
     * @return the object found
     * @exception oracle.ojrfc.OJRfcException if the lookup fails
     * @see #lookup(String,ISAPInterface)
     */
    public synchronized Object lookup(String pKEY, ISAPInterface pISAPI, boolean pLOOK_BEHIND)
            throws OJRfcException
    {
        Object rRETURN_VALUE = null;
        
        // Lookup order: shared cache, then the repository database if open, then an online read.
        String rLRU_KEY = getLRUKey(pKEY);

        // try to find the object in the Local LRU:
        if ( s_THE_LRU.containsKey (rLRU_KEY) )
        {
            // A Hashtable cannot hold null, so a hit never yields null.
            rRETURN_VALUE = s_THE_LRU.get (rLRU_KEY);
            return rRETURN_VALUE;
        }
        // not found in the Local LRU:
        else
        {
            // Repository open, look it up now:
            if ( isOpen() )
            {
                try
                {
                    // Only a "no data" failure (SQLSTATE class 02) leads to the online read. Any
                    // other failure propagates.
                    rRETURN_VALUE = read (pKEY, pISAPI);
                }
                catch (OJRfcMetadataException pOJRFC_EXCEPTION)
                {
                    // if behind-key wasn't found, fire up RFC:
                    if ( getSQLStateClass (pOJRFC_EXCEPTION.getSQLState()) ==  SQLSTATE_NO_DATA)
                    {
                        rRETURN_VALUE = readOnline (pKEY, pISAPI);
                        // The object is written back only on request, and it must be Serializable
                        // or the cast fails.
                        if ( pLOOK_BEHIND  &&  rRETURN_VALUE != null )
                        {
                            write (pKEY, (Serializable) rRETURN_VALUE);
                        }
                    }
                    else // rethrow the initial exception
                    {
                        throw pOJRFC_EXCEPTION;
                    }
                }
            }
            // Repository closed, look it up online:
            else
            {
                // A closed repository skips the database and always reads online.
                rRETURN_VALUE = readOnline (pKEY, pISAPI);
            }
        }
        // return the object to the caller; nothing found (null) stays out of the cache
        if ( rRETURN_VALUE != null )
        {
            s_THE_LRU.put (getLRUKey(pKEY), rRETURN_VALUE);
        }
        // A found result has been put into the shared cache above, so later lookups of the same key
        // stop at the cache.
        return rRETURN_VALUE;
    }


    /**
     * Looks up an object without writing online results to the repository.
     *
     * @param pKEY key of the object
     * @param pISAPI interface used for online reads
     * @return the object found
     * @exception oracle.ojrfc.OJRfcException if the lookup fails
     * @see #lookup(String,ISAPInterface,boolean)
     */
    public synchronized Object lookup(String pKEY, ISAPInterface pISAPI)
            throws oracle.ojrfc.OJRfcException
    {
        // Objects read online are not written to the repository.
        return lookup (pKEY, pISAPI, false);
    }


    public abstract void write(String pKEY, Serializable pOBJECT)
            throws oracle.ojrfc.OJRfcMetadataException;


    /**
     * Implementations report a missing key with an OJRfcMetadataException whose SQLSTATE has class
     * "02". lookup() treats any other failure as fatal.
     */
    public abstract Object read(String pKEY, ISAPInterface pISAPI)
            throws oracle.ojrfc.OJRfcMetadataException;


    public Object read(String pKEY)
            throws OJRfcMetadataException
    {
    	// The null interface means no online access is available to the implementation.
    	return this.read (pKEY, null);
    }


    public Hashtable getLocalCache()
    {
        return s_THE_LRU;
    }


    /**
     * The cache is static, so replacing it affects every repository.
     */
    public void setLocalCache(Hashtable pHASHTABLE)
    {
    	s_THE_LRU = pHASHTABLE;
        return;
    }


    public abstract Object readOnline(String pKEY, ISAPInterface pISAPI)
            throws OJRfcException;


    public abstract Object take(String pKEY, ISAPInterface pISAPI)
            throws oracle.ojrfc.OJRfcMetadataException;


    /**
     * Returns the class (first two digits) of an SQLSTATE.
     *  
     * @param pSQLSTATE the SQLSTATE
     * @return the SQLSTATE class, or -1 for a missing or non-numeric SQLSTATE
     */
    public static int getSQLStateClass(String pSQLSTATE)
    {
        // the first two characters store the SQLSTATE class; a null, short or
        // vendor state such as "HY000" has no numeric class
        try
        {
            return Integer.parseInt (pSQLSTATE.substring (0, 2));
        }
        catch (RuntimeException I_EXCEPTION)
        {
            return -1;
        }
    }


    /**
     * Returns the sub-class (digits three to five) of an SQLSTATE.
     *  
     * @param pSQLSTATE the SQLSTATE
     * @return the SQLSTATE sub-class
     */
    public static int getSQLStateSubClass(String pSQLSTATE)
    {
        // we assume a valid SQLSTATE string where the remaining three characters
        // store the SQLSTATE sub-class
        return Integer.parseInt (pSQLSTATE.substring (2, 5));
    }


    /**
     * The result keys the static cache shared by all repositories, so it has to be unique across
     * them.
     */
    protected abstract String getLRUKey(String pKEY);


    /**
     * Only the flag is cleared; the connection itself is not closed.
     */
    protected void setClose()
    {
        I_IS_OPEN = false;
    }
}
