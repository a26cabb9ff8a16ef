/*
 * Describes the local machine's network setup through abstract getters for adapters, unicast and
 * multicast addresses, statistics, IPv4 and IPv6 properties and configuration, domain and host
 * names, DHCP state and node type. create() hands back a new instance of the private
 * LocalSystemInfo subclass, so callers work only against the abstract type. Its two host-name
 * methods ask java.net.InetAddress for the local host and turn a lookup failure into an empty
 * string after tracing the exception.
 */
package com.belvovio.editor.internal.network;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.common.dotnet.runtime.internal.net.IpAddress;

import java.net.InetAddress;
import java.net.UnknownHostException;

public abstract class SystemInfo
{
	private static class LocalSystemInfo extends com.belvovio.editor.internal.network.SystemInfo
	{
		@Override
		public com.belvovio.editor.internal.common.dotnet.runtime.internal.network.NetworkAdapter[] getAdapters()
		{
			throw new NotImplementedException();
		}

		@Override
		public IpAddress[] getUnicastAddresses()
		{
			throw new NotImplementedException();
		}

		@Override
		public IpAddress[] getMulticastAddresses()
		{
			throw new NotImplementedException();
		}

		@Override
		public com.belvovio.editor.internal.common.dotnet.runtime.internal.network.NetworkStatistics getStatistics()
		{
			throw new NotImplementedException();
		}

		@Override
		public com.belvovio.editor.internal.common.dotnet.runtime.internal.network.NetworkProperties getProperties()
		{
			throw new NotImplementedException();
		}

		@Override
		public com.belvovio.editor.internal.common.dotnet.runtime.internal.network.IpProperties getIPv4Properties()
		{
			throw new NotImplementedException();
		}

		@Override
		public com.belvovio.editor.internal.common.dotnet.runtime.internal.network.IpProperties getIPv6Properties()
		{
			throw new NotImplementedException();
		}

		@Override
		public com.belvovio.editor.internal.common.dotnet.runtime.internal.network.IpStatistics getIPv4Statistics()
		{
			throw new NotImplementedException();
		}

		@Override
		public com.belvovio.editor.internal.common.dotnet.runtime.internal.network.IpStatistics getIPv6Statistics()
		{
			throw new NotImplementedException();
		}

		@Override
		public com.belvovio.editor.internal.common.dotnet.runtime.internal.network.IpConfig getIPv4Config()
		{
			throw new NotImplementedException();
		}

		@Override
		public com.belvovio.editor.internal.common.dotnet.runtime.internal.network.IpConfig getIPv6Config()
		{
			throw new NotImplementedException();
		}

		@Override
		public String getDomainName()
		{
			throw new NotImplementedException();
		}

		/**
		 * Returns the canonical name only when it differs from the plain host name; equal names
		 * mean the host is not domain-qualified and "" comes back. Example: "ws1" versus "ws1.lan"
		 * yields "ws1.lan", while "ws1" versus "ws1" yields "".
		 */
		@Override
		public String getCanonicalHostName2()
		{
			try
			{
				// empty, if the name is not qualified by a domain name
				String hostName = InetAddress.getLocalHost().getHostName();
				// A second getLocalHost() lookup supplies the canonical name; a failure in either
				// lookup lands in the same catch below.
				String canonicalHostname = InetAddress.getLocalHost()
					.getCanonicalHostName();
				return StringHelper.areEqual(hostName, canonicalHostname) ? "" : canonicalHostname;
			}
			catch (UnknownHostException e)
			{
				// The exception is traced and swallowed so the method falls through to return ""
				// rather than throwing.
				Trace.writeException(e);
			}

			return "";
		}

		@Override
		public String getHostName2()
		{
			try
			{
				// Returns the name InetAddress reports for the local host; on UnknownHostException
				// the caller gets "" instead.
				return InetAddress.getLocalHost()
					.getHostName();
			}
			catch (UnknownHostException e)
			{
				Trace.writeException(e);
			}

			return "";
		}

		@Override
		public boolean isDhcpEnabled()
		{
			throw new NotImplementedException();
		}

		@Override
		public int getNodeType()
		{
			throw new NotImplementedException();
		}

		LocalSystemInfo()
		{
		}
	}

	protected SystemInfo()
	{

	}


	/**
	 * Builds a new LocalSystemInfo on each call; nothing is cached or shared between instances.
	 */
	public static com.belvovio.editor.internal.network.SystemInfo create()
	{
		return new LocalSystemInfo();
	}

	public abstract NetworkAdapter[] getAdapters();

	public abstract IpAddress[] getUnicastAddresses();

	public abstract IpAddress[] getMulticastAddresses();

	public abstract NetworkStatistics getStatistics();

	public abstract NetworkProperties getProperties();

	public abstract IpProperties getIPv4Properties();

	public abstract IpProperties getIPv6Properties();

	public abstract IpStatistics getIPv4Statistics();

	public abstract IpStatistics getIPv6Statistics();

	public abstract IpConfig getIPv4Config();

	public abstract IpConfig getIPv6Config();

	public abstract String getDomainName();

	public abstract String getCanonicalHostName2();

	public abstract String getHostName2();

	public abstract boolean isDhcpEnabled();

	public abstract int getNodeType();
}
