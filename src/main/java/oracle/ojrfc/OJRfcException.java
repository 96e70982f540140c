package oracle.ojrfc;

import java.rmi.RemoteException;

/**
 * <code>OJRfcException</code> is thrown when an abnormal condition is detected.
 * This is a generic exception. The exception holds a 
 * detailed description (<code>getMessage()</code>) as well as an 
 * <code>Exception</code> variable pointing to the root cause.
 *
 */
public class OJRfcException 
  extends Exception
{
  public static final String __RCSID = "@(#) $Id: OJRfcException.java,v 1.9 2000/12/12 11:20:26 jdoe Exp $";
  
  //
  // Constants to identify the exception type.
  //
  
  public static final short OJRFC_INIT = 0;
  public static final short OJRFC_JNI  = 2;
  public static final short OJRFC      = 3;
  public static final short OJRFC_BAPI = 4;
  public static final short OJRFC_REMOTE = 5;
  
  //
  // Instance variables.
  //

  private short type;
  /**
   * The root cause is kept here and folded into getMessage and printStackTrace by this class
   * itself.
   */
  private Exception cause;

  /**
   * Constructs an OJRfcException with no message and no root cause.
   */
  public OJRfcException()
  {
    // type stays 0, which is OJRFC_INIT, and cause stays null.
    super();
  }

  /**
   * Constructs an OJRfcException with the specified type, message and root cause.
   *
   * @param	type		the type of the OJRfc subsystem
   * @param	message		the detailed message
   * @param	cause		the root cause
   */
  public OJRfcException(short type, String message, Exception cause)
  {
    super(message);
    this.type = type;
    this.cause = cause;
  }

  /**
   * Constructs an OJRfcException with the specified type and message.
   *
   * @param	type		the type of the OJRfc subsystem
   * @param	message		the detailed message
   */
  public OJRfcException(short type, String message)
  {
    this(type, message, null);
  }
  
  /**
   * Constructs an OJRfcException with the specified detail message.
   *
   * @param	message		the detailed message
   */
  public OJRfcException(String message)
  {
    this(OJRFC_INIT, message, null); 
  }

  /**
   * Constructs an OJRfcException with the specified message and root cause.
   *
   * @param	message		the detailed message
   * @param	cause		the root cause
   */
  public OJRfcException(String message, Exception cause)
  {
    this(OJRFC_INIT, message, cause); 
  }

  /**
   * Constructs an OJRfcException of type JNI with the specified message and root cause.
   *
   * @param	message		the detailed message
   * @param	cause		the root cause
   */
  public OJRfcException(String message, SAPRfcException cause)
  {
    // Overloads are chosen by the static type of the argument, so a SAPRfcException passed as a
    // plain Exception gets OJRFC_INIT, not OJRFC_JNI.
    this(OJRFC_JNI, message, cause); 
  }

  /**
   * Constructs an OJRfcException of type remote with the specified message and root cause.
   *
   * @param	message		the detailed message
   * @param	cause		the root cause
   */
  public OJRfcException(String message, RemoteException cause)
  {
    // Same rule: a RemoteException only gets OJRFC_REMOTE when its static type is RemoteException.
    this(OJRFC_REMOTE, message, cause); 
  }

  /**
   * Returns the detailed message string of this OJRfcException.
   *	     
   * @return			a string consisting of the message string
   * 				of this OJRfcException and the message of its root cause
   */
  public String getMessage()
  {
    // E.g. message "commit failed." with a cause message "timeout" gives "commit failed.
    // (timeout)".
    if (cause == null)
      return super.getMessage();
    else
      return super.getMessage()+" ("+cause.getMessage()+")";
  }

  /**
   * Prints this OJRfcException's stack trace to the standard error stream.
   * The stack trace includes the stack trace of its root cause.
   */
  public void printStackTrace()
  { 
    // Holding the System.err lock keeps other threads that print to System.err from interleaving
    // between the two traces and their headers.
    synchronized (System.err) 
    {
      if (cause != null)
      {
        System.err.println("Re-thrown exception:");

        cause.printStackTrace();

        System.err.println("OJRfc exception:");
      }
      super.printStackTrace();
    }
  }

  public String toString()
  {
    // OJRFC_INIT and any unlisted type print the message alone; every branch includes the cause
    // text through getMessage.
    switch (this.type)
    {	
    case OJRFC_INIT: 
      return getMessage();
    
    case OJRFC:
      return "OJRfc: " + getMessage();
      
    case OJRFC_JNI:
      return "OJRfc JNI exception: " + getMessage();

    case OJRFC_BAPI:
      return "OJRfc BAPI exception: " + getMessage();

    case OJRFC_REMOTE:
      return "OJRfc Remote exception: " + getMessage();
      
    default: 
      return getMessage();	
    }
  }
    
}
