package oracle.ojrfc.transaction;

import oracle.ojrfc.IOJRfcLoggedPersistence;
import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.OJRfcPersistenceException;
import oracle.ojrfc.SAPConnectionException;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPFunctionModuleException;

/**
 * Representation of a reliable SAP BAPI that includes an
 * automatic recovery if the RFC connection to SAP breaks down
 * before the transaction has bit "commited" or "rolled back".
 *
 * Internal handling of transaction data is managed using the
 * included {@link oracle.ojrfc.transaction.SAPTransactionLog SAPTransactionLog} facility.
 */
public class SAPTransactionalFunctionModule extends SAPFunctionModule {

  public static final String __RCSID = "@(#) $Id: SAPTransactionalFunctionModule.java,v 1.15 2001/01/03 09:52:12 devuser Exp $";

  /**
   * Stays null until invoke(isapi) runs. createTransactionId and confirmTransactionId(isapi)
   * dereference it, so calling either one first throws NullPointerException.
   */
  private SAPTransactionEntry txEntry;

  /**
   * Create a SAPTransactionalFunctionModule without any name
   * or parameters.
   */
  public SAPTransactionalFunctionModule() {

    super();
  }

  /**
   * Create a reliable refernce BAPI object by specifying a name.
   *
   * @param functionName the function name, e.g. BAPI_COMPANY_GETLIST
   */
  public SAPTransactionalFunctionModule(String functionName) {

    super(functionName);
  }

  /**
   * Create a reliable refernce BAPI object by specifying a name and
   * bind the BAPI to a RFC destination.
   *
   * @param functionName the function name, e.g. BAPI_COMPANY_GETLIST
   * @param isapi A SAPInterface dest to use binding the function
   *
   * @exception oracle.ojrfc.OJRfcException
   *            if binding the function to the destination fails
   */
  public SAPTransactionalFunctionModule(String functionName, ISAPInterface isapi)
    throws OJRfcException {

    super(functionName, isapi);
  }

  /**
   * Return this BAPI object's internal transaction entry.
   *
   * @return transaction entry object
   */
  public SAPTransactionEntry getTransactionInfo() {

    return txEntry;
  }

  /**
   * Create a RFC transaction ID for this BAPI object
   * using a given ISAPInterface implementation.
   *
   * @param isapi SAP connectivity instance
   *
   * @exception oracle.ojrfc.OJRfcException if creating the TID with ISAPInterface fails
   */
  public void createTransactionId(ISAPInterface isapi) throws OJRfcException {

    // Fits the declared OJRfcException because SAPTransactionException extends it.
    txEntry.createTransactionId(isapi);
  }

  /**
   * Confirm this BAPI object's transaction using a given
   * ISAPInterface implementation.
   * This will log the successful commit into the
   * {@link SAPTransactionLog SAPTransactionLog} as well.
   *
   * @param isapi SAP connectivity instance
   *
   * @exception oracle.ojrfc.OJRfcException if confirming the TID with ISAPInterface fails
   * @exception oracle.ojrfc.OJRfcPersistenceException
   *               thrown if recording TID information fails
   */
  public void confirmTransactionId(ISAPInterface isapi)
    throws OJRfcException, OJRfcPersistenceException {

    IOJRfcLoggedPersistence logger = SAPTransactionLog.getGlobalSAPTransactionLog();

    // The removal is committed only after SAP accepts the confirmation. If confirmTransactionId
    // throws, the commit is skipped and the removal stays pending in the logger.
    if (SAPTransactionLog.isGlobalLogInitialized()) logger.remove(txEntry.getTransactionId());
    isapi.confirmTransactionId(txEntry.getTransactionId());
    if (SAPTransactionLog.isGlobalLogInitialized()) logger.commit();
  }

  /**
   * Confirm a given transaction
   * using a given ISAPInterface implementation.
   * This will log the successful commit into the
   * {@link SAPTransactionLog SAPTransactionLog} as well.
   *
   * @param isapi SAP connectivity instance
   * @param entry a specific transaction entry used for confirmation
   *
   * @exception oracle.ojrfc.OJRfcException if confirming the TID with ISAPInterface fails
   * @exception oracle.ojrfc.OJRfcPersistenceException
   *               thrown if recording TID information fails
   */
  public void confirmTransactionId(ISAPInterface isapi, SAPTransactionEntry entry)
    throws OJRfcException, OJRfcPersistenceException {

    IOJRfcLoggedPersistence logger = SAPTransactionLog.getGlobalSAPTransactionLog();

    // Same order as confirmTransactionId(isapi), applied to the caller's entry instead of txEntry.
    if (SAPTransactionLog.isGlobalLogInitialized()) logger.remove(entry.getTransactionId());
    isapi.confirmTransactionId(entry.getTransactionId());
    if (SAPTransactionLog.isGlobalLogInitialized()) logger.commit();
  }

  /**
   * Invoke this BAPI (in a transaction context) using the
   * given ISAPInterface.
   *
   * @param isapi SAP connectivity instance
   *
   * @exception SAPFunctionModuleException
   *             A exception occured during BAPI execution
   */
  public void invoke(ISAPInterface isapi) throws SAPFunctionModuleException {

    IOJRfcLoggedPersistence logger = SAPTransactionLog.getGlobalSAPTransactionLog();

    try {
      // Each call gets a fresh TID and start time, replacing any entry from an earlier invoke.
      txEntry = new SAPTransactionEntry(isapi);
      // This module becomes the entry's info, so it is serialized with the entry when logged.
      txEntry.setTransactionInfo(this);

      if (SAPTransactionLog.isGlobalLogInitialized()) {
        // The put is committed before SAP is called, so the TID survives a broken connection or VM
        // exit. The remove that follows stays uncommitted until the call succeeds and is rolled
        // back if the call fails, which leaves the record in place for recover.
        logger.put(txEntry.getTransactionId(), txEntry);
        logger.commit();
        logger.remove(txEntry.getTransactionId());
      }

      try {
        isapi.callReceiveTransactional(this, txEntry.getTransactionId(), true);
      } catch (OJRfcException e) {
        if (SAPTransactionLog.isGlobalLogInitialized()) logger.rollback();
        throw e;
      }

      if (SAPTransactionLog.isGlobalLogInitialized()) logger.commit();
    } catch (SAPTransactionException e) {
      // This catch must stay ahead of the OJRfcException catch because SAPTransactionException is
      // a subclass of it. It is also the only branch that passes the original exception on.
      throw new SAPFunctionModuleException(
        "SAPTransactionalFunctionModule.invoke: cannot create TID" + e.getMessage(), e
      );
    } catch (OJRfcPersistenceException e) {
      throw new SAPFunctionModuleException(
        "SAPTransactionalFunctionModule.invoke: error in OJRfc persistence: " + e.getMessage()
      );
    } catch (SAPFunctionModuleException e) {
      throw new SAPFunctionModuleException(
        "SAPTransactionalFunctionModule.invoke: function module error: " + e.getMessage()
      );
    } catch (OJRfcException e) {
      throw new SAPFunctionModuleException(
        "SAPTransactionalFunctionModule.invoke: error in OJRfc interface layer: " + e.getMessage()
      );
    }
  }

  /**
   * Invoke this BAPI utilizing a specific transaction entry.
   * The entry passed is recorded in the transaction log (if any)
   * before the transactional call is made.
   *
   * @param isapi the SAP connectivity instance
   * @param entry a specific transaction entry
   *
   * @exception SAPConnectionException
   *             declared for connection errors
   * @exception SAPFunctionModuleException
   *             A exception occured during BAPI execution
   */
  public void invoke(ISAPInterface isapi, SAPTransactionEntry entry)
    throws SAPConnectionException, SAPFunctionModuleException {

    IOJRfcLoggedPersistence logger = SAPTransactionLog.getGlobalSAPTransactionLog();

    try {
      // The caller's TID is reused unchanged, and any earlier info on the entry is replaced by
      // this module. A null entry throws NullPointerException.
      entry.setTransactionInfo(this);

      if (SAPTransactionLog.isGlobalLogInitialized()) {
        // Same ordering as invoke(isapi): commit the record, then hold its removal pending until
        // the transactional call returns, and roll the removal back if the call fails.
        logger.put(entry.getTransactionId(), entry);
        logger.commit();
        logger.remove(entry.getTransactionId());
      }

      try {
        isapi.callReceiveTransactional(this, entry.getTransactionId(), true);
      } catch (OJRfcException e) {
        if (SAPTransactionLog.isGlobalLogInitialized()) logger.rollback();
        throw e;
      }

      if (SAPTransactionLog.isGlobalLogInitialized()) logger.commit();
    } catch (OJRfcPersistenceException e) {
      throw new SAPFunctionModuleException(
        "SAPTransactionalFunctionModule.invoke: error in OJRfc persistence: " + e.getMessage()
      );
    } catch (SAPFunctionModuleException e) {
      throw new SAPFunctionModuleException(
        "SAPTransactionalFunctionModule.invoke: function module error: " + e.getMessage()
      );
    } catch (OJRfcException e) {
      throw new SAPFunctionModuleException(
        "SAPTransactionalFunctionModule.invoke: error in OJRfc interface layer: " + e.getMessage()
      );
    }
  }

  /**
   * Check transactional persistency and use this information
   * to recover a possible transaction that has not been completed
   * successfully or initiated by a previous invokation of this BAPI.
   *
   * @param isapi SAP connectivity instance
   *
   * @exception oracle.ojrfc.transaction.SAPTransactionException
   *   unable to perform a transaction recovery
   */
  public static void recover(ISAPInterface isapi) throws SAPTransactionException {

    IOJRfcLoggedPersistence logger = SAPTransactionLog.getGlobalSAPTransactionLog();

    // nothing to recover if we don't have a logging facility
    if (!SAPTransactionLog.isGlobalLogInitialized()) return;

    String keys[] = null;
    try {
      keys = logger.getKeys();
      // An empty log gives null: nothing to recover.
      if (keys == null) return;
    } catch (OJRfcPersistenceException e) {
      throw new SAPTransactionException(
        "SAPTransactionalFunctionModule.recover: Can't read TID list: " + e.getMessage()
      );
    }

    // The first failing TID ends recovery with an exception. Later TIDs are left in the log for
    // the next run.
    for (int i = 0; i < keys.length; i++) {
      try {
        Object val = logger.get(keys[i]);
        // invoke logs a SAPTransactionEntry carrying the module. Log values of any other kind
        // (such as inbound TIDs, whose entry has no module) are skipped and remain in the log.
        if (!(val instanceof SAPTransactionEntry)
            || !(((SAPTransactionEntry) val).getTransactionInfo() instanceof SAPTransactionalFunctionModule)) continue;
        SAPTransactionEntry entry = (SAPTransactionEntry) val;
        SAPTransactionalFunctionModule baseFm = (SAPTransactionalFunctionModule) entry.getTransactionInfo();

        // The entry's TID must match the log key.
        if (!keys[i].equals(entry.getTransactionId())) {
          throw new SAPTransactionException(
            "SAPTransactionalFunctionModule.recover: incosistent TID state: "
              + keys[i] + " != " + entry.getTransactionId()
          );
        }

        // now, remove this TID data and try to make a "perform once" call
        logger.remove(keys[i]);
        // The logged TID is sent again rather than a new one, so SAP can recognise a call it
        // already executed. If the call fails, the removal is rolled back and the TID stays logged.
        try {
          isapi.callReceiveTransactional(baseFm, keys[i], true);
        } catch (OJRfcException e) {
          logger.rollback();
          throw e;
        }

        // either succeed or generate an exception
        logger.commit();
      } catch (OJRfcException e) {
        // This also catches the inconsistency exception thrown above, because it extends
        // OJRfcException. That message is replaced by this one.
        throw new SAPTransactionException(
          "SAPTransactionalFunctionModule.recover: unable to recover TID: " + keys[i]
        );
      }
    }
  }
}
