/*
 * Exception carrying an RFC error group and key beside the message; getMessage and toString return
 * the same three-line text.
 */
package oracle.ojrfc;

final class SAPRfcException extends Exception {
    
    /** Identifikation String und Versionsnummer
     */
    public final static String  __RCSID = "@(#) $Id: SAPRfcException.java,v 1.7 2000/12/12 11:20:29 devuser Exp $";
    
    // Konstruktoren
    // ============= 
    
    public SAPRfcException(int group, String key, String errorMessage) {
        super(errorMessage);
        this.group = group;
        this.key = key;
    }
    
    // Methoden
    // ======== 
    public String getMessage() {
        // Callers reading the message also get the group and key.
        return toString();
    }
    
    public String toString() {
        // Uses super.getMessage because this class's getMessage calls toString, which would
        // otherwise recurse endlessly.
        return "SAP RFC Error " + "Group:" + group + "\n" + "Key:" + key + "\n" + "Message:" + super.getMessage() + "\n";
    }
    
    // Membervariablen
    // ============== 
    private int    group;
    private String key;
}
