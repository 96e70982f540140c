/*
 * Holds an RFC destination and gateway registration settings, set only through the constructors,
 * and turns them into command-line style flags. The no-argument constructor leaves every string
 * null and tracing off.
 */
package oracle.ojrfc;

import java.io.Serializable;

public final class SAPGatewayCredentials implements Serializable
{
	public static final String __RCSID = "@(#) $Id: SAPGatewayCredentials.java,v 1.5 2000/12/12 11:20:28 jdoe Exp $";

	private String rfcDestination;
	private String gwProgramId;
	private String gwHost;
	private String gwService;
	private boolean gwTraceEnabled;

	public SAPGatewayCredentials()
	{
	}

	public SAPGatewayCredentials(
		String dest,
		String program,
		String host,
		String service,
		boolean traceEnabled)
	{
		this.rfcDestination = dest;
		this.gwProgramId = program;
		this.gwHost = host;
		this.gwService = service;
		this.gwTraceEnabled = traceEnabled;
	}

	public SAPGatewayCredentials(
		String dest,
		String program,
		String host,
		String service)
	{
		this(dest, program, host, service, false);
	}

	public String getRFCDestination()
	{
		return rfcDestination;
	}

	public String getProgramIdentifier()
	{
		return gwProgramId;
	}

	public String getGatewayHost()
	{
		return gwHost;
	}

	public String getGatewayService()
	{
		return gwService;
	}
	
	public boolean isTraceEnabled()
	{
		return gwTraceEnabled;
	}
	
	/**
	 * Example: program P, host h and service s give -aP, -gh, -xs, with -t added as a fourth entry
	 * when tracing is on. The RFC destination is not part of the result, and a null value becomes
	 * the text null through string concatenation.
	 */
	public String[] getRfcAcceptArguments()
	{
		String args[];
		
		if (isTraceEnabled())
		{
			args = new String[4];
			args[0] = "-a" + getProgramIdentifier();
			args[1] = "-g" + getGatewayHost();
			args[2] = "-x" + getGatewayService();
			args[3] = "-t";
		} else {
			args = new String[3];
			args[0] = "-a" + getProgramIdentifier();
			args[1] = "-g" + getGatewayHost();
			args[2] = "-x" + getGatewayService();
		}
		return args;
	}
}
