/*
 * Calls the function module RPY_FUNCTIONMODULE_READ once, in the constructor, for the given
 * function name, and then answers queries from that single result. The two optional-parameter
 * methods scan the IMPORT_PARAMETER and TABLES_PARAMETER tables and collect the PARAMETER value of
 * each row whose OPTIONAL column is "X". The text getters read the FUNCTION_POOL and SHORT_TEXT
 * export parameters. No method calls the module again, so every getter depends on the
 * constructor's invoke.
 */
package oracle.ojrfc;

import java.util.Vector;

final class SAPFunctionModuleInfo
{
    public static final String __RCSID =
        "@(#) $Id: SAPFunctionModuleInfo.java,v 1.6 2000/12/12 11:20:28 devuser Exp $";

    private SAPFunctionModule m_RPY_FUNCTIONMODULE_READ;

    public SAPFunctionModuleInfo (String functionName, ISAPInterface isapi)
        throws OJRfcException
    {
        m_RPY_FUNCTIONMODULE_READ = new SAPFunctionModule ("RPY_FUNCTIONMODULE_READ", isapi);
        // set the functionModuleName import parameter to access data from system for this function module
        m_RPY_FUNCTIONMODULE_READ.setImportParameterValue("FUNCTIONNAME", functionName);
        // Every getter below reads only what this one call returned, so the call must finish
        // before any getter is used.
        m_RPY_FUNCTIONMODULE_READ.invoke(isapi);
    }


    // names of the import parameters flagged as optional
    public synchronized Vector getOptionalImportParameters()
        throws OJRfcException
    {
        // If SAPNoSuchParameterException is raised during the table lookup, the message goes to
        // stderr and null is returned. If it is raised inside the loop, the names gathered so far
        // are returned.
        Vector parameterNames = null;
        try
        {
            SAPTableParameter table = m_RPY_FUNCTIONMODULE_READ.getTableParameter("IMPORT_PARAMETER");
            parameterNames = new Vector(table.getRowCount());
            for (int i = 0; i < table.getRowCount(); i++)
            {
                SAPStructParameter currentRow = (SAPStructParameter)table.getRow(i);
                // Only the exact flag "X" marks a parameter as optional; a blank or any other
                // value leaves it out.
                if (currentRow.getStringValue("OPTIONAL").equals("X"))
                {
                parameterNames.addElement(currentRow.getStringValue("PARAMETER"));
                }
            }
        }
        catch (SAPNoSuchParameterException e)
        {
            System.err.println("SAPFunctionModuleInfo.getOptionalImportParameters: wrong parameter: "+e.getMessage());
        }
        return parameterNames;
    }


    // names of the table parameters flagged as optional
    public synchronized Vector getOptionalTableParameters()
        throws OJRfcException
    {
        // This has the same null or partial result on a missing table or column as the import
        // variant.
        Vector parameterNames = null;
        try
        {
            SAPTableParameter table = m_RPY_FUNCTIONMODULE_READ.getTableParameter("TABLES_PARAMETER");
            parameterNames = new Vector(table.getRowCount());
            for (int i = 0; i < table.getRowCount(); i++)
            {
                SAPStructParameter currentRow = (SAPStructParameter)table.getRow(i);
                if (currentRow.getStringValue("OPTIONAL").equals("X"))
                {
                parameterNames.addElement(currentRow.getStringValue("PARAMETER"));
                }
            }
        }
        catch (SAPNoSuchParameterException e)
        {
            System.err.println("SAPFunctionModuleInfo.getOptionalTableParameters: wrong parameter: "+e.getMessage());
        }
        return parameterNames;
    }

    public String getFunctionGroup()
    {
        String ret_value = null;
        try
        {
            ret_value = ((SAPPrimitiveParameter)(m_RPY_FUNCTIONMODULE_READ.getExportParameter("FUNCTION_POOL")))
                        .getStringValue();
        }
        catch (OJRfcException ex)
        {
            // Any OJRfcException, including a missing export parameter, yields "N/A" instead of
            // being thrown to the caller.
            ret_value = "N/A";
        }
        return ret_value;
    }

    public String getDescription()
    {
        String ret_value = null;
        try
        {
            SAPPrimitiveParameter shortText = 
                        (SAPPrimitiveParameter)(m_RPY_FUNCTIONMODULE_READ.getExportParameter("SHORT_TEXT"));
            ret_value = shortText.getStringValue();
        }
        catch (OJRfcException ex)
        {
            // As with the function group, any failure becomes "N/A".
            ret_value = "N/A";
        }
        return ret_value;
    }
}
