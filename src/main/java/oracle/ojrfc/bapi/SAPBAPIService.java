package oracle.ojrfc.bapi;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPConnectionException;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPFunctionModuleException;
import oracle.sapdev.util.GlobalLogger;

/**
 * Utility class that wraps the <b><i>BAPI_TRANSACTION_COMMIT</i></b> and 
 * <b><i>BAPI_TRANSACTION_ROLLBACK</i></b> BAPI's.
 */
public final class SAPBAPIService {

  // CVS revision information
  public static final String __RCSID = "@(#) $Id: SAPBAPIService.java,v 1.3 2000/12/12 11:20:30 devuser Exp $";

  /**
   * Issues a COMMIT (BAPI_TRANSACTION_COMMIT) to the remote SAP System.
   * <p>
   * Nothing is sent if the partner's release starts with '3'.
   * <p>
   * The caller of this method is responsible for synchronizing other threads that might use
   * the same ISAPInterface.
   *  
   * @param isapi The ISAPInterface, on which the method should be called.
   * @param waitFlag Wait = X or Wait = ' '
   * @throws SAPBAPIServiceException is thrown in case of an error/connection-problem
   */
  public static synchronized void commit(ISAPInterface isapi, boolean waitFlag) throws SAPBAPIServiceException {

    // Because commit and rollback are static synchronized, they share the class lock. Only one of
    // them runs at a time across all interfaces in the JVM.
    char c = '\0';
    SAPFunctionModule fm;
    // read the partner's release
    try {
      // Only the first character is checked, so any release beginning with '3' is skipped. An
      // empty release string makes charAt throw StringIndexOutOfBoundsException, which this catch
      // does not handle.
      c = isapi.getProperties().getPartnerRelease().charAt(0);
    }
    catch (OJRfcException x) {
      throw new SAPBAPIServiceException("SAPBAPIService.commit: couldn't get R/3 release.", x);
    }
    
    // just return for release 3.x partners
    if (c == '3')
      return;

    // initialize function module
    try {
      fm = new SAPFunctionModule("BAPI_TRANSACTION_COMMIT", isapi);
      // If the function module declares no import parameters, WAIT cannot be set. The commit is
      // then sent without the flag, and only the log message records this.
      if (fm.getImportCount() > 0) {
        // WAIT follows SAP's one-character flag convention: "X" sets it, a single blank clears it.
        fm.setImportParameterValue("WAIT", waitFlag ? "X" : " ");
      }
      else {
        // show some info if commit will be sent asynchronously
        GlobalLogger.logMessage("SAPBAPIService.commit(): Please install patch according to OSS note 192235, committing asynchronous !");
      }
    }
    catch (OJRfcException x) {
      throw new SAPBAPIServiceException("SAPBAPIService.commit: can't initialize BAPI_TRANSACTION_COMMIT: ", x);
    }
    
    // invoke function module
    try {
      // Connection loss and function-module errors are wrapped under different messages, so
      // callers can tell them apart. Both keep the original exception as the cause.
      fm.invoke(isapi);
    }
    catch (SAPConnectionException x) {
      throw new SAPBAPIServiceException("SAPBAPIService.commit: connection closed.", x);
    }
    catch (SAPFunctionModuleException x) {
      throw new SAPBAPIServiceException("SAPBAPIService.commit: error invoking BapiService.commit()", x);
    }
  }

  /**
   * Issues a ROLLBACK (BAPI_TRANSACTION_ROLLBACK) to the remote SAP System.
   * <p>
   * Nothing is sent if the partner's release starts with '3'.
   * <p>
   * The caller of this method is responsible for synchronizing other threads that might use
   * the same ISAPInterface.
   *  
   * @param isapi The ISAPInterface, on which the method should be called.
   * @throws SAPBAPIServiceException is thrown in case of an error/connection-problem
   */

  public static synchronized void rollback(ISAPInterface isapi) throws SAPBAPIServiceException {

    SAPFunctionModule fm;
    // Follows the same release check as commit, so a partner release starting with '3' gets no
    // rollback call.
    char c = '\0';
    
    // read the partner's release
    try {
      c = isapi.getProperties().getPartnerRelease().charAt(0);
    }
    catch (OJRfcException x) {
      throw new SAPBAPIServiceException("SAPBAPIService.rollback: couldn't get R/3 release.", x);
    }

    // just return for release 3.x partners
    if (c == '3')
      return;
      
    // initialize function module
    try {
      // Unlike commit, no import parameter is set; the rollback module is invoked as created.
      fm = new SAPFunctionModule("BAPI_TRANSACTION_ROLLBACK", isapi);
    }
    catch (OJRfcException x) {
      throw new SAPBAPIServiceException("SAPBAPIService.rollback: can't initialize BAPI_TRANSACTION_ROLLBACK: ", x);
    }
    
    // invoke function module
    try {
      fm.invoke(isapi);
    }
    catch (SAPConnectionException x) {
      throw new SAPBAPIServiceException("SAPBAPIService.rollback: connection closed.", x);
    }
    catch (SAPFunctionModuleException x) {
      throw new SAPBAPIServiceException("SAPBAPIService.rollback: error invoking BapiService.rollback()", x);
    }
  }
}
