package oracle.ojrfc;

import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Internal tables held by the stand-in system, and the line forms of their values. */
public class SAPTableParameterTest
{
    private SAPRfcNativeInterface s;

    @Before
    public void logOn() throws Exception { s = StandInLogon.connect(); }

    @After
    public void logOff() { s.disconnect(); }

    @Test
    public void insertsDeletesAndRecreatesRows() throws Exception
    {
        SAPTableParameter t = new SAPTableParameter(s, "LINES", 10, SAPPrimitiveParameter.TYPE_CHAR);
        t.create();
        t.insertRow(0, "second");
        t.insertRow(0, "first");
        SAPPrimitiveParameter blank = (SAPPrimitiveParameter) t.createRow();
        blank.setValue("");
        t.insertRow(2, blank);
        t.insertRow(3, "0123456789 cut");
        assertEquals(4, t.getRowCount());
        assertEquals("first/second/ /0123456789", line(t, 0) + "/" + line(t, 1) + "/" + line(t, 2) + "/" + line(t, 3));
        t.deleteRow(1);
        assertEquals(3, t.getRowCount());
        assertEquals(" ", line(t, 1));
        try { t.deleteRow(3); fail("no row 3 to delete"); } catch (OJRfcException expected) {}
        try { t.insertRow(4, "gap"); fail("row 4 inserted after 3 rows"); } catch (OJRfcException expected) {}
        t.recreate();
        assertEquals(0, t.getRowCount());
        t.insertRow(0, "again");
        assertEquals("again", line(t, 0));
        t.delete();
        try { t.getRow(0); fail("deleted table still read"); } catch (OJRfcException expected) {}
    }

    @Test
    public void keepsValuesOfEachTypeInRows() throws Exception
    {
        SAPTableParameter t = new SAPTableParameter(s, "ROWS", 0);
        t.setInfo(new SAPAttributeInfo[] {
            new SAPAttributeInfo("AMOUNT", SAPAttributeType.TYPP, 6, 3), new SAPAttributeInfo("COUNT", SAPAttributeType.TYPNUM, 4, 0),
            new SAPAttributeInfo("FLAG", SAPAttributeType.TYPX, 1, 0), new SAPAttributeInfo("LEVEL", SAPAttributeType.TYPINT1, 1, 0),
            new SAPAttributeInfo("DAY", SAPAttributeType.TYPDATE, 8, 0), new SAPAttributeInfo("NAME", SAPAttributeType.TYPC, 5, 0)});
        t.create();
        SAPStructParameter r = (SAPStructParameter) t.createRow();
        r.setValue("AMOUNT", new BigDecimal("-12.345"));
        r.setValue("COUNT", "42");
        r.setValue("FLAG", (byte) 0xFE);
        r.setValue("LEVEL", (short) 200);
        t.insertRow(0, r);
        t.insertRow(1, t.createRow());
        SAPStructParameter full = (SAPStructParameter) t.getRow(0), initial = (SAPStructParameter) t.getRow(1);
        assertEquals(new BigDecimal("-12.345"), full.getBigDecimalValue("AMOUNT"));
        assertEquals("0042/-2/200/ ", full.getStringValue("COUNT") + "/" + full.getByteValue("FLAG") + "/"
            + full.getShortValue("LEVEL") + "/" + full.getStringValue("NAME"));
        assertEquals("0.000/0000/null", initial.getBigDecimalValue("AMOUNT") + "/" + initial.getStringValue("COUNT") + "/" + initial.getDateValue("DAY"));
    }

    private static String line(SAPTableParameter t, int row) throws OJRfcException
    {
        return ((SAPPrimitiveParameter) t.getRow(row)).getStringValue();
    }
}
