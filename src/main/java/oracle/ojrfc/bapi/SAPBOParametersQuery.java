/*
 * Asks the remote system for the parameters of one method of a business object type, through one
 * function module call that is built once and reused. The constructor fixes the language, the text
 * option and VERBTYPE "M". Each query sets the object type and method name, invokes the call and
 * converts every row of the INFO table, with no filtering.
 */
package oracle.ojrfc.bapi;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPFunctionModuleException;
import oracle.ojrfc.SAPStructParameter;
import oracle.ojrfc.SAPTableParameter;

final class SAPBOParametersQuery {
  public static final String __RCSID = "@(#) $Id: SAPBOParametersQuery.java,v 1.9 2000/12/12 11:20:31 devuser Exp $";
  private SAPFunctionModule m_SWO_QUERY_PARAMETERS;

  @SuppressWarnings("unused")
private SAPBOParametersQuery() {}

  public SAPBOParametersQuery (ISAPInterface isap)
    throws OJRfcException {
    String language = isap.getCredentials().getLanguage();
    m_SWO_QUERY_PARAMETERS = new SAPFunctionModule("SWO_QUERY_PARAMETERS", isap);
    m_SWO_QUERY_PARAMETERS.setImportParameterValue("LANGUAGE", language);
    m_SWO_QUERY_PARAMETERS.setImportParameterValue("VERBTYPE", "M");
    m_SWO_QUERY_PARAMETERS.setImportParameterValue("TEXT", "X");
  }

  /**
   * Synchronized because all callers share one function module, and each call overwrites its
   * imports and its result table.
   */
  public synchronized SAPBOParameterInfo[] queryMethodParameters (ISAPInterface isap,
                                                                  String objType,
                                                                  String method)
    throws SAPFunctionModuleException, OJRfcException {
    SAPTableParameter tab;
    SAPBOParameterInfo[] list;

    m_SWO_QUERY_PARAMETERS.setImportParameterValue("OBJTYPE", objType);
    m_SWO_QUERY_PARAMETERS.setImportParameterValue("VERB", method);
    m_SWO_QUERY_PARAMETERS.invoke(isap);
    tab = m_SWO_QUERY_PARAMETERS.getTableParameter("INFO");

    // The array is sized from the row count, so an empty INFO table yields a zero-length array
    // rather than null.
    list = new SAPBOParameterInfo[tab.getRowCount()];
    for (int i = 0; i < tab.getRowCount(); i++) {
      list[i] = new SAPBOParameterInfo( (SAPStructParameter) tab.getRow(i) );
    }

    tab.recreate();
    return list;
  }
}
