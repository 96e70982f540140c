/*
 * Reads the key fields of a business-object type through one reused SWO_QUERY_KEYFIELDS module and
 * turns each row of its INFO table into a SAPBOKeyFieldInfo. LANGUAGE, taken from the interface's
 * credentials, and TEXT are set once in the constructor; each query only changes OBJTYPE before
 * invoking.
 */
package oracle.ojrfc.bapi;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPFunctionModuleException;
import oracle.ojrfc.SAPStructParameter;
import oracle.ojrfc.SAPTableParameter;


final class SAPBOKeyFieldsQuery {

  // CVS revision information
  public static final String __RCSID = "@(#) $Id: SAPBOKeyFieldsQuery.java,v 1.9 2000/12/12 11:20:30 devuser Exp $";

  private SAPFunctionModule m_SWO_QUERY_KEYFIELDS;

  private SAPBOKeyFieldsQuery() {

  }

  public SAPBOKeyFieldsQuery(
      ISAPInterface isapi) throws OJRfcException {
    String     language;
    language = isapi.getCredentials().getLanguage();
    m_SWO_QUERY_KEYFIELDS = new SAPFunctionModule("SWO_QUERY_KEYFIELDS", isapi);
    m_SWO_QUERY_KEYFIELDS.setImportParameterValue("LANGUAGE", language);
    m_SWO_QUERY_KEYFIELDS.setImportParameterValue("TEXT", "X");
  }

  /**
   * Sizes the result to the row count, so a type with no rows yields an empty array rather than
   * null, and row i becomes element i.
   */
  public synchronized SAPBOKeyFieldInfo[] queryKeyFields(
      ISAPInterface isapi,
      String objType) throws OJRfcException, SAPFunctionModuleException {
    m_SWO_QUERY_KEYFIELDS.setImportParameterValue("OBJTYPE", objType);
    m_SWO_QUERY_KEYFIELDS.invoke(isapi);
    SAPTableParameter keyfields = m_SWO_QUERY_KEYFIELDS.getTableParameter("INFO");

    SAPBOKeyFieldInfo[] kFields =
        new SAPBOKeyFieldInfo[keyfields.getRowCount()];
    for(int i=0; i < keyfields.getRowCount(); i++) {
      // Each row must be a struct parameter; any other row type throws ClassCastException.
      SAPStructParameter sParm = (SAPStructParameter)keyfields.getRow(i);
      kFields[i] = new SAPBOKeyFieldInfo(sParm);
    }
    return kFields;
  }
}
