package oracle.ojrfc;

/**
 * <code>ISAPInterface</code> defines several methods that
 * are used with all OJRfc server implementations.
 */

public interface ISAPInterface
{
  String __RCSID = "@(#) $Id: ISAPInterface.java,v 1.24 2001/05/04 12:22:47 jdoe Exp $";

  /**
   * Receives the <code>SAPConnectionCredentials</code> object stored
   * with the <code>ISAPInterface</code> object.
   *
   * @return			credentials for SAP login
   * @throws	OJRfcException
   *		If a valid <code>SAPConnectionCredentials</code> object cannot be returned.
   */
  SAPConnectionCredentials getCredentials()
    throws OJRfcException;

  /**
   * Sets the <code>SAPConnectionCredentials</code> object stored with
   * the <code>ISAPInterface</code> object.
   *
   * @param	conCred		- SAP login credentials
   * @throws	OJRfcException
   *		If the <code>SAPConnectionCredentials</code> object cannot be set.
   */
  void setCredentials(SAPConnectionCredentials conCred)
    throws OJRfcException;

  /**
   * Checks whether the <code>ISAPInterface</code> holds 
   * valid <code>SAPConnectionCredentials</code> object.
   *
   * @return				true if credentials are assigned,
   *					false otherwise
   * @throws	OJRfcException
   *		If connection cannot be checked for credentials.
   */
  boolean hasCredentials()
    throws OJRfcException;
    
  /**
   * Returns the <code>SAPConnectionProperties</code> object stored with 
   * the <code>ISAPInterface</code> object.
   *
   * @return				connection properties
   * @throws	OJRfcException
   *		If the <code>SAPConnectionProperties</code> object 
   *		cannot be returned.
   */
  SAPConnectionProperties getProperties()
    throws OJRfcException;
  
  /**
   * Tests if the current object is connected.
   *
   * @return				true if the object is connected,
   *					false otherwise
   * @throws	OJRfcException
   *		If connectivity cannot be checked.
   */
  boolean isConnected()
    throws OJRfcException;

  /**
   * This method explicitly creates a connection with the SAP system and
   * therefore has to be called before any method that interacts with 
   * the system.
   *
   * @throws	SAPConnectionException
   *		If the connection cannot be established.
   * @throws	OJRfcException
   *		If connectivity cannot be established.
   */
  void connect()
    throws OJRfcException, 
	   SAPConnectionException;
	   
  /**
   * This method explicitly destroys a connection with the SAP system.
   *
   * @throws	OJRfcException
   *		If connectivity cannot be destroyed.
   */
  void disconnect()
    throws OJRfcException;

  /**
   * Aborts the connection with the SAP instance.
   *
   * @throws	OJRfcException
   *		If connectivity cannot be destroyed.
   */
  void abort()
    throws OJRfcException;

  /**
   * This method calls the given function module and receives its result values.
   *
   * @param	fm		function module to receive the result values for
   * @throws	SAPFunctionModuleException
   *		If RFM execution fails.
   * @throws	OJRfcException
   *		If <code>isConnected()</code> returns false
   */
  void callReceive(SAPFunctionModule fm)
    throws SAPFunctionModuleException, 
	   OJRfcException;	

  /**
   * This method creates an internal table buffer based on <code>tableName</code>.
   *
   * @param	tableName	- Table identifier
   * @param	rowLength	- Length of a row in the table
   * @return			handle to the new table buffer
   * @throws	OJRfcException
   *		If the table buffer cannot be initialized.
   */
  long ItCreate(String tableName, int rowLength)
    throws OJRfcException;

  /**
   * This method deletes an internal table buffer based on <code>handle</code>.
   *
   * @param	handle		Handle to delete
   * @throws	OJRfcException
   *		If the table buffer cannot be deleted.
   */
  void ItDelete(long handle)
    throws OJRfcException;

  /**
   * This method deletes an internal table buffer line based on the passed 
   * <code>handle</code>.
   *
   * @param	handle		Handle of the table buffer
   * @param	lineNumber	Line to delete
   * @throws	OJRfcException
   *		If the buffer line cannot be deleted.
   */
  void ItDelLine(long handle, int lineNumber)
    throws OJRfcException;

  /**
   * This method returns the fill level of an internal table buffer
   * specified by the passed <code>handle</code>.
   *
   * @param	handle		Handle to determine level for
   * @return			fill level of the internal table buffer
   * @throws	OJRfcException
   *		If the buffer cannot be queried.
   */
  int ItFill(long handle)
    throws OJRfcException;

  /**
   * This method returns a line from an internal table buffer encoded as
   * <code>SAPPrimitiveParameter</code> parameter specified by the passed 
   * <code>handle</code>. It requires an empty parameter serving as template 
   * from which the result gets initialized.
   *
   * @param	handle		Handle of the table buffer
   * @param	lineNumber	number of the line
   * @param	parameter	template parameter for the result value
   * @return			value parameter
   * @throws	OJRfcException
   *		If the table buffer line cannot be received.
   */
  ISAPParameter ItGetLine_Primitive(long handle, 
				    int lineNumber, 
				    SAPPrimitiveParameter parameter)
    throws OJRfcException;

  /**
   * This method returns a line from an internal table buffer encoded as
   * <code>SAPStructParameter</code> parameter specified by the passed 
   * <code>handle</code>. It requires an empty parameter serving as template 
   * from which the result gets initialized.
   *
   * @param	handle		Handle of the table buffer
   * @param	lineNumber	number of the line
   * @param	parameter	template parameter for the result value
   * @return			value parameter
   * @throws	OJRfcException
   *		If the table buffer line cannot be received.
   */
  ISAPParameter ItGetLine_Structured (long handle, 
				      int lineNumber, 
				      SAPStructParameter parameter)
    throws OJRfcException;

  /**
   * This method inserts a line based on <code>ISAPParameter</code> into an
   * internal table buffer specified by the passed <code>handle</code>.
   *
   * @param	handle		Handle of the table buffer
   * @param	lineNumber	Number of the line
   * @param	value		Value to insert as <code>ISAPParameter</code>
   * @throws	OJRfcException
   *		If the value cannot be inserted.
   */
  void ItInsLine_Parameter(long handle, int lineNumber, ISAPParameter value)
    throws OJRfcException;
    
  /**
   * This method inserts a line based on <code>String</code> into an
   * internal table buffer specified by the passed <code>handle</code>.
   *
   * @param	handle		Handle of the table buffer
   * @param	lineNumber	Number of the line
   * @param	value		Value to insert as <code>String</code>
   * @throws	OJRfcException
   *		If the value cannot be inserted.
   */
  void ItInsLine_String(long handle, int lineNumber, String value)
    throws OJRfcException;
    
  /**
   * This method inserts a line based on <code>byte[]</code> into an
   * internal table buffer specified by the passed <code>handle</code>.
   *
   * @param	handle		Handle of the table buffer
   * @param	lineNumber	Number of the line
   * @param	value		Value to insert as <code>byte[]</code>
   * @throws	OJRfcException
   *		If the value cannot be inserted.
   */
  void ItInsLine_ByteArray(long handle, int lineNumber, byte[] value)
    throws OJRfcException;

  /**
   * This method returns an <code>int</code> handle to the internal
   * RFC connection (for JNI use only).
   *
   * @return			handle to the internal RFC connection
   * @throws	OJRfcException
   *		If the JNI handle cannot be returned. 
   */  
  int getRfcHandle()
    throws OJRfcException;
    
  /**
   * This method sets an <code>int</code> handle to an internal
   * RFC connection (for JNI use only).
   *
   * @param	handle		valid handle to an internal RFC connection
   * @throws	OJRfcException
   *		If the JNI handle cannot be set. 
   */  
  void setRfcHandle(int handle)
    throws OJRfcException;
    
  /**
   * This method creates a transaction id for a transactional RFC call.
   *
   * @return			transactionID as string 
   * @throws	OJRfcException
   *		If the transaction id cannot be generated.
   */
  String createTransactionId()
    throws OJRfcException;
              
  /**
   * This method calls a function module as a transactional RFC and receives
   * its result values.
   *
   * @param	fm		function module to receive the result values for
   * @param	transactionId	identifier for the transaction
   * @param	confirm		whether the transaction id is confirmed right after the call
   * @throws	SAPFunctionModuleException
   *		If a tRFC fails in any way
   * @throws	OJRfcException
   *		If the call cannot be performed
   */
  void callReceiveTransactional(SAPFunctionModule fm, String transactionId, boolean confirm)
    throws SAPFunctionModuleException, 
           OJRfcException;

  /**
   * This method confirms the transactional RFC identified by the given
   * transaction id.
   *
   * @param	transactionId	identifies the tRFC which is to be confirmed
   * @throws	OJRfcException
   *		If the transaction confirmation fails.
   */
  void confirmTransactionId(String transactionId)
    throws OJRfcException;
    
  /**
   * This method handles a connection closed event, e.g. by trying a reconnection
   * if automatic reconnects are enabled.
   *
   * @throws	OJRfcException
   *		If reconnection fails.
   */

  void handleConnectionClosedEvent() 
    throws OJRfcException;

  /**
   * This method tells the caller if its client is a local or remote application. 
   *
   * @return			true if the client is remote, false otherwise
   * @throws	OJRfcException
   *		If the connection cannot be established.
   */
  boolean isRemote()
    throws OJRfcException;

  /**
   * Checks the status of the gateway.
   *
   * @param credentials		Extended connection credentials
   * @return			Status information as SAPGatewayStatus
   * 				(might be <code>null</code>)
   * @throws	OJRfcException
   *		If connection or retrieval of data fails
   */ 
  SAPGatewayStatus checkGateway(SAPGatewayCredentials credentials)
    throws OJRfcException;

  /**
   * Cancels registered servers at the gateway.
   *
   * @param credentials		Extended connection credentials 
   * @return			Status information as SAPGatewayStatus
   *				(might be <code>null</code>)
   * @throws	OJRfcException
   *		If connection or retrieval of data fails
   */ 
  SAPGatewayStatus cancelGateway(SAPGatewayCredentials credentials)
    throws OJRfcException;
}
