package oracle.ojrfc;

import java.io.*;
import java.text.SimpleDateFormat;
import java.util.*;

import oracle.ojrfc.idoc.rawdata.SAPStandInRawData;

/**
 * Stand-in for the SAP system behind libojrfc: IDocs received (IDOC_INBOUND_ASYNCHRONOUS, INBOUND_IDOC_PROCESS), posted into its IDoc tables,
 * and the IDoc flat files it sends out through its gateway (SAPStandInGateway).
 */
final class SAPStandInIDoc
{
    private SAPStandInIDoc() {}

    static void register(Map<String, SAPStandIn.Module> m)
    {
        m.put("IDOC_INBOUND_ASYNCHRONOUS", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception { post(c, "IDOC_CONTROL_REC_40", "IDOC_DATA_REC_40"); }
        });
        m.put("INBOUND_IDOC_PROCESS", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception { post(c, "IDOC_CONTROL", "IDOC_DATA"); }
        });
    }

    /**
     * Posts each control record sent, with the data records of the same DOCNUM, into EDIDC and EDID4
     * under a new IDoc number of the connection's client, with status 64 (ready for the application).
     */
    private static void post(SAPStandIn.Call c, String control, String data) throws Exception
    {
        List<Map<String, String>> edidc = SAPStandIn.rows("EDIDC"), edid4 = SAPStandIn.rows("EDID4");
        List<Map<String, String>> records = c.rows(data);
        long last = 0;
        for (Map<String, String> r : edidc) last = Math.max(last, Long.parseLong(r.get("DOCNUM")));
        Date now = new Date();
        for (Map<String, String> cr : c.rows(control))
        {
            String docnum = String.format("%016d", ++last);
            Map<String, String> row = copy(cr, "EDIDC", c.connection.client, docnum);
            row.put("DOCREL", SAPStandIn.release()); row.put("STATUS", "64"); row.put("DIRECT", "2");
            row.put("IDOCTP", cr.get("IDOCTYP"));
            row.put("CREDAT", new SimpleDateFormat("yyyyMMdd").format(now));
            row.put("CRETIM", new SimpleDateFormat("HHmmss").format(now));
            edidc.add(row);
            for (Map<String, String> dr : records)
                if (dr.get("DOCNUM").equals(cr.get("DOCNUM"))) edid4.add(copy(dr, "EDID4", c.connection.client, docnum));
        }
    }

    /** A row of an IDoc table from the fields of the same name of a record sent; COUNTER is 000. */
    private static Map<String, String> copy(Map<String, String> record, String table, String client, String docnum)
    {
        Map<String, String> row = new HashMap<String, String>();
        for (SAPStandIn.DictField f : SAPStandIn.dictionary(table).fields)
            row.put(f.name, record.containsKey(f.name) ? record.get(f.name) : f.type == 'N' ? SAPStandIn.pad("", f.length, '0') : "");
        row.put("MANDT", client); row.put("DOCNUM", docnum);
        return row;
    }

    /**
     * The IDocs of a flat file the SAP side sends, as a Vector of raw data. The file holds one IDoc
     * or more, each a control record line followed by its data record lines. As in SAP's file
     * ports, the control record's first field TABNAM tells the layout: EDI_DC40 for record version
     * 3 (control record 524 characters, data records 63 + 1000 with SEGNAM first), EDI_DC for
     * version 2 (464, data records 55 + 1000). Lines cut short (trailing blanks left out) are
     * padded with blanks; blank lines are skipped.
     */
    static Vector flatFile(File file) throws Exception
    {
        Vector idocs = new Vector();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "ISO-8859-1"));
        try
        {
            String cr = null;
            int version = 0;
            List<String> records = new ArrayList<String>();
            for (String l; (l = in.readLine()) != null; )
            {
                if (l.trim().length() == 0) continue;
                String tabnam = SAPStandIn.slice(l, 0, 10).trim();
                if (tabnam.equals("EDI_DC40") || tabnam.equals("EDI_DC"))
                {
                    if (cr != null) idocs.add(SAPStandInRawData.rawData(version, cr, records));
                    version = tabnam.equals("EDI_DC") ? 2 : 3;
                    cr = SAPStandIn.pad(l, version == 2 ? 464 : 524, ' ');
                    records = new ArrayList<String>();
                }
                else if (cr == null) throw new IOException(file + ": control record (EDI_DC40 or EDI_DC) expected");
                else records.add(SAPStandIn.pad(l, (version == 2 ? 55 : 63) + 1000, ' '));
            }
            if (cr == null) throw new IOException(file + ": no IDoc");
            idocs.add(SAPStandInRawData.rawData(version, cr, records));
        }
        finally
        {
            in.close();
        }
        return idocs;
    }
}
