package oracle.ojrfc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import oracle.sapdev.util.logger.Logger;

/**
 * <p>The <code>OJRfcProperties</code> class reads library-specific
 *    parameters from the <code>ojrfc.properties</code> file in the current
 *    working directory, falling back to built-in defaults.</p>
 */
public final class OJRfcProperties
{
    public static final String __RCSID = "@(#) $Id: OJRfcProperties.java,v 1.4 2000/12/12 11:20:27 jdoe Exp $";


    /**
     * A relative name, resolved against the working directory of the JVM.
     */
    private static final String THE_PROPERTY_FILE = "ojrfc.properties";


    /** OJRfc Base Directory:
     *  specifies the base directory hosting the OJRfc system files like the default
     *  persistency store; default is "." */
    public final static String PROP_OJRFC_BASEDIR                  = "ojrfc.basedir";
    /** OJRfc Logging Base Directory:
     *  specifies the base directory hosting the OJRfc logging files */
    public final static String PROP_OJRFC_LOGDIR                   = "ojrfc.logdir";
    /** OJRfc Logging File:
     *  specifies the file to be used as log file */
    public final static String PROP_OJRFC_LOGFILE                  = "ojrfc.logfile";
    /** OJRfc Tracelevel:
     *  specifies the message level used by logging; possible values are NONE,
     *  USER, ADMIN, and SUPPORT; default is NONE */
    public final static String PROP_OJRFC_TRACELEVEL               = "ojrfc.tracelevel";


    public final static String PROP_OJRFC_SERVER_JDBC_DRIVER       = "ojrfc.server.jdbc.driver";
    public final static String PROP_OJRFC_SERVER_JDBC_METHOD       = "ojrfc.server.jdbc.method";
    public final static String PROP_OJRFC_SERVER_TRANSACTION_LOGTABLE       = "ojrfc.server.transaction.logtable";
    public final static String PROP_OJRFC_SERVER_TRANSACTION_TIDLENGTH      = "ojrfc.server.transaction.tidlength";
    public final static String PROP_OJRFC_SERVER_IDOC_SYNTAXFILE   = "ojrfc.server.idoc.syntaxfile";


    /** List of default values for key/values **/
    private static Properties s_DefaultProperties;
    /**
     * Static initialisers run in textual order, so the defaults exist before the block below wraps
     * them.
     */
    static
    {
        s_DefaultProperties = new Properties();
        // The defaults serve only lookups through Properties.getProperty. getProperty of this
        // class does not see them.
        s_DefaultProperties.put (OJRfcProperties.PROP_OJRFC_BASEDIR,      ".");
        s_DefaultProperties.put (OJRfcProperties.PROP_OJRFC_LOGDIR,       ".");
        s_DefaultProperties.put (OJRfcProperties.PROP_OJRFC_LOGFILE,      "ojrfc.log");
        s_DefaultProperties.put (OJRfcProperties.PROP_OJRFC_TRACELEVEL,   "NONE");

        s_DefaultProperties.put (OJRfcProperties.PROP_OJRFC_SERVER_JDBC_DRIVER,    "oracle.jdbc.driver.OracleDriver");
        s_DefaultProperties.put (OJRfcProperties.PROP_OJRFC_SERVER_JDBC_METHOD,    "jdbc:oracle:thin:@");
        s_DefaultProperties.put (OJRfcProperties.PROP_OJRFC_SERVER_TRANSACTION_LOGTABLE, "OJRFC_TIDLOG");
        s_DefaultProperties.put (OJRfcProperties.PROP_OJRFC_SERVER_TRANSACTION_TIDLENGTH, "256");
        s_DefaultProperties.put (OJRfcProperties.PROP_OJRFC_SERVER_IDOC_SYNTAXFILE,      "ALL.31H.31H, ALL.31I.31I, ALL.40B.40B, ALL.46B.46B");
    }


    private static Properties s_OJRfcProperties = null;


    /**
     * Values loaded from the file sit above the defaults; the defaults object itself is not
     * changed.
     */
    static
    {
        /* The static initialiser reads in the property file */
        File I_FILE = new File (THE_PROPERTY_FILE);
        /* First, initialise the system properties with default values: */
        s_OJRfcProperties = new Properties (s_DefaultProperties);

        /* Second, add the file contents' to the properties to the system
         * properties overwriting defaults; if the file exists: */
        try (FileInputStream I_STREAM = new FileInputStream (I_FILE))
        {
            // A missing file raises FileNotFoundException, an IOException, so only the defaults
            // remain.
            s_OJRfcProperties.load (I_STREAM);
        }
        catch (IOException I_EXCEPTION)
        {
            // if IO errors occur, no message will be reported here:
        }
    }


    /* The static method to get the properties of OJRfc */
    public static Properties getProperties()
    {
        // This returns the live object, so changes made through it are seen by all later calls.
        return s_OJRfcProperties;
    }


    /* The static method to get a property of OJRfc; defaults are not considered */
    public static String getProperty(String pKEY)
    {
        // containsKey sees only keys loaded from the file or set at run time, not the defaults.
        // For example, "ojrfc.basedir" yields null here unless it was set, even though its default
        // is ".".
        if ( s_OJRfcProperties.containsKey (pKEY) )
        {
            return s_OJRfcProperties.getProperty (pKEY);
        }
        else
        {
            return null;
        }
    }


    /* The static method to set the properties of OJRfc */
    public static void setProperty(String pKEY, String pVALUE)
    {
        // Overrides the default for this key. Objects that read the value earlier, such as an
        // existing OJRfcFilePersistence, keep their old value.
        s_OJRfcProperties.put (pKEY, pVALUE);
    }


    /* Creates a logger for the configured trace level, or null for NONE */
    public static Logger getLogger()
    {
        Logger rRETURN_LOGGER = null;

        // This reads through the defaults, so without a file the level is "NONE".
        String rTRACE_LEVEL_STRING = s_OJRfcProperties.getProperty (OJRfcProperties.PROP_OJRFC_TRACELEVEL);
        // build the path of the log file:
        String rLOG_FILE = new StringBuffer()
                    .append (s_OJRfcProperties.getProperty (OJRfcProperties.PROP_OJRFC_LOGDIR).trim())
                    .append (File.separatorChar)
                    .append (s_OJRfcProperties.getProperty (OJRfcProperties.PROP_OJRFC_LOGFILE).trim())
                    .toString();

        // With the defaults, the log file is "." + separator + "ojrfc.log", for example
        // "./ojrfc.log".
        try
        {
            // Comparison ignores case and surrounding spaces. Unknown levels get the same logger
            // as USER.
            if      ( rTRACE_LEVEL_STRING.toUpperCase().trim().equals ("NONE") ) {
                rRETURN_LOGGER = null; }
            else if ( rTRACE_LEVEL_STRING.toUpperCase().trim().equals ("USER") ) {
                rRETURN_LOGGER = new Logger (rLOG_FILE, Logger.LOG_LEVEL_MESSAGE); }
            else if ( rTRACE_LEVEL_STRING.toUpperCase().trim().equals ("ADMIN") ) {
                rRETURN_LOGGER = new Logger (rLOG_FILE, Logger.LOG_LEVEL_DEBUG); }
            else if ( rTRACE_LEVEL_STRING.toUpperCase().trim().equals ("SUPPORT") ) {
                rRETURN_LOGGER = new Logger (rLOG_FILE, Logger.LOG_LEVEL_ALL); }
            else {
                rRETURN_LOGGER = new Logger (rLOG_FILE, Logger.LOG_LEVEL_MESSAGE);
            }
        }
        catch (IOException ioe)
        {
            // A failing log file gives null just like level NONE, so callers must handle a null
            // logger in both cases.
            rRETURN_LOGGER = null;
        }
        return rRETURN_LOGGER;
    }
}
