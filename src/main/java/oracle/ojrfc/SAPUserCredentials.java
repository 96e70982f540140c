package oracle.ojrfc;

import java.io.Serializable;

/**
 * Holds SAP user credentials such as SAP client, user,
 * password, and logon language.
 */
public final class SAPUserCredentials implements Cloneable, Serializable {
    public static final String __RCSID = "@(#) $Id: SAPUserCredentials.java,v 1.4 2000/12/12 11:20:30 devuser Exp $";
    private String sapClient;
    private String sapUser;
    /**
     * Not transient, so the password is written out along with the other fields when the object is
     * serialized.
     */
    private String sapPassword;
    private String sapLanguage;

    /**
     * Constructs an empty SAPUserCredentials object.
     */
    public SAPUserCredentials () {
        super();
    }

    /**
     * Constructs an SAPUserCredentials object for use with a connector 
     * to set user identification and connection properties.
     */
    public SAPUserCredentials (String client, String user, String password, String language) {
        super();
        this.sapClient = client;
        this.sapUser = user;
        this.sapPassword = password;
        this.sapLanguage = language;
    }

    /**
     * Constructs an SAPUserCredentials object with an empty password.
     */
    public SAPUserCredentials (String client, String user, String language) {
        // Stores an empty string rather than null, so the connect string shows PASSWD= with
        // nothing after it.
        this(client, user, "", language);
    }

    /**
     * Queries data about an SAP client. 
     *
     * @return the named client.
     */
    public String getClient () {
        return this.sapClient;
    }

    /**
     * Queries user ID.
     *
     * @return an identifier for an SAP_user.
     */
    public String getUser () {
        return this.sapUser;
    }

    /**
     * Queries data about an SAP account password.
     *
     * @return the password for the named user.
     */
    public String getPassword () {
        return this.sapPassword;
    }

    /**
     * Queries information about an SAP logon setting. 
     *
     * @return the named language.
     */
    public String getLanguage () {
        return this.sapLanguage;
    }

    /**
     * Assigns an SAP account password to the user. 
     * @param password the new password
     */
    public void setPassword (String password) {
        this.sapPassword = password;
    }

    /**
     * Sets user identification and connection properties for an SAP connector. 
     */
    public void setUserCredentials (String client, String user, String password, String language) {
        this.sapClient = client;
        this.sapUser = user;
        this.sapPassword = password;
        this.sapLanguage = language;
    }

    /**
     * Sets user identification and connection properties for an SAP connector
     * with an empty password.
     */
    public void setUserCredentials (String client, String user, String language) {
        setUserCredentials (client, user, "", language);
    }

    /**
     * Returns a simple String representation of this SAPUserCredentials object.
     */
    public String toString () {
        // Contains only client and user, so the password is never part of this text.
        return new StringBuffer().append(getClient()).append("_").append(getUser()).toString();
    }

    /**
     * Builds a connect string from the client, user, password and
     * language settings.
     *
     * @return a connection string in the appropriate format.
     */
    public String getUserConnectString () {
        // Worked example: client 100, user U, password P and language E give "CLIENT=100 USER=U
        // PASSWD=P LANG=E". A null field appears as the text null. Values are not quoted.
        StringBuffer buf = new StringBuffer();
        buf.append("CLIENT=").append(getClient());
        buf.append(" USER=").append(getUser());
        buf.append(" PASSWD=").append(getPassword());
        buf.append(" LANG=").append(getLanguage());
        return buf.toString();
    }

    /**
     * Returns a copy of these credentials.
     */
    public Object clone () {
        // Builds a new object instead of calling super.clone(). Sharing the String fields is
        // enough, because strings are immutable.
        return new SAPUserCredentials(getClient(), getUser(), getPassword(), getLanguage());
    }
}
