/*
 * Exception for a missing parameter. Its getMessage and toString both return the bare constructor
 * message, without the class-name prefix that Throwable.toString would add.
 */
package oracle.ojrfc;

public class SAPNoSuchParameterException extends OJRfcException
{
	public static final String __RCSID = "@(#) $Id: SAPNoSuchParameterException.java,v 1.5 2000/12/12 11:20:29 jdoe Exp $";

	private String aMessage;

	/**
	 * Constructs a new <code>SAPNoSuchParameterException</code>.
	 *
	 * @param	message a descriptive message
	 */

	public SAPNoSuchParameterException(String message)
	{
		super(message);
		aMessage = message;
	}

	public String getMessage()
	{
		return this.toString();
	}
	
	public String toString()
	{
		return this.aMessage;
	}

}
