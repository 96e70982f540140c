package oracle.ojrfc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * OJRfcDBPersistence implements the persistence interface using relational database storage.
 */
final public class OJRfcDBPersistence 
  implements IOJRfcLoggedPersistence 
{
  public static final String __RCSID = "@(#) $Id: OJRfcDBPersistence.java,v 1.9 2000/12/12 11:20:26 jdoe Exp $";
    
  /**
   * Used by the constructors that take no keyLength argument.
   */
  private static final int THE_DEFAULT_KEY_LENGTH	= 256;
  /**
   * Each constructor accepts a keyLength from 1 to this value inclusive.
   */
  private static final int THE_MAX_KEY_LENGTH		= 4096;

  /**
   * Null when the persistence was built on a caller-supplied connection; getCredentials then
   * returns null.
   */
  private OJRfcJDBCCredentials	jdbcCredentials;

  /**
   * Auto-commit is switched off on this connection, so put, remove and update stay pending until
   * commit or clean, and rollback discards them.
   */
  private Connection dbConnection;
  /**
   * Identifiers cannot be JDBC bind parameters, so the table name is spliced into every SQL
   * string.
   */
  private String tblName;
  /**
   * Becomes the PKEY column width when the table is created; an existing table keeps the width it
   * was created with.
   */
  private int keyLength;

  /**
   * Constructs a persistence object of type database on an existing connection.
   * If the table does not exist, it gets created.
   *
   * @param	connection			the database connection
   * @param	tablename			name of the table
   * @param	keyLength			maximum length of keys
   * @exception OJRfcPersistenceException		if the persistence can not be created
   */
  public OJRfcDBPersistence(Connection connection, String tablename, int keyLength)
    throws OJRfcPersistenceException
  {
    /* set table name */
    tblName = tablename;

    // Checked before the connection is touched, so 0 or 4097 fail without side effects on the
    // connection.
    if ((keyLength < 1) || (keyLength > THE_MAX_KEY_LENGTH))
        throw new OJRfcPersistenceException(
          "OJRfcDBPersistence.<init>: key length out of bounds.");

    // Null marks a caller-supplied connection.
    jdbcCredentials = null;
    // The width goes into the CREATE TABLE text, e.g. 256 yields PKEY VARCHAR2(256).
    this.keyLength = keyLength;

    /* create table */
    String query = "CREATE TABLE " + tablename +
                   "(PKEY VARCHAR2(" + this.keyLength + ") NOT NULL PRIMARY KEY, " +
                   "PVALUE LONG RAW NOT NULL)";

    try
    {
      dbConnection = connection;
      // This changes the caller's own connection object, so other users of that connection also
      // lose auto-commit.
      dbConnection.setAutoCommit(false);
    }
    catch (SQLException sqle)
    {
      throw new OJRfcPersistenceException("OJRfcDBPersistence.OJRfcDBPersistence(): unable to initialize persistence.",
                                          sqle.getSQLState(), sqle);
    }

    // Creation is tried on every construction. A failure whose SQLSTATE class is "42" is taken to
    // mean the table already exists and is ignored; any other failure aborts construction.
    try (Statement statement = dbConnection.createStatement())
    {
      statement.execute(query);
    }
    catch (SQLException sqle)
    {	
      /* table already exists */
      if  (!OJRfcPersistenceException.getSQLStateClass(sqle.getSQLState()).equals(OJRfcPersistenceException.SQLSTATE_ACCESS_RULE_VIOLATION))
        throw new OJRfcPersistenceException("OJRfcDBPersistence.OJRfcDBPersistence(): can't create persistence",
                                            sqle.getSQLState(), sqle);
    } 
  }
   
  /**
   * Constructs a persistence object of the type database. If the table does not
   * exist, it gets created.
   *
   * @param	driver				class name of the JDBC driver
   * @param	method				JDBC URL prefix
   * @param	username			name of the database user
   * @param	password			password of the database user
   * @param	service				database service, appended to the URL prefix
   * @param	tablename			name of the table
   * @param	keyLength			maximum length of keys
   * @exception OJRfcPersistenceException		if the persistence can not be created
   */
  public OJRfcDBPersistence(String driver, String method, String username, String password, String service,
			    String tablename, int keyLength)
    throws OJRfcPersistenceException
  {
    /* set table name */
    tblName = tablename;
    
    if ((keyLength < 1) || (keyLength > THE_MAX_KEY_LENGTH))
        throw new OJRfcPersistenceException(
          "OJRfcDBPersistence.<init>: key length out of bounds.");

    this.keyLength = keyLength;
    
    /* create table */
    String query = "CREATE TABLE " + tablename +
                   "(PKEY VARCHAR2(" + this.keyLength + ") NOT NULL PRIMARY KEY, " +
                   "PVALUE LONG RAW NOT NULL)";
    
    /* connect to the database */
    try
    {
      // Loading the driver class lets it register itself with DriverManager before the connection
      // is requested.
      Class.forName(driver);
      // The URL is the plain concatenation of method and service, so the prefix must carry any
      // separator, such as the trailing @ the convenience constructors pass.
      dbConnection = DriverManager.getConnection(method+service, username, password);
      dbConnection.setAutoCommit(false);
      
      // Stored only after the connection is open, since a failure above throws before this line.
      jdbcCredentials = (new OJRfcJDBCCredentials(driver, method, username, password, service));
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new OJRfcPersistenceException("OJRfcDBPersistence.OJRfcDBPersistence(): unable to initialize persistence.",
                                          cnfe);
    }
    catch (SQLException sqle)
    {
      throw new OJRfcPersistenceException("OJRfcDBPersistence.OJRfcDBPersistence(): unable to initialize persistence.",
                                          sqle.getSQLState(), sqle);
    }
    
    try (Statement statement = dbConnection.createStatement())
    {
      statement.execute(query);
    }
    catch (SQLException sqle)
    {	
      /* table already exists */
      if  (!OJRfcPersistenceException.getSQLStateClass(sqle.getSQLState()).equals(OJRfcPersistenceException.SQLSTATE_ACCESS_RULE_VIOLATION))
      {
        // the connection opened here has no other owner
        try { dbConnection.close(); } catch (SQLException e) { }
        throw new OJRfcPersistenceException("OJRfcDBPersistence.OJRfcDBPersistence(): can't create persistence",
                                            sqle.getSQLState(), sqle);
      }
    } 
  }
 
  /**
   * Constructs a persistence object of type database with provided connection credentials.
   * If the table does not exist, it gets created.
   *
   * @param	jdbcCredentials			data necessary for database connection
   * @param	tablename			name of the table
   * @param	keyLength			maximum length of keys
   * @exception OJRfcPersistenceException		if the persistence can not be created
   */
  public OJRfcDBPersistence(OJRfcJDBCCredentials jdbcCredentials, String tablename, int keyLength)
    throws OJRfcPersistenceException
  {
    /* set table name */
    tblName = tablename;

    if ((keyLength < 1) || (keyLength > THE_MAX_KEY_LENGTH))
        throw new OJRfcPersistenceException(
          "OJRfcDBPersistence.<init>: key length out of bounds.");

    // Stored before connecting; a null argument fails at getDriver with a NullPointerException,
    // which the catch clauses below do not wrap.
    this.jdbcCredentials	= jdbcCredentials;
    this.keyLength		= keyLength;

    /* create table */
    String query = "CREATE TABLE " + tablename +
                   "(PKEY VARCHAR2(" + this.keyLength + ") NOT NULL PRIMARY KEY, " +
                   "PVALUE LONG RAW NOT NULL)";

    /* connect to the database */
    try
    {
      Class.forName(jdbcCredentials.getDriver());
      dbConnection = DriverManager.getConnection(jdbcCredentials.getMethod()+jdbcCredentials.getService(),
					         jdbcCredentials.getUser(),
					         jdbcCredentials.getPassword());
      dbConnection.setAutoCommit(false);
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new OJRfcPersistenceException("OJRfcDBPersistence.OJRfcDBPersistence(): unable to initialize persistence.",
                                          cnfe);
    }    
    catch (SQLException sqle)
    {
      throw new OJRfcPersistenceException("OJRfcDBPersistence.OJRfcDBPersistence(): unable to initialize persistence.",
                                          sqle.getSQLState(), sqle);
    }

    try (Statement statement = dbConnection.createStatement())
    {
      statement.execute(query);
    }
    catch (SQLException sqle)
    {	
      /* table already exists */
      if  (!OJRfcPersistenceException.getSQLStateClass(sqle.getSQLState()).equals(OJRfcPersistenceException.SQLSTATE_ACCESS_RULE_VIOLATION))
      {
        // the connection opened here has no other owner
        try { dbConnection.close(); } catch (SQLException e) { }
        throw new OJRfcPersistenceException("OJRfcDBPersistence.OJRfcDBPersistence(): can't create persistence",
                                            sqle.getSQLState(), sqle);
      }
    } 
  }
  
  /**
   * Constructs a persistence object of type database with a maximum key length of 256.
   *
   * @param	driver				class name of the JDBC driver
   * @param	method				JDBC URL prefix
   * @param	username			name of the database user
   * @param	password			password of the database user
   * @param	service				database service, appended to the URL prefix
   * @param	tablename			name of the table						
   * @exception OJRfcPersistenceException		if the persistence can not be created 
   */
  public OJRfcDBPersistence(String driver, String method, String username, String password, 
			    String service, String tablename)
    throws OJRfcPersistenceException
  {
    // Key length 256.
    this(driver, method, username, password, service, tablename, THE_DEFAULT_KEY_LENGTH);
  }

  /**
   * This is a convenience constructor using the Oracle thin JDBC driver.
   */
  public OJRfcDBPersistence(String username, String password, String dbname,
			    String tablename, int keyLength)
    throws OJRfcPersistenceException
  {
    // dbname is used as the service appended to the thin-driver URL prefix.
    this("oracle.jdbc.driver.OracleDriver", "jdbc:oracle:thin:@", username, password, dbname, tablename, keyLength);
  }

  /**
   * This is a convenience constructor using the Oracle thin JDBC driver
   * and a maximum key length of 256.
   */
  public OJRfcDBPersistence(String username, String password, String dbname, String tablename)
    throws OJRfcPersistenceException
  {
    this("oracle.jdbc.driver.OracleDriver", "jdbc:oracle:thin:@", username, password, dbname, tablename, THE_DEFAULT_KEY_LENGTH);
  }
  
  /**
   * Returns the JDBC connection credentials.
   *
   * @return				the credentials, or <code>null</code> if the
   *					persistence was created on an existing connection
   */
  public OJRfcJDBCCredentials getCredentials()
  {
    // Null when built on an existing connection.
    return jdbcCredentials;
  }

  /**
   * Returns the JDBC Connection.
   *
   * @return				Connection			the database connection
   */
  public Connection getConnection()
  {
    // Work done on this connection shares the transaction that commit and rollback act on.
    return dbConnection;  
  }

  /**
   * Returns the maximum length of keys.
   *
   * @return				the key length
   */
  public int getKeyLength()
  {
    return keyLength;
  }

  /**
   * Removes all objects from the persistence.
   * 
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  public void clean() 
    throws OJRfcPersistenceException
  {
    // Deletes rows only; the table itself stays.
    String query = "DELETE FROM " + tblName;
    
    try
    {
      Statement statement = dbConnection.createStatement();
      statement.execute(query);
      // Commits immediately, which also commits any pending put, remove or update on the same
      // connection; a later rollback cannot undo them.
      dbConnection.commit();
      statement.close(); 
    }
    catch (SQLException sqle)
    {	
      throw new OJRfcPersistenceException("OJRfcDBPersistence.clean: unable to clean persistence " + tblName,
                                          sqle.getSQLState(), sqle);
    } 
  }
    
  /**
   * Inserts an object into the persistence using a unique key to identify
   * the object.
   *
   * @param	key		- Unique key to identify the value
   * @param	value		- Value which will be stored
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  public void put(String key, Serializable value) 
    throws OJRfcPersistenceException
  {
    // No column list, so this relies on the table having exactly PKEY then PVALUE, as the
    // constructors create it.
    String query = "INSERT INTO " + tblName + " VALUES (?, ?)";

    try (PreparedStatement statement = dbConnection.prepareStatement(query))
    {
      statement.setString(1, key);

      // The value is stored as Java object-serialization bytes, so get can read it back only with
      // the same classes available.
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(bos);

      oos.writeObject(value);
      byte[] pvalue = bos.toByteArray();
      oos.close();

      // Bound as raw bytes for the LONG RAW column.
      statement.setBytes(2, pvalue);

      // Not committed here. A duplicate key violates the primary key and ends in the SQLException
      // branch.
      statement.execute(); 
    }
    catch (StreamCorruptedException sce)
    {
      // StreamCorruptedException extends IOException, so this clause must stay ahead of the
      // IOException one.
      throw new OJRfcPersistenceException("OJRfcDBPersistence.put: output stream corrupted.", sce);
    }
    catch (IOException ioe)
    {
      // A value whose object graph is not serializable fails in writeObject and ends here.
      throw new OJRfcPersistenceException("OJRfcDBPersistence.put: I/O exception.", ioe);
    }
    catch (SQLException sqle)
    {
      throw new OJRfcPersistenceException("OJRfcDBPersistence.put: unable to put key " + key,
                                          sqle.getSQLState(), sqle);
    }
  }

  /**
   * Receives an object stored in the persistence, using a unique key.
   *
   * @param	key		- Unique key to identify the value
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */ 
  public Object get(String key) 
    throws OJRfcPersistenceException
  {
    String query = "SELECT PVALUE FROM " + tblName + " WHERE PKEY = ?";
    Object retval;
    
    try (PreparedStatement statement = dbConnection.prepareStatement(query))
    {
      statement.setString(1, key);
      ResultSet rs = statement.executeQuery();
      // At most one row can match because PKEY is the primary key.
      if (rs.next())
      {
        try
        {
	  // ClassNotFoundException below is raised when the stored object's class is not on the
	  // classpath.
	  ObjectInputStream ois = new ObjectInputStream(rs.getBinaryStream(1));
	  retval = ois.readObject();
	  ois.close();
        }
        catch (StreamCorruptedException sce)
        {
          throw new OJRfcPersistenceException("OJRfcDBPersistence.get: input stream corrupted.", sce);
        }
        catch (IOException ioe)
        {
          throw new OJRfcPersistenceException("OJRfcDBPersistence.get: I/O exception.", ioe);
        }
        catch (ClassNotFoundException cnfe)
        {
          throw new OJRfcPersistenceException("OJRfcDBPersistence.get: class not found.", cnfe);
        }

	rs.close();
	
        return retval;
      }

      rs.close();
      // A missing key returns null. A stored null value also deserializes to null, so containsKey
      // is needed to tell the two apart.
      return null;
    }
    catch (SQLException sqle)
    {
      throw new OJRfcPersistenceException("OJRfcDBPersistence.get: unable to get key " + key,
                                          sqle.getSQLState(), sqle);
    }
  }

  /**
   * Receives an array of all unique keys in the persistence.
   *
   * @return	String[]	- Array of all unique keys in the persistence,
   *				  or <code>null</code> if the persistence is empty
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  public String[] getKeys() 
    throws OJRfcPersistenceException
  {
    String query = "SELECT PKEY FROM " + tblName;
    // Stays null when the table has no rows, so an empty persistence yields null rather than a
    // zero-length array.
    String[] keys = null;
    Vector vector = new Vector();

    try 
    {
      PreparedStatement statement = dbConnection.prepareStatement(query);
      ResultSet rs = statement.executeQuery();
      String pkey;

      while (rs.next()) 
      {
	pkey = rs.getString(1);
	vector.addElement(pkey);
      }
      if (vector.size() != 0) 
      {
        // E.g. three rows give an array of length 3. Without ORDER BY, the order is whatever the
        // database returns.
        keys = new String[vector.size()];
        vector.copyInto(keys);
	vector.removeAllElements();
      }

      rs.close();
      statement.close();
      return keys;
    }
    catch (SQLException sqle) 
    {
      throw new OJRfcPersistenceException("OJRfcDBPersistence.getKeys.", sqle.getSQLState(), sqle);
    }
  }

  /**
   * Removes an object identified by its key, stored in the persistence.
   *
   * @param	key		- Unique key to identify the value
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  public void remove(String key) 
    throws OJRfcPersistenceException
  {
    // Deleting an absent key matches no row and is not an error.
    String query = "DELETE FROM " + tblName + " WHERE PKEY = ?";

    try
    {
      PreparedStatement statement = dbConnection.prepareStatement(query);
      statement.setString(1, key);
      statement.execute(); 
      statement.close();
    }
    catch (SQLException sqle)
    {
      throw new OJRfcPersistenceException("OJRfcDBPersistence.remove: unable to remove key " + key,
                                          sqle.getSQLState(), sqle);
    }
  }
  
  /**
   * Checks if a key is registered in the persistence.
   * 
   * @param	key		- Unique key to identify the value
   * @return	boolean		- true if the key is registered in the persistence,
   *				  false otherwise
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  public boolean containsKey(String key) 
    throws OJRfcPersistenceException
  {
    String query = "SELECT PKEY FROM " + tblName + " WHERE PKEY = ?";
    
    try
    {
      PreparedStatement statement = dbConnection.prepareStatement(query);
      statement.setString(1, key);
      ResultSet rs = statement.executeQuery();
      
      if (rs.next())
      {
        rs.close();
	statement.close();
	return true;
      }
      
      rs.close();
      statement.close();
      return false;
    }
    catch (SQLException sqle)
    {
      throw new OJRfcPersistenceException("OJRfcDBPersistence.containsKey.", sqle.getSQLState(), sqle);
    }
  }

  /**
   * Returns the size of the persistence (number of entries)
   * 
   * @return	int		- the size of the persistence (number of entries)
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  public int size() 
    throws OJRfcPersistenceException
  {
    String query = "SELECT COUNT(*) FROM " + tblName;
    
    try
    {
      PreparedStatement statement = dbConnection.prepareStatement(query);
      ResultSet rs = statement.executeQuery();
      
      // COUNT(*) always returns exactly one row, so the result of next() is not checked.
      rs.next();
      // Counts rows as this connection sees them, which includes its own uncommitted changes.
      int count = rs.getInt(1);
      
      rs.close();
      statement.close();
      return count;
    }
    catch (SQLException sqle)
    {
      throw new OJRfcPersistenceException("OJRfcDBPersistence.containsKey", sqle.getSQLState(), sqle);
    }
  }

  /**
   * Commits the pending changes into the persistent storage.
   * 
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  public void commit()
    throws OJRfcPersistenceException
  {
    try
    {
      // Commits everything pending on the connection, including work done through getConnection.
      dbConnection.commit();
    }
    catch (SQLException sqle)
    {
      throw new OJRfcPersistenceException("OJRfcDBPersistence.commit: commit failed.", sqle.getSQLState(), sqle);
    }
  }

  /**
   * Rolls back the pending changes.
   * 
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  public void rollback()
    throws OJRfcPersistenceException
  {
    try
    {
      // Undoes only changes since the last commit; anything already committed by clean stays.
      dbConnection.rollback();
    }
    catch (SQLException sqle)
    {
      throw new OJRfcPersistenceException("OJRfcDBPersistence.rollback: rollback failed.", sqle.getSQLState(), sqle);
    }
  }

  /**
   * Updates the value of an existing key in the persistence.
   *
   * @param	key		- Unique key to identify the value
   * @param	value		- Value which will be stored
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  public void update(String key, Serializable value)
    throws OJRfcPersistenceException
  {
    // The value is placeholder 1 and the key placeholder 2; the binds below use these indexes, in
    // whatever order they are set.
    String query = "UPDATE " + tblName + " SET PVALUE = ? WHERE PKEY = ?";

    try (PreparedStatement statement = dbConnection.prepareStatement(query))
    {
      statement.setString(2, key);

      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(bos);

      oos.writeObject(value);
      byte[] pvalue = bos.toByteArray();
      oos.close();

      statement.setBytes(1, pvalue);

      // A missing key updates zero rows without error; update never inserts.
      statement.execute(); 
    }
    catch (StreamCorruptedException sce)
    {
      throw new OJRfcPersistenceException("OJRfcDBPersistence.update: output stream corrupted.", sce);
    }
    catch (IOException ioe)
    {
      throw new OJRfcPersistenceException("OJRfcDBPersistence.update: I/O exception.", ioe);
    }
    catch (SQLException sqle)
    {
      throw new OJRfcPersistenceException("OJRfcDBPersistence.update: unable to update key " + key,
                                          sqle.getSQLState(), sqle);
    }
  }

}
