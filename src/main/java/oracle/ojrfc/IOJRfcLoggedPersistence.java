package oracle.ojrfc;

import java.io.Serializable;

/**
 * <code>IOJRfcLoggedPersistence</code> defines the methods of a persistence
 * that supports commit and rollback.
 */
public interface IOJRfcLoggedPersistence extends IOJRfcPersistence
{
  /**
   * Interface fields are implicitly public static final, so every implementor inherits this
   * constant; OJRfcDBPersistence declares its own, which hides this one.
   */
  String __RCSID = "@(#) $Id: IOJRfcLoggedPersistence.java,v 1.4 2000/12/12 11:20:26 jdoe Exp $";

  /**
   * Commits the pending changes of the <code>IOJRfcPersistence</code> object
   * into the persistent storage.
   * 
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  void commit() 
    throws OJRfcPersistenceException;
  
  /**
   * Rolls back the pending changes.
   * 
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  void rollback() 
    throws OJRfcPersistenceException;
  
  /**
   * Updates the value of an existing key in the persistence.
   *
   * @param	key		- Unique key to identify the value
   * @param	value		- Value which will be stored
   * @throws 	OJRfcPersistenceException
   * 		- In case of a broken persistence backend
   */
  void update(String key, Serializable value) 
    throws OJRfcPersistenceException;

}
