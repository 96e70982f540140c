/*
 * Exception the server-side calls declare; its constructors pass an optional message and
 * underlying exception on to the library's base exception.
 */
package oracle.ojrfc.server;

import oracle.ojrfc.OJRfcException;

public class SAPServerException extends OJRfcException
{
    public static final String __RCSID = "@(#) $Id: SAPServerException.java,v 1.5 2000/12/12 11:20:33 jdoe Exp $";

    public SAPServerException()
    {
        super();
    }

    public SAPServerException(String message)
    {
        super(message);
    }

    public SAPServerException(String message, Exception exc)
    {
        super(message, exc);
    }
}
