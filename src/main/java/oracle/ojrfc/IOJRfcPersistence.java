package oracle.ojrfc;

import java.io.Serializable;

/**
 * <code>IOJRfcPersistence</code> defines several methods that
 * are used with all OJRfc persistence implementations.
 */
public interface IOJRfcPersistence
{
  /**
   * The contract leaves missing keys, duplicate puts and an empty store to each implementation.
   * OJRfcDBPersistence returns null from get for a missing key and null from getKeys when the
   * table is empty. A second put with an existing key violates the table's primary key and
   * surfaces as OJRfcPersistenceException.
   */
  String __RCSID = "@(#) $Id: IOJRfcPersistence.java,v 1.6 2000/06/26 13:21:51 jdoe Exp $";

  /**
   * Removes all objects from the persistence.
   * 
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  void clean() 
    throws OJRfcPersistenceException;

  /**
   * Inserts an object into the persistence using a unique key to identify
   * the object.
   *
   * @param	key		- Unique key to identify the value
   * @param	value		- Value which will be stored
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  void put(String key, Serializable value) 
    throws OJRfcPersistenceException;

  /**
   * Receives an object stored in the persistence, using a unique key.
   *
   * @param	key		- Unique key to identify the value
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  Object get(String key) 
    throws OJRfcPersistenceException;

  /**
   * Receives an array of all unique keys in the persistence.
   *
   * @return	String[]	- Array of all unique keys in the persistence
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  String[] getKeys() 
    throws OJRfcPersistenceException;
    
  /**
   * Removes an object identified by its key, stored in the persistence.
   *
   * @param	key		- Unique key to identify the value
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  void remove(String key) 
    throws OJRfcPersistenceException;
  
  /**
   * Checks if a key is registered in the persistence.
   * 
   * @param	key		- Unique key to identify the value
   * @return	boolean		- true if the key is registered in the persistence,
   *				  false otherwise
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  boolean containsKey(String key) 
    throws OJRfcPersistenceException;

  /**
   * Returns the size of the persistence (number of entries)
   * 
   * @return	int		- the size of the persistence (number of entries)
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  int size() 
    throws OJRfcPersistenceException;
  
}
