package oracle.ojrfc;

import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Stand-in for the SAP system behind libojrfc: its metadata function modules, answered from the
 * function-module interfaces and the dictionary of the data file, the test modules STFC_CONNECTION,
 * STFC_STRUCTURE and STFC_WRITE_TO_TCPIC, and the BAPI commit and rollback of a connection's unit of work.
 */
final class SAPStandInModules
{
    private SAPStandInModules() {}

    /** A parameter line of a FUNC record: class, name, type or structure, optional flag, text. */
    static final class Param
    {
        char cls;
        String name, ref, text;
        boolean optional;
        SAPStandIn.DictStruct struct;
        char type;
        int length, decimals;
    }

    static SAPStandIn.Record function(String name)
    {
        for (SAPStandIn.Record r : SAPStandIn.records("FUNC")) if (r.words(3)[1].equals(name)) return r;
        return null;
    }

    static List<Param> params(SAPStandIn.Record f)
    {
        List<Param> l = new ArrayList<Param>();
        for (String line : f.lines)
        {
            String[] w = SAPStandIn.split(line, 5);
            Param p = new Param();
            p.cls = w[0].charAt(0); p.name = w[1]; p.ref = w[2];
            p.optional = w[3].equals("X"); p.text = w.length > 4 ? w[4] : "";
            p.struct = SAPStandIn.dictionary(p.ref);
            if (p.struct != null)
                for (SAPStandIn.DictField d : p.struct.fields) p.length += d.length;
            else if (p.cls != 'X')
            {
                p.type = p.ref.charAt(0);
                String[] n = p.ref.substring(1).split("\\.");
                p.length = Integer.parseInt(n[0]);
                p.decimals = n.length > 1 ? Integer.parseInt(n[1]) : 0;
            }
            l.add(p);
        }
        return l;
    }

    static void register(Map<String, SAPStandIn.Module> m)
    {
        m.put("RFC_GET_FUNCTION_INTERFACE_P", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception
            {
                SAPStandIn.Record f = function(c.in("FUNCNAME").trim());
                if (f == null) throw c.raise("FU_NOT_FOUND");
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                int pos = 1;
                for (Param p : params(f))
                {
                    Map<String, String> r = new HashMap<String, String>();
                    r.put("PARAMCLASS", String.valueOf(p.cls));
                    r.put("PARAMETER", p.name);
                    r.put("TABNAME", p.struct != null ? p.struct.name : p.cls == 'X' ? "" : p.ref);
                    r.put("FIELDNAME", p.struct != null || p.cls == 'X' ? "" : p.name);
                    r.put("EXID", p.struct != null ? "u" : p.cls == 'X' ? "" : String.valueOf(p.type));
                    r.put("POSITION", String.valueOf(pos++));
                    r.put("OFFSET", "0");
                    r.put("INTLENGTH", String.valueOf(p.length));
                    r.put("DECIMALS", String.valueOf(p.decimals));
                    r.put("PARAMTEXT", p.text);
                    r.put("OPTIONAL", p.optional ? "X" : "");
                    rows.add(r);
                }
                c.setRows("PARAMS_P", rows);
            }
        });
        m.put("RFC_GET_STRUCTURE_DEFINITION_P", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception
            {
                SAPStandIn.DictStruct d = SAPStandIn.dictionary(c.in("TABNAME").trim());
                if (d == null) throw c.raise("NOT_FOUND");
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                for (SAPStandIn.DictField f : d.fields)
                {
                    Map<String, String> r = new HashMap<String, String>();
                    r.put("TABNAME", d.name);
                    r.put("FIELDNAME", f.name);
                    r.put("POSITION", String.valueOf(rows.size() + 1));
                    r.put("OFFSET", String.valueOf(f.offset));
                    r.put("INTLENGTH", String.valueOf(f.length));
                    r.put("DECIMALS", String.valueOf(f.decimals));
                    r.put("EXID", String.valueOf(f.type));
                    rows.add(r);
                }
                c.setRows("FIELDS", rows);
            }
        });
        m.put("RPY_FUNCTIONMODULE_READ", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception
            {
                SAPStandIn.Record f = function(c.in("FUNCTIONNAME").trim());
                if (f == null) throw c.raise("FUNCTION_NOT_FOUND");
                String[] w = f.words(4);
                c.out("FUNCTION_POOL", w[2]);
                c.out("SHORT_TEXT", w.length > 3 ? w[3] : "");
                // Unlike SAP's RPY_FUNCTIONMODULE_READ, which also returns export and changing
                // parameters and the exception list, this stub fills only IMPORT_PARAMETER and
                // TABLES_PARAMETER, with just each parameter's name and optional flag.
                Map<Character, List<Map<String, String>>> byClass = new HashMap<Character, List<Map<String, String>>>();
                for (char cls : "IT".toCharArray()) byClass.put(cls, new ArrayList<Map<String, String>>());
                for (Param p : params(f))
                    if (byClass.containsKey(p.cls)) byClass.get(p.cls).add(SAPStandIn.row("PARAMETER", p.name, "OPTIONAL", p.optional ? "X" : ""));
                c.setRows("IMPORT_PARAMETER", byClass.get('I'));
                c.setRows("TABLES_PARAMETER", byClass.get('T'));
            }
        });
        m.put("RFC_FUNCTION_SEARCH", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception
            {
                String pattern = c.in("FUNCNAME") == null ? "*" : c.in("FUNCNAME").trim();
                String group = c.in("GROUPNAME") == null ? "" : c.in("GROUPNAME").trim();
                String regex = pattern.replace("*", ".*").replace("+", ".");
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                for (SAPStandIn.Record f : SAPStandIn.records("FUNC"))
                {
                    String[] w = f.words(4);
                    if (!w[1].matches(regex) || (group.length() > 0 && !group.equals(w[2]))) continue;
                    Map<String, String> r = new HashMap<String, String>();
                    r.put("FUNCNAME", w[1]);
                    r.put("GROUPNAME", w[2]);
                    r.put("STEXT", w.length > 3 ? w[3] : "");
                    rows.add(r);
                }
                c.setRows("FUNCTIONS", rows);
            }
        });
        m.put("STFC_CONNECTION", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception
            {
                c.out("ECHOTEXT", c.in("REQUTEXT"));
                c.out("RESPTEXT", response(c));
            }
        });
        m.put("STFC_STRUCTURE", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception
            {
                Map<String, String> in = c.inStruct("IMPORTSTRUCT");
                c.outStruct("ECHOSTRUCT", in);
                List<Map<String, String>> rows = c.rows("RFCTABLE");
                rows.add(in);
                c.setRows("RFCTABLE", rows);
                c.out("RESPTEXT", response(c) + " Rows: " + rows.size());
            }
        });
        m.put("STFC_WRITE_TO_TCPIC", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception
            {
                for (String l : c.lines("TCPICDAT")) SAPStandIn.rows("TCPIC").add(new HashMap<String, String>(Collections.singletonMap("LINE", l.trim())));
            }
        });
        m.put("BAPI_TRANSACTION_COMMIT", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception
            {
                // SAP's BAPI_TRANSACTION_COMMIT can be told through WAIT to wait for the update to
                // finish; this stub reads no import parameter, runs the connection's queued work
                // at once, and always returns an empty RETURN.
                for (Runnable r : c.connection.luw) r.run();
                c.connection.luw.clear();
                c.outStruct("RETURN", new HashMap<String, String>());
            }
        });
        m.put("BAPI_TRANSACTION_ROLLBACK", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception
            {
                // Like the commit above, this stub always returns an empty RETURN.
                c.connection.luw.clear();
                c.outStruct("RETURN", new HashMap<String, String>());
            }
        });
    }

    /** The answer of the test modules: the system, the date and time, and the caller's logon. */
    static String response(SAPStandIn.Call c)
    {
        Date now = new Date();
        return "SAP R/3 Rel. " + SAPStandIn.release() + " Sysid: " + SAPStandIn.systemId()
            + " Date: " + new SimpleDateFormat("yyyyMMdd").format(now) + " Time: " + new SimpleDateFormat("HHmmss").format(now)
            + " Logon_Data: " + c.connection.client + "/" + c.connection.user + "/" + c.connection.language;
    }
}
