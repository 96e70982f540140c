/*
 * Answers the library's native calls from one in-memory system that ojrfc_init builds once. It
 * groups data-file records by their first word, builds a dictionary whose field offsets are
 * running sums of field lengths, loads the table rows, and gathers function modules through four
 * register calls. Connections and internal tables live in static maps under counters handed out as
 * handles. A call runs its module under the class lock through a Call, which sets exports directly
 * but stages table results and writes them into the internal tables only after the module returns.
 * Values move between Java objects, text and fixed-length lines with one char per byte through
 * encode, decode, text and fromText.
 */
package oracle.ojrfc;

import java.io.*;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Stand-in for the SAP system behind libojrfc (neither an SAP system nor SAP's RFC library can be
 * had here). stubs/ojrfc.c hands every native method of SAPRfcNativeInterface to the static method
 * of the same name here. One SAP system per JVM, in memory, described by the data file named by the
 * system property ojrfc.standin.data (default stubs/sapsystem.dat). Function modules are small Java
 * methods on that data, registered by name; they answer from the data and the call's input.
 */
public final class SAPStandIn
{
    /** A function module of the stand-in system. */
    public interface Module
    {
        void call(Call call) throws Exception;
    }

    /** One record of the data file: its words, and the indented lines below it. */
    public static final class Record
    {
        public final String line;
        public final List<String> lines = new ArrayList<String>();

        Record(String line) { this.line = line; }

        /** The line split at white space into at most n words; the last word holds the rest. */
        public String[] words(int n) { return split(line, n); }
    }

    /** A field of a dictionary structure or table. */
    public static final class DictField
    {
        public String name, flags, text;
        public char type;
        public int length, decimals, offset;
    }

    /** A dictionary structure or transparent table. */
    public static final class DictStruct
    {
        public String name, devclass, text;
        public boolean table;
        public final List<DictField> fields = new ArrayList<DictField>();

        public DictField field(String name)
        {
            for (DictField f : fields) if (f.name.equals(name)) return f;
            return null;
        }
    }

    /** A logged-on connection. */
    public static final class Connection
    {
        public String client, user, language, host, sysnr, dest;
        /** Work of the current logical unit of work, run by BAPI_TRANSACTION_COMMIT. */
        public final List<Runnable> luw = new ArrayList<Runnable>();
    }

    /** An internal table: fixed-length lines, one char per byte. */
    static final class ITab
    {
        String name;
        int rowLength;
        final List<String> lines = new ArrayList<String>();
    }

    private static final Map<String, List<Record>> records = new HashMap<String, List<Record>>();
    private static final Map<String, DictStruct> dictionary = new LinkedHashMap<String, DictStruct>();
    private static final Map<String, List<Map<String, String>>> tableRows = new HashMap<String, List<Map<String, String>>>();
    private static final Map<String, Module> modules = new HashMap<String, Module>();
    private static final Map<Integer, Connection> connections = new HashMap<Integer, Connection>();
    private static final Map<Long, ITab> itabs = new HashMap<Long, ITab>();
    private static final Set<String> executedTids = new HashSet<String>();
    private static int nextHandle = 1;
    private static long nextTable = 1;
    private static long nextTid = System.currentTimeMillis();
    private static String sysid, release, sysnr;

    private SAPStandIn() {}

    // The system: data file, dictionary and function modules
    // -------------------------------------------------------------------------

    static synchronized boolean ojrfc_init() throws IOException
    {
        if (sysid != null) return true;
        BufferedReader in = new BufferedReader(new FileReader(System.getProperty("ojrfc.standin.data", "stubs/sapsystem.dat")));
        Record last = null;
        for (String l; (l = in.readLine()) != null; )
        {
            if (l.trim().length() == 0 || l.trim().startsWith("#")) continue;
            if (Character.isWhitespace(l.charAt(0)) && last != null) { last.lines.add(l.trim()); continue; }
            last = new Record(l.trim());
            String key = last.words(2)[0];
            if (!records.containsKey(key)) records.put(key, new ArrayList<Record>());
            records.get(key).add(last);
        }
        in.close();
        String[] s = records("SYSTEM").get(0).words(4);
        sysid = s[1]; release = s[2]; sysnr = s[3];
        for (String kind : new String[] {"STRUCT", "TABLE"})
            for (Record r : records(kind))
            {
                String[] w = r.words(4);
                DictStruct d = new DictStruct();
                d.name = w[1]; d.devclass = w[2]; d.text = w.length > 3 ? w[3] : "";
                d.table = kind.equals("TABLE");
                int offset = 0;
                for (String fl : r.lines)
                {
                    String[] fw = split(fl, 6);
                    DictField f = new DictField();
                    f.name = fw[0]; f.type = fw[1].charAt(0);
                    f.length = Integer.parseInt(fw[2]); f.decimals = Integer.parseInt(fw[3]);
                    f.flags = fw[4]; f.text = fw.length > 5 ? fw[5] : "";
                    f.offset = offset; offset += f.length;
                    d.fields.add(f);
                }
                dictionary.put(d.name, d);
                if (d.table) tableRows.put(d.name, new ArrayList<Map<String, String>>());
            }
        for (Record r : records("ROW"))
        {
            String[] w = r.words(3);
            DictStruct d = dictionary.get(w[1]);
            String[] v = (w.length > 2 ? w[2] : "").split("\\|", -1);
            Map<String, String> row = new HashMap<String, String>();
            for (int i = 0; i < d.fields.size(); i++) row.put(d.fields.get(i).name, i < v.length ? v[i].trim() : "");
            tableRows.get(d.name).add(row);
        }
        SAPStandInModules.register(modules);
        SAPStandInTables.register(modules);
        SAPStandInBOR.register(modules);
        SAPStandInIDoc.register(modules);
        return true;
    }

    /** The records of the data file under one keyword, in file order. */
    public static List<Record> records(String keyword)
    {
        List<Record> l = records.get(keyword);
        return l == null ? new ArrayList<Record>() : l;
    }

    public static DictStruct dictionary(String name) { return dictionary.get(name); }

    public static Collection<DictStruct> dictionary() { return dictionary.values(); }

    /** The live rows of a transparent table (field name to text), or null for no such table. */
    public static List<Map<String, String>> rows(String table) { return tableRows.get(table); }

    public static String systemId() { return sysid; }

    public static String release() { return release; }

    public static String systemNumber() { return sysnr; }

    /** A row from field names and values given in turn. */
    public static Map<String, String> row(String... fieldsAndValues)
    {
        Map<String, String> r = new HashMap<String, String>();
        for (int i = 0; i < fieldsAndValues.length; i += 2) r.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
        return r;
    }

    static String[] split(String s, int n)
    {
        return s.trim().split("\\s+", n);
    }

    // Logon and connection
    // -------------------------------------------------------------------------

    static synchronized int rfcOpenEx(SAPRfcNativeInterface self, String sapcs) throws SAPRfcException
    {
        Map<String, String> cs = new HashMap<String, String>();
        for (String kv : split(sapcs, 0))
        {
            int eq = kv.indexOf('=');
            if (eq > 0) cs.put(kv.substring(0, eq), kv.substring(eq + 1));
        }
        Connection c = new Connection();
        c.client = cs.get("CLIENT"); c.user = cs.get("USER"); c.language = cs.get("LANG");
        c.sysnr = sysnr;
        if (cs.containsKey("ASHOST"))
        {
            c.host = cs.get("ASHOST");
            if (!known("HOST", c.host) || Integer.parseInt(cs.get("SYSNR")) != Integer.parseInt(sysnr))
                throw new SAPRfcException(1, "RFC_ERROR_COMMUNICATION", "partner " + c.host + " sapgw" + cs.get("SYSNR") + " not reached");
        }
        else if (cs.containsKey("DEST"))
        {
            Record d = find("DEST", cs.get("DEST"));
            if (d == null) throw new SAPRfcException(1, "RFC_ERROR_PROGRAM", "destination " + cs.get("DEST") + " unknown");
            c.dest = cs.get("DEST"); c.host = d.words(3)[2];
        }
        else
        {
            // The partner host is taken to be the message server host itself. SAP's load balancing
            // would log on to an application server of the group instead.
            c.host = cs.get("MSHOST");
            if (!known("HOST", c.host) || !sysid.equals(cs.get("R3NAME")) || !known("GROUP", cs.get("GROUP")))
                throw new SAPRfcException(1, "RFC_ERROR_COMMUNICATION", "logon group " + cs.get("GROUP") + " of " + cs.get("R3NAME") + " at " + c.host + " not reached");
        }
        Record user = null;
        for (Record r : records("USER"))
        {
            String[] w = r.words(4);
            if (w[1].equals(c.client) && w[2].equalsIgnoreCase(String.valueOf(c.user))) user = r;
        }
        if (!known("CLIENT", c.client))
            throw new SAPRfcException(2, "RFC_ERROR_LOGON_FAILURE", "client " + c.client + " is not available in this system");
        if (user == null || !user.words(4)[3].equals(cs.get("PASSWD")))
            throw new SAPRfcException(2, "RFC_ERROR_LOGON_FAILURE", "Name or password is incorrect. Please re-enter");
        c.user = c.user.toUpperCase();
        // A missing, empty or "null" language becomes E in this stub. SAP instead logs on in the
        // user's default language.
        if (c.language == null || c.language.length() == 0 || c.language.equals("null")) c.language = "E";
        connections.put(nextHandle, c);
        return nextHandle++;
    }

    private static Record find(String keyword, String name)
    {
        for (Record r : records(keyword)) if (r.words(3)[1].equals(name)) return r;
        return null;
    }

    static boolean known(String keyword, String name)
    {
        return name != null && find(keyword, name) != null;
    }

    /** The connection of a handle; a closed or unknown handle fails as SAP fails. */
    public static synchronized Connection connection(int h) throws SAPRfcException
    {
        Connection c = connections.get(h);
        if (c == null) throw new SAPRfcException(1, "RFC_CLOSED", "connection " + h + " is closed");
        return c;
    }

    /**
     * Own host, trace, codepages, role and types are fixed values here, and the ISO language is DE
     * only for D and EN for any other language. SAP's RfcGetAttributes reports the values of the
     * actual connection.
     */
    static void rfcGetAttributes(SAPRfcNativeInterface self, int h, SAPConnectionProperties p) throws SAPRfcException, ReflectiveOperationException
    {
        Connection c = connection(h);
        String[][] values = {
            {"rfcClient", c.client}, {"rfcUser", c.user}, {"rfcLanguage", c.language}, {"rfcDest", c.dest},
            {"rfcOwnHost", "localhost"}, {"rfcPartnerHost", c.host}, {"rfcSystNr", c.sysnr}, {"rfcSystId", sysid},
            {"rfcTrace", " "}, {"rfcISOLanguage", c.language.equals("D") ? "DE" : "EN"}, {"rfcOwnCodepage", "1100"},
            {"rfcPartnerCodepage", "1100"}, {"rfcRole", "C"}, {"rfcOwnType", "E"}, {"rfcPartnerType", "3"},
            {"rfcOwnRel", release}, {"rfcPartnerRel", release}, {"rfcKernelRel", release}};
        for (String[] v : values) set(p, v[0], v[1]);
    }

    /**
     * This only checks that the handle is still in the map. SAP's RfcPing makes a round trip to
     * the partner system.
     */
    static synchronized boolean rfcPing(SAPRfcNativeInterface self, int h)
    {
        return connections.containsKey(h);
    }

    static synchronized void rfcClose(SAPRfcNativeInterface self, int h)
    {
        connections.remove(h);
    }

    static void rfcAbort(SAPRfcNativeInterface self, int h)
    {
        rfcClose(self, h);
        SAPStandInGateway.abort(self);
    }

    /**
     * The level is ignored and nothing is traced, unlike SAP's RfcSetTrace, which switches RFC
     * tracing for the connection.
     */
    static void rfcSetTrace(SAPRfcNativeInterface self, int h, int level) {}

    // Internal tables
    // -------------------------------------------------------------------------

    static synchronized long itCreate(SAPRfcNativeInterface self, String name, int rowLength)
    {
        ITab t = new ITab();
        t.name = name; t.rowLength = rowLength;
        itabs.put(nextTable, t);
        return nextTable++;
    }

    static synchronized void itDelete(SAPRfcNativeInterface self, long h) { itabs.remove(h); }

    static synchronized void itDelLine(SAPRfcNativeInterface self, long h, int idx) throws OJRfcException
    {
        ITab t = itab(h);
        line(t, idx);
        t.lines.remove(idx);
    }

    static synchronized int itFill(SAPRfcNativeInterface self, long h)
    {
        ITab t = itabs.get(h);
        return t == null ? 0 : t.lines.size();
    }

    private static ITab itab(long h) throws OJRfcException
    {
        ITab t = itabs.get(h);
        if (t == null) throw new OJRfcException("internal table " + h + " does not exist");
        return t;
    }

    private static String line(ITab t, int idx) throws OJRfcException
    {
        if (idx < 0 || idx >= t.lines.size())
            throw new OJRfcException("internal table " + t.name + " has no line " + idx);
        return t.lines.get(idx);
    }

    private static void insert(ITab t, int idx, String line) throws OJRfcException
    {
        if (idx < 0 || idx > t.lines.size())
            throw new OJRfcException("internal table " + t.name + " has no line " + idx);
        t.lines.add(idx, line);
    }

    static synchronized ISAPParameter itGetLine(SAPRfcNativeInterface self, long h, int idx, SAPPrimitiveParameter p) throws Exception
    {
        ITab t = itab(h);
        set(p, "value", decode(line(t, idx), p.getType(), p.getLength(), p.getDecimals()));
        return p;
    }

    static synchronized ISAPParameter itGetLine(SAPRfcNativeInterface self, long h, int idx, SAPStructParameter p) throws Exception
    {
        String l = line(itab(h), idx);
        set(p, "values", decodeFields(l, p.getAttributeInfo()));
        return p;
    }

    static synchronized void itInsLine(SAPRfcNativeInterface self, long h, int idx, ISAPParameter p) throws OJRfcException
    {
        ITab t = itab(h);
        insert(t, idx, encodeParameter(p, t.rowLength));
    }

    static synchronized void itInsLine(SAPRfcNativeInterface self, long h, int idx, String line) throws OJRfcException
    {
        ITab t = itab(h);
        insert(t, idx, pad(line, t.rowLength, ' '));
    }

    static synchronized void itInsLine(SAPRfcNativeInterface self, long h, int idx, byte[] line) throws OJRfcException
    {
        ITab t = itab(h);
        insert(t, idx, pad(new String(line, java.nio.charset.StandardCharsets.ISO_8859_1), t.rowLength, '\0'));
    }

    // Calls
    // -------------------------------------------------------------------------

    static void rfcCallReceive(SAPRfcNativeInterface self, int h, String fm, Vector imports, Vector exports, Vector tables) throws Exception
    {
        call(h, fm, imports, exports, tables);
    }

    static void rfcIndirectCallEx(SAPRfcNativeInterface self, int h, String fm, Vector imports, Vector tables, String tid) throws Exception
    {
        synchronized (SAPStandIn.class)
        {
            connection(h);
            if (executedTids.contains(tid)) return;
            call(h, fm, imports, new Vector(), tables);
            executedTids.add(tid);
        }
    }

    static synchronized String rfcCreateTransId(SAPRfcNativeInterface self, int h) throws OJRfcException
    {
        if (!connections.containsKey(h)) throw new OJRfcException("no connection for a transaction id");
        return newTid();
    }

    /** A new TID: 24 hex digits, unique in this system. */
    static synchronized String newTid()
    {
        String tid = Long.toHexString(nextTid++).toUpperCase();
        return "0A000001" + pad("", 16 - tid.length(), '0') + tid;
    }

    /**
     * Apart from the handle check this does nothing. SAP's RfcConfirmTransID lets the partner
     * delete its record of the TID.
     */
    static synchronized void rfcConfirmTransId(SAPRfcNativeInterface self, int h, String tid) throws OJRfcException
    {
        // The TID stays known as executed, so a module runs at most once per TID.
        if (!connections.containsKey(h)) throw new OJRfcException("no connection to confirm " + tid);
    }

    /** Runs a function module on a connection with the parameters of the call, as SAP runs it. */
    static void call(int h, String fm, Vector imports, Vector exports, Vector tables) throws Exception
    {
        synchronized (SAPStandIn.class)
        {
            Connection con = connection(h);
            Module m = modules.get(fm);
            if (m == null)
                throw new SAPFunctionModuleException(1, "FU_NOT_FOUND", "FU_NOT_FOUND: function module " + fm + " not found", true);
            Call c = new Call(fm, con, imports, exports, tables);
            m.call(c);
            c.writeBack();
        }
    }

    /**
     * One call of a function module: its imports, exports and tables as the Java objects of the
     * call hold them, with text access by field name for the module.
     */
    public static final class Call
    {
        public final String name;
        public final Connection connection;
        private final Vector imports, exports, tables;
        private final Map<String, List<String>> results = new HashMap<String, List<String>>();

        Call(String name, Connection connection, Vector imports, Vector exports, Vector tables) throws Exception
        {
            this.name = name; this.connection = connection;
            this.imports = imports; this.exports = exports; this.tables = tables;
            for (Object o : tables)
            {
                SAPTableParameter t = (SAPTableParameter) o;
                if (((Long) get(t, "ithp")) == 0 || !itabs.containsKey((Long) get(t, "ithp")))
                    t.setSAPTableHandle(itCreate(null, t.getParameterName(), t.getRowLength()));
            }
        }

        /** A primitive import as text, or null when it was not supplied. */
        public String in(String param)
        {
            ISAPParameter p = param(imports, param);
            if (p == null || !p.isPrimitiveParameter()) return null;
            SAPPrimitiveParameter pp = (SAPPrimitiveParameter) p;
            return pp.getValue() == null ? null : text(pp.getValue(), pp.getType());
        }

        /** A structure import, field name to text (null fields are left out). */
        public Map<String, String> inStruct(String param)
        {
            SAPStructParameter p = (SAPStructParameter) param(imports, param);
            Map<String, String> m = new HashMap<String, String>();
            if (p == null) return m;
            SAPAttributeInfo[] infos = p.getAttributeInfo();
            Serializable[] values = p.getAttributeValue();
            for (int i = 0; i < infos.length; i++)
                if (values != null && values[i] != null) m.put(infos[i].getName(), text(values[i], infos[i].getType()));
            return m;
        }

        /** Sets a primitive export from its text; an export the caller does not hold is left out. */
        public void out(String param, String value) throws Exception
        {
            ISAPParameter p = param(exports, param);
            if (p == null) return;
            SAPPrimitiveParameter pp = (SAPPrimitiveParameter) p;
            set(pp, "value", decode(encode(fromText(value, pp.getType(), pp.getLength(), pp.getDecimals()), pp.getType(), pp.getLength(), pp.getDecimals()), pp.getType(), pp.getLength(), pp.getDecimals()));
        }

        /** Sets a structure export from field texts; fields not given are initial. */
        public void outStruct(String param, Map<String, String> fields) throws Exception
        {
            ISAPParameter p = param(exports, param);
            if (p == null) return;
            SAPStructParameter sp = (SAPStructParameter) p;
            set(sp, "values", decodeFields(encodeFields(fields, sp.getAttributeInfo(), sp.getLength()), sp.getAttributeInfo()));
        }

        /** The lines of a table as sent, one char per byte. */
        public List<String> lines(String table) throws Exception
        {
            SAPTableParameter t = table(table);
            if (t == null) return new ArrayList<String>();
            return new ArrayList<String>(itab((Long) get(t, "ithp")).lines);
        }

        /** The rows of a structured table as sent, field name to text. */
        public List<Map<String, String>> rows(String table) throws Exception
        {
            List<Map<String, String>> l = new ArrayList<Map<String, String>>();
            SAPTableParameter t = table(table);
            if (t == null) return l;
            for (String line : lines(table)) l.add(rowOf(line, t.getAttributeInfo()));
            return l;
        }

        /** Replaces the lines of a table with these, blank-padded to the row length. */
        public void setLines(String table, List<String> lines) throws Exception
        {
            SAPTableParameter t = table(table);
            if (t == null) return;
            List<String> l = new ArrayList<String>();
            for (String s : lines) l.add(pad(s, t.getRowLength(), ' '));
            results.put(table, l);
        }

        /** Replaces the rows of a table: structured rows by field name, flat rows under any key. */
        public void setRows(String table, List<Map<String, String>> rows) throws Exception
        {
            SAPTableParameter t = table(table);
            if (t == null) return;
            List<String> l = new ArrayList<String>();
            for (Map<String, String> r : rows)
            {
                if (t.getAttributeInfo() != null) l.add(encodeFields(r, t.getAttributeInfo(), t.getRowLength()));
                else l.add(encode(fromText(r.values().iterator().next(), t.getType(), t.getRowLength(), 0), t.getType(), t.getRowLength(), 0));
            }
            results.put(table, l);
        }

        /** An ABAP exception of this module, raised by its name. */
        public SAPFunctionModuleException raise(String exception)
        {
            return new SAPFunctionModuleException(1, exception, exception + ": raised by " + name, false);
        }

        private void writeBack() throws Exception
        {
            for (Map.Entry<String, List<String>> e : results.entrySet())
            {
                ITab it = itab((Long) get(table(e.getKey()), "ithp"));
                it.lines.clear();
                it.lines.addAll(e.getValue());
            }
        }

        private SAPTableParameter table(String table)
        {
            for (Object o : tables)
                if (((SAPTableParameter) o).getParameterName().equals(table)) return (SAPTableParameter) o;
            return null;
        }

        private static ISAPParameter param(Vector v, String name)
        {
            for (Object o : v)
                if (((ISAPParameter) o).getParameterName().equals(name)) return (ISAPParameter) o;
            return null;
        }
    }

    // Gateway: the registered server programs (SAPStandInGateway)
    // -------------------------------------------------------------------------

    static void rfcAccept(SAPRfcNativeInterface self, String[] args) throws Exception
    {
        SAPStandInGateway.accept(self, args);
    }

    static boolean rfcDispatch(SAPRfcNativeInterface self) throws Exception
    {
        return SAPStandInGateway.dispatch(self);
    }

    static void rfcCheckRegisterServer(SAPRfcNativeInterface self, SAPGatewayStatus s) throws Exception
    {
        SAPStandInGateway.check(self, s);
    }

    static void rfcCancelRegisterServer(SAPRfcNativeInterface self, SAPGatewayStatus s) throws Exception
    {
        SAPStandInGateway.cancel(self, s);
    }

    // Line encodings: one char per byte, laid out by the attribute infos
    // -------------------------------------------------------------------------

    static String pad(String s, int length, char fill)
    {
        StringBuilder b = new StringBuilder(s.length() > length ? s.substring(0, length) : s);
        while (b.length() < length) b.append(fill);
        return b.toString();
    }

    private static String encodeParameter(ISAPParameter p, int rowLength)
    {
        if (p.isPrimitiveParameter())
        {
            SAPPrimitiveParameter pp = (SAPPrimitiveParameter) p;
            return pad(encode(pp.getValue(), pp.getType(), pp.getLength(), pp.getDecimals()), rowLength, ' ');
        }
        SAPStructParameter sp = (SAPStructParameter) p;
        SAPAttributeInfo[] infos = sp.getAttributeInfo();
        Serializable[] values = sp.getAttributeValue();
        char[] l = pad("", rowLength, ' ').toCharArray();
        for (int i = 0; i < infos.length; i++)
        {
            String f = encode(values == null ? null : values[i], infos[i].getType(), infos[i].getLength(), infos[i].getDecimals());
            f.getChars(0, Math.min(f.length(), l.length - infos[i].getOffset()), l, infos[i].getOffset());
        }
        return new String(l);
    }

    /** Encodes field texts into a line laid out by the infos; missing fields are initial. */
    public static String encodeFields(Map<String, String> fields, SAPAttributeInfo[] infos, int rowLength)
    {
        char[] l = pad("", rowLength, ' ').toCharArray();
        for (SAPAttributeInfo i : infos)
        {
            String f = encode(fromText(fields.get(i.getName()), i.getType(), i.getLength(), i.getDecimals()), i.getType(), i.getLength(), i.getDecimals());
            f.getChars(0, Math.min(f.length(), l.length - i.getOffset()), l, i.getOffset());
        }
        return new String(l);
    }

    private static Serializable[] decodeFields(String line, SAPAttributeInfo[] infos)
    {
        Serializable[] v = new Serializable[infos.length];
        for (int i = 0; i < infos.length; i++) v[i] = decode(slice(line, infos[i].getOffset(), infos[i].getLength()), infos[i].getType(), infos[i].getLength(), infos[i].getDecimals());
        return v;
    }

    /** A line laid out by the infos as field name to text; CHAR right-trimmed, all-blank is "". */
    public static Map<String, String> rowOf(String line, SAPAttributeInfo[] infos)
    {
        Map<String, String> m = new HashMap<String, String>();
        Serializable[] v = decodeFields(line, infos);
        for (int i = 0; i < infos.length; i++) m.put(infos[i].getName(), v[i] == null ? "" : text(v[i], infos[i].getType()).replaceAll(" +$", ""));
        return m;
    }

    static String slice(String line, int offset, int length)
    {
        return pad(offset >= line.length() ? "" : line.substring(offset, Math.min(line.length(), offset + length)), length, ' ');
    }

    /** The line form of a value: CHAR blank-padded, NUMC zero-padded (its rightmost digits kept), binary types as bytes. */
    static String encode(Object v, int type, int len, int dec)
    {
        switch (type)
        {
            case SAPAttributeType.TYPNUM:
                return v == null ? pad("", len, '0') : (pad("", len, '0') + v).substring(v.toString().length());
            case SAPAttributeType.TYPDATE:
                return v == null ? "00000000" : v instanceof Date ? new SimpleDateFormat("yyyyMMdd").format((Date) v) : v.toString();
            case SAPAttributeType.TYPTIME:
                return v == null ? "000000" : v instanceof Date ? new SimpleDateFormat("HHmmss").format((Date) v) : v.toString();
            case SAPAttributeType.TYPP:
            {
                BigDecimal d = v == null ? BigDecimal.ZERO : ((BigDecimal) v).setScale(dec, java.math.RoundingMode.HALF_UP);
                String digits = d.unscaledValue().abs().toString();
                digits = pad("", 2 * len - 1 - digits.length(), '0') + digits + (d.signum() < 0 ? "D" : "C");
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < len; i++) b.append((char) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16));
                return b.toString();
            }
            case SAPAttributeType.TYPX:
            {
                byte[] b = v == null ? new byte[0] : v instanceof Byte ? new byte[] {(Byte) v} : (byte[]) v;
                return pad(new String(b, java.nio.charset.StandardCharsets.ISO_8859_1), len, '\0');
            }
            case SAPAttributeType.TYPFLOAT:
                return bytes(Double.doubleToLongBits(v == null ? 0 : ((Number) v).doubleValue()), 8);
            case SAPAttributeType.TYPINT:
            case SAPAttributeType.TYPINT2:
            case SAPAttributeType.TYPINT1:
                return bytes(v == null ? 0 : ((Number) v).longValue(), len);
            default:
                return pad(v == null ? "" : v.toString(), len, ' ');
        }
    }

    private static String bytes(long v, int len)
    {
        StringBuilder b = new StringBuilder();
        for (int i = len - 1; i >= 0; i--) b.append((char) ((v >>> (8 * i)) & 0xff));
        return b.toString();
    }

    private static long number(String s, boolean signed)
    {
        long v = 0;
        for (int i = 0; i < s.length(); i++) v = (v << 8) | (s.charAt(i) & 0xff);
        int bits = 8 * s.length();
        return signed && bits < 64 && (v & (1L << (bits - 1))) != 0 ? v - (1L << bits) : v;
    }

    /** The Java value of a line field: CHAR right-trimmed, an all-blank CHAR field is " ". */
    static Serializable decode(String s, int type, int len, int dec)
    {
        try
        {
            switch (type)
            {
                case SAPAttributeType.TYPNUM:
                    return s;
                case SAPAttributeType.TYPDATE:
                    return s.trim().length() == 0 || s.equals("00000000") ? null : new SimpleDateFormat("yyyyMMdd").parse(s);
                case SAPAttributeType.TYPTIME:
                    return s.trim().length() == 0 ? null : new SimpleDateFormat("HHmmss").parse(s);
                case SAPAttributeType.TYPP:
                {
                    StringBuilder digits = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) digits.append(String.format("%02x", s.charAt(i) & 0xff));
                    String d = digits.toString();
                    BigDecimal v = new BigDecimal(new BigInteger(d.substring(0, d.length() - 1)), dec);
                    return d.endsWith("d") ? v.negate() : v;
                }
                case SAPAttributeType.TYPX:
                {
                    byte[] b = s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
                    return len == 1 ? (Serializable) Byte.valueOf(b[0]) : b;
                }
                case SAPAttributeType.TYPFLOAT:
                    return Double.longBitsToDouble(number(s, false));
                case SAPAttributeType.TYPINT:
                    return Integer.valueOf((int) number(s, true));
                case SAPAttributeType.TYPINT2:
                    return Short.valueOf((short) number(s, true));
                case SAPAttributeType.TYPINT1:
                    return Short.valueOf((short) number(s, false));
                default:
                {
                    int e = s.length();
                    while (e > 0 && s.charAt(e - 1) == ' ') e--;
                    return e == 0 ? " " : s.substring(0, e);
                }
            }
        }
        catch (java.text.ParseException ex)
        {
            return null;
        }
    }

    /** The text of a value, as the data file and the modules write it. */
    public static String text(Object v, int type)
    {
        if (v == null) return "";
        switch (type)
        {
            case SAPAttributeType.TYPDATE:
            case SAPAttributeType.TYPTIME:
                return encode(v, type, 0, 0);
            case SAPAttributeType.TYPP:
                return ((BigDecimal) v).toPlainString();
            case SAPAttributeType.TYPX:
            {
                byte[] b = v instanceof Byte ? new byte[] {(Byte) v} : (byte[]) v;
                StringBuilder s = new StringBuilder();
                for (byte x : b) s.append(String.format("%02X", x & 0xff));
                return s.toString();
            }
            default:
                return v.toString();
        }
    }

    /** The Java value of a text, the inverse of text. */
    static Serializable fromText(String t, int type, int len, int dec)
    {
        if (t == null || (t.trim().length() == 0 && type != SAPAttributeType.TYPC)) return null;
        switch (type)
        {
            case SAPAttributeType.TYPDATE:
            case SAPAttributeType.TYPTIME:
                return decode(t, type, len, dec);
            case SAPAttributeType.TYPP:
                return new BigDecimal(t.trim()).setScale(dec, java.math.RoundingMode.HALF_UP);
            case SAPAttributeType.TYPX:
            {
                byte[] b = new byte[t.length() / 2];
                for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(t.substring(2 * i, 2 * i + 2), 16);
                return len == 1 ? (Serializable) Byte.valueOf(b[0]) : b;
            }
            case SAPAttributeType.TYPFLOAT:
                return Double.valueOf(t.trim());
            case SAPAttributeType.TYPINT:
                return Integer.valueOf(t.trim());
            case SAPAttributeType.TYPINT2:
            case SAPAttributeType.TYPINT1:
                return Short.valueOf(t.trim());
            case SAPAttributeType.TYPNUM:
                return pad("", len - t.trim().length(), '0') + t.trim();
            default:
                return t;
        }
    }

    // Reflection on the fields that only the native layer writes
    // -------------------------------------------------------------------------

    static Object get(Object o, String field) throws ReflectiveOperationException
    {
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(o);
    }

    static void set(Object o, String field, Object value) throws ReflectiveOperationException
    {
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }
}
