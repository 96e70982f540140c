/*
 * Builds SAPFunctionModule objects from the connected system's repository and calls them
 * synchronously, with a logon before each test and a logoff after it. After construction,
 * parameters are found by name. Values are set on import parameters or on fields of import
 * structures and tables, invoke sends them, and results are read back from export parameters and
 * from table rows, which the call may change. The tests cover the metadata that is read, the
 * conversions between Java values and field types, and the failure for unknown modules.
 */
package oracle.ojrfc;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Function modules built from the repository of the stand-in system, and synchronous calls. */
public class SAPFunctionModuleTest
{
    private SAPRfcNativeInterface s;

    @Before
    public void logOn() throws Exception { s = StandInLogon.connect(); }

    @After
    public void logOff() { s.disconnect(); }

    @Test
    public void buildsInterfaceFromRepository() throws Exception
    {
        SAPFunctionModule fm = new SAPFunctionModule("STFC_STRUCTURE", s);
        assertEquals("SRFC", fm.getFunctionGroup());
        assertEquals("Test a structure and a table", fm.getDescription());
        SAPStructParameter in = (SAPStructParameter) fm.getImportParameter("IMPORTSTRUCT");
        assertTrue(in.isMandatory());
        // 139 is the byte length of the whole structure; the row length of RFCTABLE below is the
        // same 139.
        assertEquals(139, in.getLength());
        SAPAttributeInfo date = in.getAttributeInfo()[in.findAttributeIndex("RFCDATE")];
        // Each attribute carries its type, byte offset and length; RFCDATE lies at offset 31 and
        // is 8 characters long.
        assertEquals(SAPAttributeType.TYPDATE + "/31/8", date.getType() + "/" + date.getOffset() + "/" + date.getLength());
        assertTrue(fm.getExportParameter("ECHOSTRUCT") instanceof SAPStructParameter);
        SAPPrimitiveParameter resp = (SAPPrimitiveParameter) fm.getExportParameter("RESPTEXT");
        assertEquals(SAPPrimitiveParameter.TYPE_CHAR + "/255", resp.getType() + "/" + resp.getLength());
        SAPTableParameter t = fm.getTableParameter("RFCTABLE");
        assertEquals("139/12/true", t.getRowLength() + "/" + t.getAttributeCount() + "/" + t.isMandatory());

        // A second module shows that the mandatory flag follows each import's optional setting and
        // that exceptions come back as a map from exception name to its text.
        SAPFunctionModule search = new SAPFunctionModule("RFC_FUNCTION_SEARCH", s);
        assertTrue(search.getImportParameter("FUNCNAME").isMandatory());
        assertFalse(search.getImportParameter("GROUPNAME").isMandatory());
        assertEquals("Nothing specified", search.getExceptions().get("NOTHING_SPECIFIED"));
    }

    @Test
    public void callsStfcConnection() throws Exception
    {
        SAPFunctionModule fm = new SAPFunctionModule("STFC_CONNECTION", s);
        fm.setImportParameterValue("REQUTEXT", "Hello SAP");
        assertEquals("Hello SAP", echo(fm));
        // The response text holds the logon client, user and language, which shows which session
        // served the call.
        assertTrue(export(fm, "RESPTEXT").contains("Logon_Data: 800/DEVELOPER/E"));
    }

    @Test
    public void callsStfcStructureWithStructureAndTable() throws Exception
    {
        SAPFunctionModule fm = new SAPFunctionModule("STFC_STRUCTURE", s);
        // GregorianCalendar months start at zero, so 4 is May, and the value is 4 May 2001 at
        // midnight, which comes back equal through the date field.
        java.util.Date day = new GregorianCalendar(2001, 4, 4).getTime();
        fm.setImportParameterValue("IMPORTSTRUCT", "RFCFLOAT", -1.5e-3);
        fm.setImportParameterValue("IMPORTSTRUCT", "RFCCHAR1", "X");
        // Each setter overload takes its own Java type (short, byte, int, byte array, BigDecimal)
        // and converts it into the field's representation; the BigDecimal 12 reads back from the
        // character field RFCCHAR2 as "12".
        fm.setImportParameterValue("IMPORTSTRUCT", "RFCINT2", (short) -300);
        fm.setImportParameterValue("IMPORTSTRUCT", "RFCINT1", (byte) 100);
        // The leading blank of " ab" is kept through the call.
        fm.setImportParameterValue("IMPORTSTRUCT", "RFCCHAR4", " ab");
        fm.setImportParameterValue("IMPORTSTRUCT", "RFCINT4", -70000);
        fm.setImportParameterValue("IMPORTSTRUCT", "RFCHEX3", new byte[] {1, 2, (byte) 0xFF});
        fm.setImportParameterValue("IMPORTSTRUCT", "RFCCHAR2", new BigDecimal("12"));
        fm.setImportParameterTimeValue("IMPORTSTRUCT", "RFCTIME", new GregorianCalendar(1999, 0, 2, 13, 14, 15).getTime());
        fm.setImportParameterDateValue("IMPORTSTRUCT", "RFCDATE", day);
        SAPTableParameter t = fm.getTableParameter("RFCTABLE");
        // create must come before createRow and insertRow; createRow returns a structure with the
        // table's row layout.
        t.create();
        SAPStructParameter sent = (SAPStructParameter) t.createRow();
        sent.setValue("RFCCHAR4", " row");
        sent.setValue("RFCINT4", 1);
        t.insertRow(0, sent);
        fm.invoke(s);

        SAPStructParameter e = (SAPStructParameter) fm.getExportParameter("ECHOSTRUCT");
        assertEquals(-1.5e-3, e.getFloatValue("RFCFLOAT"), 0);
        // RFCDATA1 was never set and reads back as a single blank, not an empty string.
        assertEquals("X/ ab/12/ ", e.getStringValue("RFCCHAR1") + "/" + e.getStringValue("RFCCHAR4") + "/"
            + e.getStringValue("RFCCHAR2") + "/" + e.getStringValue("RFCDATA1"));
        // getShortValue also reads the one-byte RFCINT1, giving 100.
        assertEquals("-300/100/-70000", e.getShortValue("RFCINT2") + "/" + e.getShortValue("RFCINT1") + "/" + e.getIntValue("RFCINT4"));
        assertArrayEquals(new byte[] {1, 2, (byte) 0xFF}, e.getByteArrayValue("RFCHEX3"));
        // getTimeValueasStringfromObject renders hours, minutes and seconds as six digits, so
        // 13:14:15 becomes "131415" and the date part is not compared.
        assertEquals("131415", SAPPrimitiveParameter.getTimeValueasStringfromObject(e.getTimeValue("RFCTIME")));
        assertEquals(day, e.getDateValue("RFCDATE"));
        // The call appended a row to the table, so the one row sent becomes two.
        assertEquals(2, t.getRowCount());
        SAPStructParameter first = (SAPStructParameter) t.getRow(0), added = (SAPStructParameter) t.getRow(1);
        // In the row sent, the unset RFCDATE reads as null; the appended row echoes the import
        // structure's " ab" and -70000.
        assertEquals(" row/1/null", first.getStringValue("RFCCHAR4") + "/" + first.getIntValue("RFCINT4") + "/" + first.getDateValue("RFCDATE"));
        assertEquals(" ab/-70000", added.getStringValue("RFCCHAR4") + "/" + added.getIntValue("RFCINT4"));
        assertTrue(((SAPPrimitiveParameter) fm.getExportParameter("RESPTEXT")).getStringValue().endsWith("Rows: 2"));
    }

    @Test
    public void intValuesOnFloatFields() throws Exception
    {
        SAPFunctionModule fm = new SAPFunctionModule("STFC_STRUCTURE", s);
        // An int set on the float field RFCFLOAT reads back as 7 through getIntValue, and a
        // standalone float parameter does the same with -3.
        fm.setImportParameterValue("IMPORTSTRUCT", "RFCFLOAT", 7);
        fm.invoke(s);
        assertEquals(7, ((SAPStructParameter) fm.getExportParameter("ECHOSTRUCT")).getIntValue("RFCFLOAT"));
        SAPPrimitiveParameter f = new SAPPrimitiveParameter("F", SAPPrimitiveParameter.TYPE_FLOAT, 8);
        f.setValue(-3);
        assertEquals(-3, f.getIntValue());
    }

    @Test
    public void unknownModuleFails() throws Exception
    {
        // The repository-reading constructor already fails on an unknown name; the one-argument
        // constructor fails only at invoke, with the same FU_NOT_FOUND text.
        try { new SAPFunctionModule("Z_NO_SUCH_MODULE", s); fail(); }
        catch (SAPFunctionModuleException expected) { assertTrue(expected.getMessage().contains("FU_NOT_FOUND")); }
        try { new SAPFunctionModule("Z_NO_SUCH_MODULE").invoke(s); fail(); }
        catch (SAPFunctionModuleException expected) { assertTrue(expected.getMessage().contains("FU_NOT_FOUND")); }
    }

    /**
     * Calls the module on this test's session and returns the ECHOTEXT export, which holds the
     * REQUTEXT that was sent.
     */
    private String echo(SAPFunctionModule fm) throws OJRfcException
    {
        fm.invoke(s);
        return export(fm, "ECHOTEXT");
    }

    /**
     * Casts the named export to a primitive parameter, so asking for a structure export throws
     * ClassCastException.
     */
    private static String export(SAPFunctionModule fm, String name) throws OJRfcException
    {
        return ((SAPPrimitiveParameter) fm.getExportParameter(name)).getStringValue();
    }
}
