package oracle.ojrfc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * <p>The <code>OJRfcFilePersistence</code> class stores serializable objects
 *    as gzip-compressed files inside a persistence directory, using the key
 *    as the file name.</p>
 */
public class OJRfcFilePersistence
        implements IOJRfcPersistence
{
    public static final String __RCSID =
            "@(#) $Id: OJRfcFilePersistence.java,v 1.8 2000/12/12 11:20:26 jdoe Exp $";


    private String I_PERSISTENCE_DIR;


    /**
     * Creates a new <code>OJRfcFilePersistence</code> object and creates
     * its persistence directory if it does not exist yet.
     *
     * @param pPERSIST_DIR name of the persistence directory
     * @exception oracle.ojrfc.OJRfcPersistenceException if the directory cannot be created
     */
    public OJRfcFilePersistence(String pPERSIST_DIR)
            throws OJRfcPersistenceException
    {
        // construct the persistence directory:
        // prefix the persistence directory with the Java basedir (from the
        // property table) or use the system user directory specified:
        String rUSERDIR = System.getProperty ("user.dir");
        // Only an explicitly set "ojrfc.basedir" counts here, because OJRfcProperties.getProperty
        // ignores its defaults. The default "." never applies, and without the key the directory
        // is resolved under "user.dir".
        String rBASEDIR = null;
        if ( (rBASEDIR = OJRfcProperties.getProperty ("ojrfc.basedir")) != null)
        {
            I_PERSISTENCE_DIR = rBASEDIR + File.separatorChar + pPERSIST_DIR;
        }
        else
        {
            I_PERSISTENCE_DIR = rUSERDIR + File.separatorChar + pPERSIST_DIR;
        }
        // create the directory if necessary:
        File I_FILE = new File (I_PERSISTENCE_DIR);
        // An existing entry of this name is used as it is. Nothing is created in that case.
        if ( !I_FILE.exists() )
        {
            // mkdir creates only the last path element, so a missing base directory makes
            // construction fail.
            if ( !I_FILE.mkdir() )
            {
                throw new OJRfcPersistenceException ("OJRfcFilePersistence.OJRfcFilePersistence(): Cannot create persistence directory: " + I_PERSISTENCE_DIR);
            }
        }
    }


    /**
     * Removes all entries from the persistence directory.
     *
     * @exception oracle.ojrfc.OJRfcPersistenceException if an entry cannot be removed
     */
    public void clean()
            throws OJRfcPersistenceException
    {
        File I_DIR = new File (I_PERSISTENCE_DIR);
        // Deletion stops at the first entry that cannot be removed, and later entries stay in
        // place. An empty directory leaves nothing to do.
        String[] rZAP_FILES = I_DIR.list();
        for (int i = 0; i < rZAP_FILES.length; ++i)
        {
            if ( !new File (I_PERSISTENCE_DIR, rZAP_FILES[i]).delete() )
            {
                throw new OJRfcPersistenceException ("OJRfcFilePersistence.clean: unable to remove key from persistence.");
            }
        }
        return;
    }


    /**
     * Stores an object under the given key.
     *
     * @param pKEY key of the object
     * @param pCONTENT object to store
     * @exception oracle.ojrfc.OJRfcPersistenceException if the object cannot be written
     */
    public void put(String pKEY, Serializable pCONTENT)
            throws OJRfcPersistenceException
    {
        // use the key as a filename; opening the stream replaces any earlier object stored under
        // the same key, and the file is closed however the write ends:
        try (FileOutputStream I_FILESTREAM = new FileOutputStream (new File (I_PERSISTENCE_DIR, pKEY)))
        {
            GZIPOutputStream I_GZIPSTREAM = new GZIPOutputStream (I_FILESTREAM);
            // The object stream writes into the gzip stream, which writes into the file. get()
            // must unwrap in the mirror order.
            ObjectOutputStream I_OBJECTSTREAM = new ObjectOutputStream (I_GZIPSTREAM);
            I_OBJECTSTREAM.writeObject (pCONTENT);
            I_OBJECTSTREAM.flush();
            // Closing the outermost stream also closes the gzip stream, which writes the gzip
            // trailer. Without it the file cannot be read back.
            I_OBJECTSTREAM.close();
        }
        catch (Exception I_EXCEPTION)
        {
            // Only the message text of the cause is kept, not the cause itself.
            throw new OJRfcPersistenceException ("OJRfcFilePersistence.put: failed to put object with key: " + pKEY + ": " + I_EXCEPTION.getMessage());
        }
    }


    /**
     * Reads the object stored under the given key.
     *
     * @param pKEY key of the object
     * @return the stored object
     * @exception oracle.ojrfc.OJRfcPersistenceException if the object cannot be read
     */
    public Object get(String pKEY)
            throws OJRfcPersistenceException
    {
        // use the key as a filename; the file is closed however the read ends:
        try (FileInputStream I_FILESTREAM = new FileInputStream (new File (I_PERSISTENCE_DIR, pKEY)))
        {
            // A missing file, damaged data or an unknown class all end in the same exception,
            // without a cause.
            GZIPInputStream I_GZIPSTREAM = new GZIPInputStream (I_FILESTREAM);
            ObjectInputStream I_OBJECTSTREAM = new ObjectInputStream (I_GZIPSTREAM);
            Object I_CONTENT = I_OBJECTSTREAM.readObject();
            I_OBJECTSTREAM.close();
            return I_CONTENT;
        }
        catch (Exception I_EXCEPTION)
        {
            throw new OJRfcPersistenceException ("OJRfcFilePersistence.get: failed to get object with key: " + pKEY);
        }
    }


    /**
     * Returns all keys currently stored.
     *
     * @return the stored keys
     */
    public String[] getKeys()
    {
        // These are plain file names. An entry not written by put() is reported as a key too.
        return new File (I_PERSISTENCE_DIR).list();
    }


    /**
     * Removes the object stored under the given key, if present.
     *
     * @param pKEY key of the object
     * @exception oracle.ojrfc.OJRfcPersistenceException if the object cannot be removed
     */
    public void remove(String pKEY)
            throws OJRfcPersistenceException
    {
        File I_FILE = new File (I_PERSISTENCE_DIR, pKEY);
        // Removing an absent key does nothing and does not throw.
        if ( I_FILE.exists() )
        {
            if ( !I_FILE.delete() )
            {
                throw new OJRfcPersistenceException ("OJRfcFilePersistence.remove: unable to remove key: " + pKEY);
            }
        }
    }


    /**
     * Checks whether an object is stored under the given key.
     *
     * @param pKEY key of the object
     * @return <code>true</code> if the key exists
     */
    public boolean containsKey(String pKEY)
    {
        File I_FILE = new File (I_PERSISTENCE_DIR, pKEY);
        // This checks only that the file exists, not that it can be read back.
        return I_FILE.exists();
    }


    /**
     * Returns the number of stored objects.
     *
     * @return number of stored objects
     */
    public int size()
    {
        // Counts every entry in the directory, whatever wrote it.
        return new File (I_PERSISTENCE_DIR).list().length;
    }
}
