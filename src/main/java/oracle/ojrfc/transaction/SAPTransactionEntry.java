package oracle.ojrfc.transaction;

import java.io.Serializable;
import java.util.Date;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;

/**
 * Internal SAP transaction information holder - do not use directly.
 *
 * <p>Use with {@link oracle.ojrfc.OJRfcDBPersistence OJRfcDBPersistence} to
 * record and maintain entries within the transaction log or any other 
 * {@link oracle.ojrfc.IOJRfcPersistence persistence} class.</p>
 */
public class SAPTransactionEntry implements java.io.Serializable {

  public static final String __RCSID = "@(#) $Id: SAPTransactionEntry.java,v 1.10 2000/12/21 12:08:20 devuser Exp $";

  private String txIdentifier;
  private Date txStart;
  private Date txEnd;
  /**
   * Kept as Serializable so the whole entry can be written by a persistence class;
   * getTransactionInfo still returns it as a plain Object.
   */
  private Serializable txInfo;

  /**
   * Create a transaction entry with a given TID and transaction start time.
   *
   * @param txID  transaction identifier
   * @param txStart transaction start time
   */
  public SAPTransactionEntry(String txID, Date txStart) {

    // Only the TID and start time are set here; txEnd and txInfo stay null until the setters or
    // confirmTransactionId fill them.
    txIdentifier = txID;
    this.txStart = txStart;
  }

  /**
   * Create a transaction entry with a given TID, transaction start time
   * and application specific transaction information.
   *
   * @param txID transaction identifier
   * @param txStart transaction start time
   * @param txInfo transaction info object
   */
  public SAPTransactionEntry(String txID, Date txStart, Serializable txInfo) {

    txIdentifier = txID;
    this.txStart = txStart;
    this.txInfo = txInfo;
  }

  /**
   * Create a transaction entry with a given TID, transaction start time, transaction
   * commit (end) time and application specific transaction information.
   *
   * @param txID transaction identifier
   * @param txStart transaction start time
   * @param txEnd transaction end time
   * @param txInfo transaction info object
   */
  public SAPTransactionEntry(String txID, Date txStart, Date txEnd, Serializable txInfo) {

    txIdentifier = txID;
    this.txStart = txStart;
    this.txEnd = txEnd;
    this.txInfo = txInfo;
  }

  /**
   * Create a transaction entry with a new TID and transaction start time.
   * The TID is a produced by an ISAPInterface implementation.
   *
   * @param isapi SAP connectivity instance
   *
   * @exception SAPTransactionException
   *   wraps an OJRfcException thrown from the ISAPInterface implementation
   */
  public SAPTransactionEntry(ISAPInterface isapi) throws SAPTransactionException {

    try {
      // The TID is fetched before the start time is taken, so a failed call leaves txStart unset.
      // Only the message text of the OJRfcException is carried over, not the exception itself.
      txIdentifier = isapi.createTransactionId();
      txStart = new Date();
    } catch (OJRfcException e) {
      throw new SAPTransactionException(
        "SAPTransactionEntry.<init>: Failed to create TID: " + e.getMessage()
      );
    }
  }

  /**
   * Return this transaction entry's transaction ID.
   *
   * @return TID string representation
   */
  public String getTransactionId() {

    return txIdentifier;
  }

  /**
   * Return this transaction entry's transaction creation timestamp.
   *
   * @return transaction creation timestamp
   */
  public Date getTransactionStart() {

    return txStart;
  }

  /**
   * Return this transaction entry's transaction confirmation (end) timestamp.
   *
   * @return transaction end timestamp
   */
  public Date getTransactionEnd() {

    return txEnd;
  }

  /**
   * Return this transaction entry's application specific transaction info.
   *
   * @return transaction info object if present or <i>null</i>
   */
  public Object getTransactionInfo() {

    // Returns null for entries built without info and never given any through setTransactionInfo.
    return txInfo;
  }

  /**
   * Set this transaction entry's transaction confirmation (end) timestamp.
   * Normally used by application transaction handlers.
   *
   * @param date Date/time to set as transaction end
   */
  public void setTransactionEnd(Date date) {

    // Any value, including null, replaces the current end time; nothing checks it against txStart.
    txEnd = date;
  }

  /**
   * Set or replace application specific transaction info object for this transaction.
   * Normally used by application transaction handlers.
   *
   * @param info serializable info object
   */
  public void setTransactionInfo(Serializable info) {

    txInfo = info;
  }

  /**
   * Create a new transaction ID utilizing a given ISAPInterface implementation.
   * This will set this entries TID to a new value and also record the
   * transaction start time.
   *
   * @param isapi SAP connectivity instance
   *
   * @exception SAPTransactionException
   *   wraps an OJRfcException thrown from the ISAPInterface implementation
   */
  public void createTransactionId(ISAPInterface isapi) throws SAPTransactionException {

    try {
      // If the interface throws, neither field is assigned, so the entry keeps its previous TID
      // and start time.
      txIdentifier = isapi.createTransactionId();
      txStart = new Date();
    } catch (OJRfcException e) {
      throw new SAPTransactionException(
        "SAPTransactionEntry.createTransactionId: Failed to create TID: " + e.getMessage()
      );
    }
  }

  /**
   * Confirm this transaction utilizing a given ISAPInterface implementation.
   * This will also record the transaction end time.
   *
   * @param isapi SAP connectivity instance
   *
   * @exception SAPTransactionException
   *   wraps an OJRfcException thrown from the ISAPInterface implementation
   */
  public void confirmTransactionId(ISAPInterface isapi) throws SAPTransactionException {

    try {
      // The end time is stamped only after SAP accepts the confirmation. On failure txEnd keeps
      // its old value, which is null for an entry never confirmed.
      isapi.confirmTransactionId(txIdentifier);
      txEnd = new Date();
    } catch (OJRfcException e) {
      throw new SAPTransactionException(
        "SAPTransactionEntry.confirmTransactionId: Failed to confirm TID: " + e.getMessage()
      );
    }
  }
}
