package oracle.ojrfc;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the SAP system behind libojrfc: table reads and dictionary queries (RFC_READ_TABLE, DDIF_FIELDINFO_GET, DD_TBFK_GET, RS_COMPONENT_VIEW).
 * Answers from the dictionary and the rows of the data file. The rows of DD02T and TADIR are derived
 * from the STRUCT and TABLE records, those of T000 from the CLIENT records. A field's flags in the data
 * file: K key field, :<table> its check table (e.g. K:T000).
 */
final class SAPStandInTables
{
    /** The language of the texts of the data file. */
    private static final String TEXTS = "E";
    /** The nametabs are activated when the stand-in system starts. */
    private static final String STAMP = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    /** One condition of a selection: F = 'v', a doubled quote stands for one quote. */
    private static final Pattern CONDITION = Pattern.compile("([A-Za-z0-9_/]+)\\s*=\\s*'((?:[^']|'')*)'");
    private static final Pattern SELECTION = Pattern.compile("\\s*(" + CONDITION + "(\\s+(?i:AND)\\s+" + CONDITION + ")*)?\\s*");

    private SAPStandInTables() {}

    static void register(Map<String, SAPStandIn.Module> m)
    {
        m.put("RFC_READ_TABLE", SAPStandInTables::readTable);
        m.put("DDIF_FIELDINFO_GET", SAPStandInTables::fieldInfo);
        m.put("DD_TBFK_GET", SAPStandInTables::foreignKeys);
        m.put("RS_COMPONENT_VIEW", SAPStandInTables::componentView);
    }

    /** The rows of a transparent table, derived for DD02T, TADIR and T000; null for no such table. */
    static List<Map<String, String>> rows(String table)
    {
        List<Map<String, String>> l = new ArrayList<Map<String, String>>();
        if (table.equals("DD02T") || table.equals("TADIR"))
            for (SAPStandIn.DictStruct d : SAPStandIn.dictionary())
                l.add(table.equals("DD02T")
                    ? SAPStandIn.row("TABNAME", d.name, "DDLANGUAGE", TEXTS, "AS4LOCAL", "A", "AS4VERS", "0", "DDTEXT", d.text)
                    : SAPStandIn.row("PGMID", "R3TR", "OBJECT", "TABL", "OBJ_NAME", d.name, "SRCSYSTEM", SAPStandIn.systemId(), "DEVCLASS", d.devclass));
        else if (table.equals("T000"))
            for (SAPStandIn.Record r : SAPStandIn.records("CLIENT"))
            {
                String[] w = r.words(3);
                l.add(SAPStandIn.row("MANDT", w[1], "MTEXT", w.length > 2 ? w[2] : ""));
            }
        else
            return SAPStandIn.rows(table);
        return l;
    }

    static boolean key(SAPStandIn.DictField f) { return f.flags.startsWith("K"); }

    static String checkTable(SAPStandIn.DictField f)
    {
        return f.flags.indexOf(':') < 0 ? "" : f.flags.substring(f.flags.indexOf(':') + 1);
    }

    private static String rtrim(String s) { return s == null ? "" : s.replaceAll("\\s+$", ""); }

    /** RFC_READ_TABLE: the rows that meet OPTIONS, the chosen FIELDS of each in one DATA line. */
    static void readTable(SAPStandIn.Call c) throws Exception
    {
        String name = c.in("QUERY_TABLE") == null ? "" : c.in("QUERY_TABLE").trim();
        SAPStandIn.DictStruct d = SAPStandIn.dictionary(name);
        List<Map<String, String>> rows = rows(name);
        if (d == null || rows == null) throw c.raise("TABLE_NOT_AVAILABLE");
        List<SAPStandIn.DictField> fields = new ArrayList<SAPStandIn.DictField>();
        for (Map<String, String> f : c.rows("FIELDS"))
        {
            if (d.field(f.get("FIELDNAME")) == null) throw c.raise("FIELD_NOT_VALID");
            fields.add(d.field(f.get("FIELDNAME")));
        }
        if (fields.isEmpty()) fields.addAll(d.fields);
        StringBuilder where = new StringBuilder();
        for (String l : c.lines("OPTIONS")) where.append(l).append(' ');
        if (!SELECTION.matcher(where).matches()) throw c.raise("OPTION_NOT_VALID");
        List<String[]> conditions = new ArrayList<String[]>();
        for (Matcher m = CONDITION.matcher(where); m.find(); )
        {
            if (d.field(m.group(1)) == null) throw c.raise("OPTION_NOT_VALID");
            conditions.add(new String[] {m.group(1), m.group(2).replace("''", "'")});
        }
        List<Map<String, String>> described = new ArrayList<Map<String, String>>();
        int offset = 0;
        for (SAPStandIn.DictField f : fields)
        {
            described.add(SAPStandIn.row("FIELDNAME", f.name, "OFFSET", String.valueOf(offset), "LENGTH", String.valueOf(f.length + f.decimals),
                "TYPE", String.valueOf(f.type), "FIELDTEXT", f.text));
            offset += f.length + f.decimals;
        }
        if (offset > 512) throw c.raise("DATA_BUFFER_EXCEEDED");
        List<String> data = new ArrayList<String>();
        for (Map<String, String> r : rows)
        {
            boolean meets = true;
            for (String[] cond : conditions) meets &= rtrim(r.get(cond[0])).equals(rtrim(cond[1]));
            if (!meets) continue;
            StringBuilder line = new StringBuilder();
            for (SAPStandIn.DictField f : fields) line.append(cell(r.get(f.name), f));
            data.add(line.toString());
        }
        c.setRows("FIELDS", described);
        c.setLines("DATA", data);
    }

    /** A field of a DATA line: length plus decimals characters, numbers right-aligned. */
    static String cell(String v, SAPStandIn.DictField f)
    {
        int width = f.length + f.decimals;
        v = v == null ? "" : v;
        switch (f.type)
        {
            case 'N':
            case 'I':
            case 's':
            case 'b':
            {
                String sign = v.startsWith("-") ? "-" : "", digits = v.substring(sign.length());
                return sign + SAPStandIn.pad("", Math.max(0, width - sign.length() - digits.length()), '0') + digits;
            }
            case 'P':
            {
                String t = new BigDecimal(v.length() == 0 ? "0" : v).setScale(f.decimals).toPlainString();
                return SAPStandIn.pad("", Math.max(0, width - t.length()), ' ') + t;
            }
            default:
                return SAPStandIn.pad(v, width, ' ');
        }
    }

    /** DDIF_FIELDINFO_GET: the nametab header and fields of a table or structure. */
    static void fieldInfo(SAPStandIn.Call c) throws Exception
    {
        SAPStandIn.DictStruct d = SAPStandIn.dictionary(c.in("TABNAME") == null ? "" : c.in("TABNAME").trim());
        if (d == null) throw c.raise("NOT_FOUND");
        String only = c.in("FIELDNAME") == null ? "" : c.in("FIELDNAME").trim();
        List<Map<String, String>> fields = new ArrayList<Map<String, String>>();
        for (SAPStandIn.DictField f : d.fields)
        {
            if (only.length() > 0 && !only.equals(f.name)) continue;
            fields.add(SAPStandIn.row("TABNAME", d.name, "FIELDNAME", f.name, "LANGU", TEXTS, "POSITION", String.valueOf(d.fields.indexOf(f) + 1),
                "OFFSET", String.valueOf(f.offset), "CHECKTABLE", checkTable(f), "LENG", String.valueOf(dictionaryLength(f)),
                "INTLEN", String.valueOf(f.length), "DECIMALS", String.valueOf(f.decimals), "DATATYPE", dictionaryType(f.type),
                "INTTYPE", String.valueOf(f.type), "FIELDTEXT", f.text, "KEYFLAG", key(f) ? "X" : ""));
        }
        if (fields.isEmpty()) throw c.raise("NOT_FOUND");
        c.setRows("DFIES_TAB", fields);
        c.outStruct("X030L_WA", SAPStandIn.row("TABNAME", d.name, "TABTYPE", d.table ? "T" : "S",
            "UUID", UUID.nameUUIDFromBytes((SAPStandIn.systemId() + d.name).getBytes()).toString().replace("-", ""),
            "CRSTAMP", STAMP, "ABSTAMP", STAMP));
    }

    /** The length of a field as the dictionary states it: digits for numbers, characters or bytes else. */
    static int dictionaryLength(SAPStandIn.DictField f)
    {
        switch (f.type)
        {
            case 'P': return 2 * f.length - 1;
            case 'I': return 10;
            case 's': return 5;
            case 'b': return 3;
            case 'F': return 16;
            default: return f.length;
        }
    }

    static String dictionaryType(char type)
    {
        int i = "CNDTPIsbFX".indexOf(type);
        return i < 0 ? "" : new String[] {"CHAR", "NUMC", "DATS", "TIMS", "DEC", "INT4", "INT2", "INT1", "FLTP", "RAW"}[i];
    }

    /**
     * DD_TBFK_GET: the foreign keys of a table, one per field with a check table; each key field of
     * the check table is matched by the field of the same name, else by the checked field itself.
     */
    static void foreignKeys(SAPStandIn.Call c) throws Exception
    {
        SAPStandIn.DictStruct d = SAPStandIn.dictionary(c.in("TABL_NAME") == null ? "" : c.in("TABL_NAME").trim());
        String only = c.in("FIELDNAME") == null ? "*" : c.in("FIELDNAME").trim();
        List<Map<String, String>> keys = new ArrayList<Map<String, String>>();
        for (SAPStandIn.DictField f : d == null ? new ArrayList<SAPStandIn.DictField>() : d.fields)
        {
            SAPStandIn.DictStruct check = SAPStandIn.dictionary(checkTable(f));
            if (check == null || !(only.equals("*") || only.equals(f.name))) continue;
            int pos = 0;
            for (SAPStandIn.DictField k : check.fields)
                if (key(k))
                    keys.add(SAPStandIn.row("TABNAME", d.name, "FIELDNAME", f.name, "FORTABLE", d.name, "FORKEY", d.field(k.name) != null ? k.name : f.name,
                        "CHECKTABLE", check.name, "CHECKFIELD", k.name, "PRIMPOS", String.valueOf(++pos)));
        }
        c.setRows("DD05M_TAB_N", keys);
    }

    /**
     * RS_COMPONENT_VIEW: the root, then one node per development class that owns objects of the
     * type asked for (TABL: dictionary objects; DEVC: every development class), by name.
     */
    static void componentView(SAPStandIn.Call c) throws Exception
    {
        String type = c.in("OBJECT_TYPE") == null ? "" : c.in("OBJECT_TYPE").trim();
        Map<String, String> texts = new HashMap<String, String>(), classes = new TreeMap<String, String>();
        for (SAPStandIn.Record r : SAPStandIn.records("DEVC"))
        {
            String[] w = r.words(3);
            texts.put(w[1], w.length > 2 ? w[2] : "");
        }
        if (type.equals("DEVC")) classes.putAll(texts);
        if (type.equals("DEVC") || type.equals("TABL"))
            for (SAPStandIn.DictStruct d : SAPStandIn.dictionary())
                classes.put(d.devclass, texts.containsKey(d.devclass) ? texts.get(d.devclass) : "");
        List<Map<String, String>> nodes = new ArrayList<Map<String, String>>();
        nodes.add(SAPStandIn.row("ID", "1", "TYPE", "ROOT", "NAME", "", "PARENT", "0", "CHILD", classes.isEmpty() ? "0" : "2", "NEXT", "0",
            "TLEVEL", "1", "LEAF", "", "TEXT", "Application hierarchy of " + SAPStandIn.systemId()));
        for (Map.Entry<String, String> e : classes.entrySet())
        {
            int id = nodes.size() + 1;
            nodes.add(SAPStandIn.row("ID", String.valueOf(id), "TYPE", "DEVC", "NAME", e.getKey(), "PARENT", "1", "CHILD", "0",
                "NEXT", id <= classes.size() ? String.valueOf(id + 1) : "0", "TLEVEL", "2", "LEAF", "", "TEXT", e.getValue()));
        }
        c.setRows("NODETAB", nodes);
    }
}
