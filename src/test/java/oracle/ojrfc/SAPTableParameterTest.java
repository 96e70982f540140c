/*
 * Works on a standalone table of 10-character lines. create allocates it, insertRow puts a value
 * or a row at an index and shifts the later rows down, and deleteRow closes the gap. recreate
 * empties the table and delete releases it.
 */
package oracle.ojrfc;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Rows of an internal table: insert, delete and recreate. */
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
        // A value longer than the 10-character line is cut, and the blank row set to "" reads back
        // as one blank.
        t.insertRow(3, "0123456789 cut");
        assertEquals(4, t.getRowCount());
        assertEquals("first/second/ /0123456789", line(t, 0) + "/" + line(t, 1) + "/" + line(t, 2) + "/" + line(t, 3));
        t.deleteRow(1);
        assertEquals(3, t.getRowCount());
        assertEquals(" ", line(t, 1));
        t.recreate();
        assertEquals(0, t.getRowCount());
        t.insertRow(0, "again");
        assertEquals("again", line(t, 0));
        // Unlike recreate, resetRowCount keeps the "again" row, so an insert afterwards gives two
        // rows.
        t.resetRowCount();
        t.insertRow(0, "head");
        assertEquals(2, t.getRowCount());
        t.delete();
    }

    private static String line(SAPTableParameter t, int row) throws OJRfcException
    {
        return ((SAPPrimitiveParameter) t.getRow(row)).getStringValue();
    }
}
