/*
 * Exposes host-wide network properties through an abstract API whose static factory hands out a
 * private subclass. That subclass computes only the host name and the domain name, both from the
 * local host's InetAddress, and every other getter throws NotImplementedException. A failed host
 * lookup is written to Debug and becomes an empty string instead of an exception reaching the
 * caller.
 */
package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Debug;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Net.IPEndPoint;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.net.InetAddress;
import java.net.UnknownHostException;

public abstract class IPGlobalProperties {
	protected IPGlobalProperties() {
	}

	/**
	 * Builds a new instance on every call; instances hold no state, so callers may keep or drop
	 * them freely.
	 */
	public static IPGlobalProperties getIPGlobalProperties() {
		return new SystemIPGlobalProperties();
	}

	/**
	 * Stateless private implementation that callers reach only through the abstract type.
	 */
	private static class SystemIPGlobalProperties extends IPGlobalProperties {
		@Override
		public TcpConnectionInformation[] getActiveTcpConnections() {
			throw new NotImplementedException();
		}

		@Override
		public IPEndPoint[] getActiveTcpListeners() {
			throw new NotImplementedException();
		}

		@Override
		public IPEndPoint[] getActiveUdpListeners() {
			throw new NotImplementedException();
		}

		@Override
		public IcmpV4Statistics getIcmpV4Statistics() {
			throw new NotImplementedException();
		}

		@Override
		public IcmpV6Statistics getIcmpV6Statistics() {
			throw new NotImplementedException();
		}

		@Override
		public IPGlobalStatistics getIPv4GlobalStatistics() {
			throw new NotImplementedException();
		}

		@Override
		public IPGlobalStatistics getIPv6GlobalStatistics() {
			throw new NotImplementedException();
		}

		@Override
		public TcpStatistics getTcpIPv4Statistics() {
			throw new NotImplementedException();
		}

		@Override
		public TcpStatistics getTcpIPv6Statistics() {
			throw new NotImplementedException();
		}

		@Override
		public UdpStatistics getUdpIPv4Statistics() {
			throw new NotImplementedException();
		}

		@Override
		public UdpStatistics getUdpIPv6Statistics() {
			throw new NotImplementedException();
		}

		@Override
		public String getDhcpScopeName() {
			throw new NotImplementedException();
		}

		@Override
		public String getDomainName() {
			try {
				// Resolves the local host twice, once for each name, so the two lookups run
				// independently.
				String hostName = InetAddress.getLocalHost().getHostName();
				String hostDnsName = InetAddress.getLocalHost().getCanonicalHostName();

				// When the canonical name equals the plain host name, "" is returned; otherwise
				// the whole canonical name comes back unchanged. Example: host name "box" with
				// canonical name "box.lan" gives "box.lan", while "box" with "box" gives "".
				return StringExtensions.equals(hostName, hostDnsName) ? "" : hostDnsName;
			} catch (UnknownHostException e) {
				// Logged and swallowed so callers get "" instead of an UnknownHostException.
				Debug.writeThrowable(e);
				return "";
			}
		}

		@Override
		public String getHostName() {
			try {
				// Same lookup and failure handling as getDomainName, returning InetAddress's host
				// name directly with no comparison.
				return InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException e) {
				Debug.writeThrowable(e);
				return "";
			}
		}

		@Override
		public boolean isWinsProxy() {
			throw new NotImplementedException();
		}

		@Override
		public int getNodeType() {
			throw new NotImplementedException();
		}
	}

	public abstract TcpConnectionInformation[] getActiveTcpConnections();

	public abstract IPEndPoint[] getActiveTcpListeners();

	public abstract IPEndPoint[] getActiveUdpListeners();

	public abstract IcmpV4Statistics getIcmpV4Statistics();

	public abstract IcmpV6Statistics getIcmpV6Statistics();

	public abstract IPGlobalStatistics getIPv4GlobalStatistics();

	public abstract IPGlobalStatistics getIPv6GlobalStatistics();

	public abstract TcpStatistics getTcpIPv4Statistics();

	public abstract TcpStatistics getTcpIPv6Statistics();

	public abstract UdpStatistics getUdpIPv4Statistics();

	public abstract UdpStatistics getUdpIPv6Statistics();

	public abstract String getDhcpScopeName();

	public abstract String getDomainName();

	public abstract String getHostName();

	public abstract boolean isWinsProxy();

	public abstract int getNodeType();
}
