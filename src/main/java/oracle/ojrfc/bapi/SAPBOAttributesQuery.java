/*
 * Wraps one SWO_QUERY_ATTRIBUTES function module, which is built once against an interface when
 * the query object is created and then reused for every lookup. Each lookup writes the object type
 * into the OBJTYPE import, invokes the module and returns its INFO table.
 */
package oracle.ojrfc.bapi;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPFunctionModuleException;
import oracle.ojrfc.SAPTableParameter;


final class SAPBOAttributesQuery {

  // CVS revision information
  public static final String __RCSID = "@(#) $Id: SAPBOAttributeQuery.java,v 1.9 2000/12/12 11:20:30 devuser Exp $";


  private SAPFunctionModule m_SWO_QUERY_ATTRIBUTES;

  private SAPBOAttributesQuery() {

  }

  public SAPBOAttributesQuery(
      ISAPInterface isapi) throws OJRfcException {
    m_SWO_QUERY_ATTRIBUTES = new SAPFunctionModule("SWO_QUERY_ATTRIBUTES", isapi);
  }


  /**
   * Synchronized because all callers share one module: without the lock, another thread could
   * overwrite OBJTYPE between this set and this invoke.
   */
  public synchronized SAPTableParameter queryAttributes(
      ISAPInterface isapi,
      String objType) throws OJRfcException, SAPFunctionModuleException {
    m_SWO_QUERY_ATTRIBUTES.setImportParameterValue("OBJTYPE", objType);
    m_SWO_QUERY_ATTRIBUTES.invoke(isapi);
    return m_SWO_QUERY_ATTRIBUTES.getTableParameter("INFO");
  }

}
