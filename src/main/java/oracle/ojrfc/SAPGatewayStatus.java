/*
 * Pairs one set of gateway credentials with counters of registered programs by state. The
 * connection getters delegate to the credentials, so those must be non-null; only the private
 * constructor leaves them unset. Counters start at zero and change only through the protected
 * setters, from this package or subclasses.
 */
package oracle.ojrfc;

import java.io.Serializable;

public final class SAPGatewayStatus implements Serializable
{
	public static final String __RCSID = "@(#) $Id: SAPGatewayStatus.java,v 1.4 2000/12/12 11:20:29 jdoe Exp $";

	private SAPGatewayCredentials gwCredentials;	

	private int totalRegistered;
	private int nInitState;
	private int nReadyState;
	private int nBusyState;
	private int nCanceled;

	private SAPGatewayStatus()
	{
	}
	
	public SAPGatewayStatus(SAPGatewayCredentials credentials)
	{
		this.gwCredentials = credentials;
	}

	public SAPGatewayStatus(
		String dest,
		String program,
		String host,
		String service,
		boolean traceEnabled)
	{
		this(new SAPGatewayCredentials(dest, program, host, service, traceEnabled));
	}

	public SAPGatewayStatus(
		String dest,
		String program,
		String host,
		String service)
	{
		this(dest, program, host, service, false);
	}
	
	public SAPGatewayCredentials getGatewayCredentials()
	{
		return gwCredentials;
	}

	public String getRFCDestination()
	{
		return gwCredentials.getRFCDestination();
	}

	public String getProgramIdentifier()
	{
		return gwCredentials.getProgramIdentifier();
	}

	public String getGatewayHost()
	{
		return gwCredentials.getGatewayHost();
	}

	public String getGatewayService()
	{
		return gwCredentials.getGatewayService();
	}
	
	public int getTotalRegistered()
	{
		return totalRegistered;
	}

	protected void setTotalRegistered(int n)
	{
		totalRegistered = n;
	}

	public int getNumInInitState()
	{
		return nInitState;
	}

	protected void setNumInInitState(int n)
	{
		nInitState = n;
	}

	public int getNumInReadyState()
	{
		return nReadyState;
	}

	protected void setNumInReadyState(int n)
	{
		nReadyState = n;
	}

	public int getNumInBusyState()
	{
		return nBusyState;
	}

	protected void setNumInBusyState(int n)
	{
		nBusyState = n;
	}

	public int getNumCanceled()
	{
		return nCanceled;
	}

	protected void setNumCanceled(int n)
	{
		nCanceled = n;
	}

	/**
	 * Example: program P with 5 total, 1 init, 2 busy and 2 ready gives "P: 5 total, 1 INIT, 2
	 * BUSY, 2 READY."; the canceled count is not part of this text.
	 */
	public String toString()
	{
		return new StringBuffer()
			.append(gwCredentials.getProgramIdentifier())
			.append(": ")
			.append(totalRegistered)
			.append(" total, ")
			.append(nInitState)
			.append(" INIT, ")
			.append(nBusyState)
			.append(" BUSY, ")
			.append(nReadyState)
			.append(" READY.")
			.toString();
	}
}
