/*
 * Asks the remote system which methods a business object type has, through one function module
 * call that is reused, and returns only the methods flagged as API. The constructor fixes the
 * language and text options once. Each queryMethods call then sets the object type, invokes the
 * call and turns every row of the INFO table into a SAPBOMethodInfo.
 */
package oracle.ojrfc.bapi;

import java.util.Vector;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPFunctionModuleException;
import oracle.ojrfc.SAPNoSuchParameterException;
import oracle.ojrfc.SAPStructParameter;
import oracle.ojrfc.SAPTableParameter;

final class SAPBOMethodsQuery {
  public static final String __RCSID = "@(#) $Id: SAPBOMethodsQuery.java,v 1.10 2000/12/12 11:20:31 devuser Exp $";
  private SAPFunctionModule m_SWO_QUERY_METHODS;

  @SuppressWarnings("unused")
private SAPBOMethodsQuery () {}

  public SAPBOMethodsQuery (ISAPInterface isap)
    throws OJRfcException {
    String language = isap.getCredentials().getLanguage();
    m_SWO_QUERY_METHODS = new SAPFunctionModule("SWO_QUERY_METHODS", isap);
    m_SWO_QUERY_METHODS.setImportParameterValue("TEXT", "X");
    m_SWO_QUERY_METHODS.setImportParameterValue("LANGUAGE", language);
  }

  /**
   * Synchronized because every call rewrites the import parameter and reads the result table of
   * the one shared function module.
   */
  public synchronized SAPBOMethodInfo[] queryMethods (ISAPInterface isap, String objType)
    throws SAPFunctionModuleException, OJRfcException {
    SAPBOMethodInfo[] list;
    SAPTableParameter tab;
    Vector<SAPBOMethodInfo> v = new Vector<SAPBOMethodInfo>();
    // Only the first character of the release is used, so any release beginning with 3 selects the
    // release 3 row layout; an empty release string throws StringIndexOutOfBoundsException.
    char partnerRelease = isap.getProperties().getPartnerRelease().charAt(0);
    try {
      m_SWO_QUERY_METHODS.setImportParameterValue("OBJTYPE", objType);
      m_SWO_QUERY_METHODS.invoke(isap);
      tab = m_SWO_QUERY_METHODS.getTableParameter("INFO");
      int count = 0;
      for (int i = 0; i < tab.getRowCount(); i++) {
        SAPBOMethodInfo m = new SAPBOMethodInfo((SAPStructParameter) tab.getRow(i), partnerRelease);
        if (m.isApi()) {
          v.addElement(m);
          count++;
        }
      }
      // count equals the number of kept rows, so copyInto fills the array exactly; if no row is an
      // API method, the array has length zero.
      list = new SAPBOMethodInfo[count];
      v.copyInto(list);
      v.removeAllElements();
      tab.recreate();
    } catch (SAPNoSuchParameterException e) {
      System.err.println("SAPBOMethodsQuery.queryMethods: parameter not found, probably SAP version mismatch.");
      throw e;
    }
    return list;
  }
}
