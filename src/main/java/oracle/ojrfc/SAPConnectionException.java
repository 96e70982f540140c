package oracle.ojrfc;

/**
 * Signals an error getting a connection to the SAP R/3 system.
 */
public class SAPConnectionException extends OJRfcException {

    /* Revision Control System Identifier */
    public static final String __RCSID = "@(#) $Id: SAPConnectionException.java,v 1.5 2000/12/12 11:20:28 jdoe Exp $";

    /**
     * Construct an exception with a message.
     */
    public SAPConnectionException(String message) {
       super(message);
    }

    /**
     * Construct an exception with a message and an embedded exception.
     */
    public SAPConnectionException(String message, Exception wrapped) {
       // The wrapped exception is handed to OJRfcException so the original connect failure travels
       // with this one.
       super(message, wrapped);
    }
}
