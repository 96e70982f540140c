package oracle.ojrfc;

import java.io.*;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.*;

import oracle.ojrfc.idoc.queue.SAPIDocInboundQueue;
import oracle.ojrfc.server.SAPServerCallback;

/**
 * Stand-in for the SAP system behind libojrfc: its gateway, where server programs register and
 * through which the SAP side sends them calls.
 * <p>
 * The gateway is the system's own: host one of the HOST records, service sapgw&lt;nr&gt; or
 * 33&lt;nr&gt;. Each SAPRfcNativeInterface object holds at most one registration (rfcAccept). What
 * the SAP side sends out are IDoc flat files (SAPStandInIDoc.flatFile) dropped into the inbox
 * folder of the program id, &lt;inbox&gt;/&lt;program id&gt;/, where &lt;inbox&gt; is the system
 * property ojrfc.standin.inbox (default stubs/inbox). rfcDispatch waits for a file there (names
 * starting with a dot are left alone) and delivers the first by name as one inbound tRFC: a new
 * TID goes through SAPTransactionLog's check, commit (rollback on failure) and confirm; the raw
 * records go to SAPGatewayConcentrator's callback for the destination of the last gateway check
 * when the concentrator is active, else to SAPIDocInboundQueue's global raw-data queue. A file
 * delivered is deleted; one that fails is moved to the subfolder failed/ of the program's inbox.
 */
final class SAPStandInGateway
{
    /** A registration of a server program. */
    private static final class Registration
    {
        String program;
        File inbox;
        boolean ready, busy, canceled;
    }

    private static final Map<SAPRfcNativeInterface, Registration> registrations = new IdentityHashMap<SAPRfcNativeInterface, Registration>();
    /** The RFC destination of each server object's last gateway check: the concentrator's key. */
    private static final Map<SAPRfcNativeInterface, String> destinations = new IdentityHashMap<SAPRfcNativeInterface, String>();
    private static final Set<File> delivering = new HashSet<File>();

    private SAPStandInGateway() {}

    /** The program id, if host and service name this system's gateway. */
    private static String program(String program, String host, String service) throws SAPRfcException
    {
        String nr = SAPStandIn.systemNumber();
        if (!SAPStandIn.known("HOST", host) || !(("sapgw" + nr).equals(service) || ("33" + nr).equals(service)))
            throw new SAPRfcException(1, "RFC_ERROR_COMMUNICATION", "gateway " + host + " " + service + " not reached");
        if (program == null || program.length() == 0)
            throw new SAPRfcException(1, "RFC_ERROR_PROGRAM", "program id missing");
        return program;
    }

    static void accept(SAPRfcNativeInterface self, String[] args) throws Exception
    {
        String program = null, host = null, service = null;
        for (String a : args)
        {
            if (a.startsWith("-a")) program = a.substring(2);
            else if (a.startsWith("-g")) host = a.substring(2);
            else if (a.startsWith("-x")) service = a.substring(2);
        }
        Registration r = new Registration();
        r.program = program(program, host, service);
        r.inbox = new File(System.getProperty("ojrfc.standin.inbox", "stubs/inbox"), r.program);
        r.inbox.mkdirs();
        synchronized (registrations)
        {
            Registration old = registrations.put(self, r);
            if (old != null) old.canceled = true;
        }
    }

    static boolean dispatch(SAPRfcNativeInterface self) throws Exception
    {
        File f;
        Registration r;
        synchronized (registrations)
        {
            r = registrations.get(self);
            if (r == null) throw new SAPRfcException(1, "RFC_ERROR_PROGRAM", "not registered at the gateway");
            while ((f = next(r)) == null)
            {
                if (r.canceled) return false;
                r.ready = true;
                try { registrations.wait(100); }
                catch (InterruptedException e) { Thread.currentThread().interrupt(); return false; }
                finally { r.ready = false; }
            }
            if (r.canceled) return false;
            delivering.add(f);
            r.busy = true;
        }
        try
        {
            deliver(self, f);
        }
        finally
        {
            synchronized (registrations) { delivering.remove(f); r.busy = false; }
        }
        return true;
    }

    /** The first file by name in the program's inbox that is not being delivered, or null. */
    private static File next(Registration r)
    {
        File[] files = r.inbox.listFiles();
        if (files == null) return null;
        Arrays.sort(files);
        for (File f : files)
            if (f.isFile() && !f.getName().startsWith(".") && !delivering.contains(f)) return f;
        return null;
    }

    /** Delivers one flat file as one inbound tRFC. */
    private static void deliver(SAPRfcNativeInterface self, File f) throws Exception
    {
        Class<?> log = Class.forName("oracle.ojrfc.transaction.SAPTransactionLog");
        String tid = SAPStandIn.newTid();
        try
        {
            Vector idocs = SAPStandInIDoc.flatFile(f);
            int check = (Integer) upcall(log, "checkTransaction", tid);
            if (check < 0) throw new IOException("TID " + tid + " could not be checked");
            if (check == 0)
            {
                try
                {
                    Class<?> concentrator = Class.forName("oracle.ojrfc.server.SAPGatewayConcentrator");
                    if ((Boolean) upcall(concentrator, "isConcentratorActive"))
                    {
                        String dest;
                        synchronized (registrations) { dest = destinations.get(self); }
                        ((SAPServerCallback) upcall(concentrator, "getCallbackObject", dest)).notify(idocs);
                    }
                    else SAPIDocInboundQueue.getGlobalRawDataQueue().enqueue(idocs);
                }
                catch (Exception e)
                {
                    upcall(log, "rollbackTransaction", tid);
                    throw e;
                }
                upcall(log, "commitTransaction", tid);
            }
            upcall(log, "confirmTransaction", tid);
            f.delete();
        }
        catch (Exception e)
        {
            File failed = new File(f.getParentFile(), "failed");
            failed.mkdirs();
            f.renameTo(new File(failed, f.getName()));
            System.err.println("SAP stand-in gateway: " + f + " not delivered: " + e);
        }
    }

    /** Calls a static method with String arguments as the native layer calls it, whatever its access. */
    private static Object upcall(Class<?> c, String method, String... args) throws Exception
    {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = c.getDeclaredMethod(method, types);
        m.setAccessible(true);
        try
        {
            return m.invoke(null, (Object[]) args);
        }
        catch (InvocationTargetException e)
        {
            if (e.getCause() instanceof Error) throw (Error) e.getCause();
            throw (Exception) e.getCause();
        }
    }

    static void check(SAPRfcNativeInterface self, SAPGatewayStatus s) throws Exception
    {
        String program = program(s.getProgramIdentifier(), s.getGatewayHost(), s.getGatewayService());
        int total = 0, ready = 0, busy = 0;
        synchronized (registrations)
        {
            destinations.put(self, s.getRFCDestination());
            for (Registration r : registrations.values())
                if (r.program.equals(program))
                {
                    total++;
                    if (r.busy) busy++;
                    else if (r.ready) ready++;
                }
        }
        s.setTotalRegistered(total);
        s.setNumInInitState(total - ready - busy);
        s.setNumInReadyState(ready);
        s.setNumInBusyState(busy);
    }

    static void cancel(SAPRfcNativeInterface self, SAPGatewayStatus s) throws Exception
    {
        String program = program(s.getProgramIdentifier(), s.getGatewayHost(), s.getGatewayService());
        int n = 0;
        synchronized (registrations)
        {
            for (Iterator<Registration> i = registrations.values().iterator(); i.hasNext(); )
            {
                Registration r = i.next();
                if (r.program.equals(program)) { r.canceled = true; i.remove(); n++; }
            }
            registrations.notifyAll();
        }
        s.setTotalRegistered(n);
        s.setNumCanceled(n);
    }

    static void abort(SAPRfcNativeInterface self)
    {
        synchronized (registrations)
        {
            Registration r = registrations.remove(self);
            if (r != null) r.canceled = true;
            destinations.remove(self);
            registrations.notifyAll();
        }
    }
}
