package oracle.ojrfc.transaction;

import java.sql.Connection;
import java.util.Date;
import java.util.Hashtable;

import oracle.ojrfc.IOJRfcLoggedPersistence;
import oracle.ojrfc.IOJRfcPersistence;
import oracle.ojrfc.OJRfcDBPersistence;
import oracle.ojrfc.OJRfcPersistenceException;
import oracle.sapdev.util.GlobalLogger;

/**
 * SAP transaction history and/or persistence container
 * for recording and maintaining transaction entries in the context of
 * reliable transactions to a RFC destination.
 *
 * <p>
 * Use with {@link oracle.ojrfc.IOJRfcLoggedPersistence IOJRfcLoggedPersistence}
 * implementations set via
 * {@link #setGlobalSAPTransactionLog setGlobalSAPTransactionLog}
 * to make the transaction persistent if your recovery strategy demands
 * {@link oracle.ojrfc.transaction.SAPTransactionalFunctionModule}
 * functionality across VM and/or application context.
 * </p>
 */
public final class SAPTransactionLog {

  public static final String __RCSID = "@(#) $Id: SAPTransactionLog.java,v 1.12 2001/01/03 09:52:12 devuser Exp $";

  /**
   * One container per VM, shared by every caller. Null means no persistent log, and each helper
   * below then returns early without doing anything.
   */
  private static IOJRfcLoggedPersistence txGlobalLogContainer = null;
  /**
   * Starts false. This class only stores and reports the flag; nothing here acts on it.
   */
  private static boolean txHistoryEnabled = false;
 

  /**
   * Return this VMs global transaction log container.
   *
   * @return reference to a <code>oracle.ojrfc.IOJRfcLoggedPersistence</code> implementation
   *         or <i>null</i>
   */
  public static IOJRfcLoggedPersistence getGlobalSAPTransactionLog() {

    return txGlobalLogContainer;
  }

  /**
   * Set this VMs global transaction log container.
   * You may want to pass any IOJRfcLoggedPersistence interface implementation
   * to enable logging and recovery utilizing transactional BAPI calls.
   *
   * @param logger reference to a <code>oracle.ojrfc.IOJRfcLoggedPersistence</code> implementation
   *         or <i>null</i>
   */
  public static void setGlobalSAPTransactionLog(IOJRfcLoggedPersistence logger) {

    txGlobalLogContainer = logger;
  }
  
  /**
   * Check wheter or not a global transaction log is initialized. 
   *
   * @return <code>true</code> denotes an initialized transaction log,
   *         <code>false</code> indicates that no persistent transaction
   *         log is enabled.
   */
  public static boolean isGlobalLogInitialized() {

    return txGlobalLogContainer != null;
  }

  /**
   * Enable transaction history logging.
   */
  public static void enableTransactionHistory() {

    txHistoryEnabled = true;
  }

  /**
   * Disable transaction history logging.
   * This is the default state.
   */
  public static void disableTransactionHistory() {

    txHistoryEnabled = false;
  }

  /**
   * Check whether transaction logging is enabled or not.
   *
   * @return <i>true</i> if transaction history is being recorded
   */
  public static boolean isTransactionHistoryEnabled() {

    return txHistoryEnabled;
  }

  ///////////////////
  // internal use  //
  ///////////////////

  /**
   * Check given transaction id for existence in a reference transaction log
   * by trying to record it there.
   *
   * @param tid transaction id
   * @return <i>1</i> if exists, <i>-1</i> on other persistence errors, <i>0</i> otherwise
   */
  private static int checkTransaction(String tid) {

    // With no log the TID is reported as new (0).
    IOJRfcPersistence logger = SAPTransactionLog.getGlobalSAPTransactionLog();
    if (logger == null) return 0;

    try {
      // Existence is tested by inserting the TID. A duplicate key fails with an integrity
      // violation, which means the TID is already recorded. The insert is not committed here, so
      // it is kept or discarded by a later commit or rollback.
      logger.put(tid, new SAPTransactionEntry(tid, new Date()));
    } catch (OJRfcPersistenceException e) {
      // SQL state class 23: integrity constraint violation, i.e. TID already recorded
      if (OJRfcPersistenceException.getSQLStateClass(e.getState()).equals(OJRfcPersistenceException.SQLSTATE_INTEGRITY_CONSTRAINT_VIOLATION)) return 1;
      else return -1;
    }
    return 0;
  }

  /**
   * Commit a given transaction id to a reference transaction log.
   *
   * @param tid transaction id
   */
  private static void commitTransaction(String tid) {

    // A failed commit is logged as fatal and not thrown, so the caller cannot tell that it failed.
    IOJRfcLoggedPersistence logger = SAPTransactionLog.getGlobalSAPTransactionLog();
    if (logger == null) return;

    try {
      logger.commit();
    } catch (OJRfcPersistenceException e) {
      GlobalLogger.logFatalError(
        "SAPTransactionLog.commitTransaction: Failed to commit " + tid +
        ", SQL state = " + e.getState()
      );
    }
  }

  /**
   * Confirm a given transaction id within a reference transaction log.
   *
   * @param tid transaction id
   */
  private static void confirmTransaction(String tid) {
    
    IOJRfcLoggedPersistence logger = SAPTransactionLog.getGlobalSAPTransactionLog();
    if (logger == null) return;
    
    try {
      // The removal is committed right away so that a confirmed TID is not replayed by recovery. A
      // failure of either step is only logged.
      logger.remove(tid);
      logger.commit();
    } catch (OJRfcPersistenceException e) {
      GlobalLogger.logFatalError(
        "SAPTransactionLog.confirmTransaction: Failed to confirm " + tid +
        ", SQL state = " + e.getState()
      );  
    }
  }

  /**
   * Perform a rollback to a reference transaction log.
   *
   * @param tid transaction id
   */
  private static void rollbackTransaction(String tid) {

    IOJRfcLoggedPersistence logger = SAPTransactionLog.getGlobalSAPTransactionLog();
    if (logger == null) return;

    try {
      // Discards any put or remove that has not yet been committed on this container.
      logger.rollback();  
    } catch (OJRfcPersistenceException e) {
      GlobalLogger.logFatalError(
        "SAPTransactionLog.rollbackTransaction: Failed to rollback " + tid +
        ", SQL state = " + e.getState()
      );  
    }
  }
  
  /**
   * Returns all transactions maintained in the global reference
   * log container, keyed by transaction ID. This method may be used by
   * transaction recovery code.
   *
   * @return KV transaction entry hashtable or <i>null</i> if no persistence is enabled,
   *         no keys are available or reading the keys or an entry fails
   */
  public static Hashtable getTransactionHistory() {

    IOJRfcPersistence logger = SAPTransactionLog.getGlobalSAPTransactionLog();
    // Returns null if there is no log, if getKeys returns null, or if getKeys or a get throws. An
    // empty key array gives an empty table.
    Hashtable result = null;
    if (logger == null) return null;
    
    try {
      String[] keys = logger.getKeys();
      if (keys != null) {
        // A get failing part way drops the entries read so far. Hashtable rejects null values, so
        // a key whose get returns null raises NullPointerException.
        result = new Hashtable(keys.length);
        for (int i = 0; i < keys.length; i++) {
          result.put(keys[i], logger.get(keys[i]));
        }
      }
    } catch (OJRfcPersistenceException e) {
      result = null;
      GlobalLogger.logFatalError(
        "SAPTransactionLog.getTransactionHistory: Failed to read the log, SQL state = " + e.getState()
      );
    }
    return result;
  }

  /**
   * Returns the underlying JDBC Connection. Has only an effect if 
   * a {@link oracle.ojrfc.OJRfcDBPersistence OJRfcDBPersistence}
   * is used for logging. Otherwise it returns <code>null</code>.
   *
   * @return The current Connection used to store the TID log data.
   */  
  public static Connection getConnection() {

    IOJRfcLoggedPersistence logger = SAPTransactionLog.getGlobalSAPTransactionLog();
    if (logger == null) return null;

    // Only the DB-backed persistence exposes a JDBC connection. Any other container gives null.
    if (logger instanceof OJRfcDBPersistence) {
      return ((OJRfcDBPersistence)logger).getConnection();
    } else {
      return null;
    }
   }
}
