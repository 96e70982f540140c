/*
 * Registers the SWO, RPY and BAPI modules under their function module names in the map passed to
 * register. Each module reads its inputs through the Call and looks up BO records or
 * transparent-table rows. It then writes its result tables and structures back through the same
 * Call, raising only OBJTYPE_NOT_FOUND and VERB_NOT_FOUND by name.
 */
package oracle.ojrfc;

import java.util.*;

/**
 * Stand-in for the SAP system behind libojrfc: the business object repository and the BAPIs of its business objects.
 * The object types, their key fields and methods are the BO records of the data file; the parameters of an API method
 * are those of its function module, and the BOR tree is derived from the object types. The BAPIs work on the
 * stand-in's transparent tables and report errors in their RETURN structure; a create is posted only by
 * BAPI_TRANSACTION_COMMIT on the same connection.
 */
final class SAPStandInBOR
{
    private SAPStandInBOR() {}

    /** The BO record of an object type, or null. */
    static SAPStandIn.Record objectType(String objtype)
    {
        for (SAPStandIn.Record r : SAPStandIn.records("BO")) if (r.words(3)[1].equals(objtype)) return r;
        return null;
    }

    /** The KEY or METHOD lines of a BO record, split into words. */
    static List<String[]> lines(SAPStandIn.Record bo, String kind)
    {
        List<String[]> l = new ArrayList<String[]>();
        for (String line : bo.lines)
            if (line.startsWith(kind + " ")) l.add(SAPStandIn.split(line, kind.equals("KEY") ? 4 : 5));
        return l;
    }

    /** The parameters of a method (a METHOD line), those of its function module; none without one. */
    static List<SAPStandInModules.Param> params(String[] method)
    {
        List<SAPStandInModules.Param> l = new ArrayList<SAPStandInModules.Param>();
        SAPStandIn.Record f = SAPStandInModules.function(method[2]);
        if (f != null) for (SAPStandInModules.Param p : SAPStandInModules.params(f)) if (p.cls != 'X') l.add(p);
        return l;
    }

    static SAPStandIn.Record objectType(SAPStandIn.Call c) throws Exception
    {
        SAPStandIn.Record bo = c.in("OBJTYPE") == null ? null : objectType(c.in("OBJTYPE").trim());
        if (bo == null) throw c.raise("OBJTYPE_NOT_FOUND");
        return bo;
    }

    static String flag(boolean b) { return b ? "X" : ""; }

    static String text(SAPStandIn.Call c, String text) { return "X".equals(c.in("TEXT")) ? text : ""; }

    static void register(Map<String, SAPStandIn.Module> m)
    {
        m.put("SWO_QUERY_API_OBJTYPES", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception
            {
                String pattern = c.in("OBJECT_NAME") == null || c.in("OBJECT_NAME").trim().length() == 0 ? "*" : c.in("OBJECT_NAME").trim();
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                for (SAPStandIn.Record bo : SAPStandIn.records("BO"))
                {
                    String[] w = bo.words(5);
                    boolean api = false;
                    for (String[] method : lines(bo, "METHOD")) api |= method[3].equals("X");
                    // Only * and + are turned into wildcards here, and the rest of the pattern is
                    // used as a Java regular expression. A dot or bracket in OBJECT_NAME therefore
                    // acts as a regex character, unlike SAP's CP patterns, where such characters
                    // match only themselves.
                    if (!api || !w[2].matches(pattern.replace("*", ".*").replace("+", "."))) continue;
                    rows.add(SAPStandIn.row("OBJTYPE", w[1], "OBJNAME", "X".equals(c.in("WITH_OBJECT_NAMES")) ? w[2] : "",
                                 "STEXT", "X".equals(c.in("WITH_TEXTS")) ? w[4] : ""));
                }
                c.setRows("OBJTYPES", rows);
            }
        });
        m.put("SWO_QUERY_METHODS", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception
            {
                SAPStandIn.Record bo = objectType(c);
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                for (String[] method : lines(bo, "METHOD"))
                {
                    boolean fm = !method[2].equals("-");
                    // Every method is reported with SYNCHRON set to X in this stub, whereas the
                    // BOR also records asynchronous methods.
                    rows.add(SAPStandIn.row("METHOD", method[1].toUpperCase(), "DESCRIPT", text(c, method[4]), "OBJTYPE", bo.words(3)[1],
                                 "ABAPTYPE", fm ? "F" : "", "ABAPNAME", fm ? method[2] : "", "EDITELEM", method[1],
                                 "SYNCHRON", "X", "CREA_REL", SAPStandIn.release(), "SHORTTEXT", text(c, method[4]),
                                 "COUNTPARAM", String.valueOf(params(method).size()), "ISAPI", flag(method[3].equals("X"))));
                }
                c.setRows("INFO", rows);
            }
        });
        m.put("SWO_QUERY_KEYFIELDS", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception
            {
                SAPStandIn.Record bo = objectType(c);
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                int offset = 0;
                for (String[] key : lines(bo, "KEY"))
                {
                    SAPStandIn.DictField f = SAPStandIn.dictionary(key[2]).field(key[3]);
                    rows.add(SAPStandIn.row("KEYFIELD", key[1].toUpperCase(), "DESCRIPT", text(c, f.text), "OBJTYPE", bo.words(3)[1],
                                 "EDITELEM", key[1], "EDITORDER", String.valueOf(rows.size() + 1), "REFSTRUCT", key[2],
                                 "REFFIELD", key[3], "INTLENGTH", String.valueOf(f.length), "OFFSET", String.valueOf(offset),
                                 "INTATYPE", String.valueOf(f.type), "OUTLENGTH", String.valueOf(f.length),
                                 "CREA_REL", SAPStandIn.release(), "SHORTTEXT", text(c, f.text)));
                    offset += f.length;
                }
                c.setRows("INFO", rows);
            }
        });
        m.put("SWO_QUERY_PARAMETERS", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception
            {
                SAPStandIn.Record bo = objectType(c);
                String verb = c.in("VERB") == null ? "" : c.in("VERB").trim();
                String[] method = null;
                for (String[] mt : lines(bo, "METHOD")) if (mt[1].toUpperCase().equals(verb)) method = mt;
                if (method == null || (c.in("VERBTYPE") != null && !c.in("VERBTYPE").equals("M"))) throw c.raise("VERB_NOT_FOUND");
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                for (SAPStandInModules.Param p : params(method))
                    rows.add(SAPStandIn.row("VERB", verb, "PARAMETER", p.name, "DESCRIPT", text(c, p.text), "OBJTYPE", bo.words(3)[1],
                                 "EDITELEM", p.name, "EDITORDER", String.valueOf(rows.size() + 1), "FUNCPNAME", p.name,
                                 "REFTYPE", p.struct != null ? "S" : "", "REFSTRUCT", p.struct != null ? p.struct.name : "",
                                 "ELEMTYPE", String.valueOf(p.cls), "OBLIGIMP", flag(p.cls == 'I' && !p.optional),
                                 "TABELEM", flag(p.cls == 'T'), "INTLENGTH", String.valueOf(p.length),
                                 "INTATYPE", p.struct != null ? "u" : String.valueOf(p.type), "OUTLENGTH", String.valueOf(p.length),
                                 "CREA_REL", SAPStandIn.release(), "SHORTTEXT", text(c, p.text)));
                c.setRows("INFO", rows);
            }
        });
        m.put("RPY_BOR_TREE_INIT", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception
            {
                // The root, then (with COMPHIER) one node per application component, each object type below its node.
                List<Map<String, String>> nodes = new ArrayList<Map<String, String>>();
                nodes.add(node(nodes, 0, "0", "BOR", "", "Business Object Repository", false));
                Map<String, Integer> components = new HashMap<String, Integer>();
                boolean comphier = "X".equals(c.inStruct("FILTER_MISCELLANEOUS").get("COMPHIER"));
                for (SAPStandIn.Record bo : SAPStandIn.records("BO"))
                {
                    String[] w = bo.words(5);
                    int parent = 1;
                    if (comphier)
                    {
                        if (!components.containsKey(w[3]))
                        {
                            nodes.add(node(nodes, 1, "0", w[3], "", w[3], false));
                            components.put(w[3], nodes.size());
                        }
                        parent = components.get(w[3]);
                    }
                    nodes.add(node(nodes, parent, "1", w[1], w[2], w[4], true));
                }
                for (Map<String, String> n : nodes)
                {
                    Map<String, String> last = null;
                    for (Map<String, String> k : nodes)
                        if (k.get("PARENT").equals(n.get("ID")))
                        {
                            if (last == null) n.put("CHILD", k.get("ID")); else last.put("NEXT", k.get("ID"));
                            last = k;
                        }
                }
                c.setRows("BOR_TREE", nodes);
            }

            private Map<String, String> node(List<Map<String, String>> nodes, int parent, String type, String name, String ext, String text, boolean busobj)
            {
                String level = parent == 0 ? "1" : String.valueOf(Integer.parseInt(nodes.get(parent - 1).get("LEVEL")) + 1);
                return SAPStandIn.row("ID", String.valueOf(nodes.size() + 1), "TYPE", type, "NAME", name, "LEVEL", level,
                           "PARENT", String.valueOf(parent), "CHILD", "0", "NEXT", "0", "EXPANDABLE", "X", "INT_ID", name,
                           "EXT_NAME", ext, "SHORT_TEXT", text, "IS_IMPLEM", flag(busobj), "IS_RELEASD", flag(busobj),
                           "IS_BUSOBJ", flag(busobj), "IS_GEN", flag(busobj));
            }
        });
        m.put("BAPI_BANK_GETLIST", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception
            {
                String country = value(c.in("BANK_CTRY"));
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                for (Map<String, String> r : SAPStandIn.rows("BNKA"))
                    if (r.get("BANKS").equals(country))
                        rows.add(SAPStandIn.row("BANK_CTRY", r.get("BANKS"), "BANK_KEY", r.get("BANKL"), "BANK_NAME", r.get("BANKA"), "CITY", r.get("ORT01")));
                c.setRows("BANK_LIST", rows);
                c.outStruct("RETURN", country.length() == 0 ? error("BF", "001", "Enter the bank country key", "BANK_CTRY", "") : SAPStandIn.row());
            }
        });
        m.put("BAPI_BANK_GETDETAIL", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception
            {
                String country = value(c.in("BANKCOUNTRY")), key = value(c.in("BANKKEY"));
                Map<String, String> r = find("BNKA", "BANKS", country, "BANKL", key);
                c.outStruct("BANK_ADDRESS", r == null ? SAPStandIn.row() : SAPStandIn.row("BANK_NAME", r.get("BANKA"), "CITY", r.get("ORT01")));
                c.outStruct("RETURN", r == null ? error("BF", "002", "Bank " + country + " " + key + " does not exist", "BANKKEY", "") : SAPStandIn.row());
            }
        });
        m.put("BAPI_BANK_CREATE", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception
            {
                String country = value(c.in("BANK_CTRY")), key = value(c.in("BANK_KEY"));
                Map<String, String> address = c.inStruct("BANK_ADDRESS");
                final Map<String, String> r = SAPStandIn.row("BANKS", country, "BANKL", key, "BANKA", value(address.get("BANK_NAME")), "ORT01", value(address.get("CITY")));
                Map<String, String> ret = SAPStandIn.row("TYPE", "S", "ID", "BF", "NUMBER", "004", "MESSAGE", "Bank " + country + " " + key + " has been created");
                if (country.length() == 0) ret = error("BF", "001", "Enter the bank country key", "BANK_CTRY", "");
                else if (key.length() == 0) ret = error("BF", "003", "Enter the bank key", "BANK_KEY", "");
                else if (r.get("BANKA").length() == 0) ret = error("BF", "003", "Enter the name of the bank", "BANK_ADDRESS", "BANK_NAME");
                else if (find("BNKA", "BANKS", country, "BANKL", key) != null) ret = error("BF", "005", "Bank " + country + " " + key + " already exists", "BANK_KEY", "");
                else
                    c.connection.luw.add(new Runnable() {
                        public void run() { SAPStandIn.rows("BNKA").add(r); }
                    });
                boolean created = ret.get("TYPE").equals("S");
                c.out("BANKCOUNTRY", created ? country : "");
                c.out("BANKKEY", created ? key : "");
                c.outStruct("RETURN", ret);
            }
        });
        m.put("BAPI_CUSTOMER_GETDETAIL", new SAPStandIn.Module() {
            public void call(SAPStandIn.Call c) throws Exception
            {
                String customer = value(c.in("CUSTOMERNO"));
                Map<String, String> r = find("KNA1", "KUNNR", customer);
                c.outStruct("CUSTOMERADDRESS", r == null ? SAPStandIn.row() : SAPStandIn.row("NAME", r.get("NAME1"), "CITY", r.get("ORT01"), "COUNTRY", r.get("LAND1")));
                c.outStruct("RETURN", r == null ? error("V2", "001", "Customer " + customer + " does not exist", "CUSTOMERNO", "") : SAPStandIn.row());
            }
        });
    }

    static String value(String s) { return s == null ? "" : s.trim(); }

    /** The row of a table with these key values, or null. */
    static Map<String, String> find(String table, String... fieldsAndValues)
    {
        rows:
        for (Map<String, String> r : SAPStandIn.rows(table))
        {
            for (int i = 0; i < fieldsAndValues.length; i += 2) if (!r.get(fieldsAndValues[i]).equals(fieldsAndValues[i + 1])) continue rows;
            return r;
        }
        return null;
    }

    /** A BAPIRET2 error message. */
    static Map<String, String> error(String id, String number, String message, String parameter, String field)
    {
        return SAPStandIn.row("TYPE", "E", "ID", id, "NUMBER", number, "MESSAGE", message, "PARAMETER", parameter, "FIELD", field, "SYSTEM", SAPStandIn.systemId());
    }
}
