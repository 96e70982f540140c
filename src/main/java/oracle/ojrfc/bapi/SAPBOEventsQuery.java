/*
 * Holds one SWO_QUERY_EVENTS function module, created against the given interface, and reuses it
 * for each query. A query sets OBJTYPE, invokes the module and returns the INFO table.
 */
package oracle.ojrfc.bapi;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPFunctionModuleException;
import oracle.ojrfc.SAPTableParameter;


class SAPBOEventsQuery {

  // CVS revision information
  public static final String __RCSID = "@(#) $Id: SAPBOEventsQuery.java,v 1.8 2000/12/12 11:20:30 devuser Exp $";


  private SAPFunctionModule m_SWO_QUERY_EVENTS;

  private SAPBOEventsQuery() {

  }

  public SAPBOEventsQuery(
    ISAPInterface isapi) throws OJRfcException {
    m_SWO_QUERY_EVENTS = new SAPFunctionModule("SWO_QUERY_EVENTS", isapi);
  }


  /**
   * Synchronized so that concurrent callers cannot change the shared OBJTYPE import between
   * another caller's set and invoke.
   */
  public synchronized SAPTableParameter queryEvents(
    ISAPInterface isapi,
    String objType) throws OJRfcException, SAPFunctionModuleException {
    m_SWO_QUERY_EVENTS.setImportParameterValue("OBJTYPE", objType);
    m_SWO_QUERY_EVENTS.invoke(isapi);
    return m_SWO_QUERY_EVENTS.getTableParameter("INFO");
  }

}
