package com.belvovio.editor.internal.net.ip;

import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.HostAddressInformation;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;

/// <summary>
/// Provides information about the local computer's network connectivity.
/// </summary>
public abstract class IPGlobalProperties {

    /**
     * The constructor is protected so only subclasses can construct an instance; callers go
     * through create.
     */
    protected IPGlobalProperties() {

    }

    /**
     * Each call builds a new LocalIPGlobalProperties, so no instance is cached or shared between
     * callers.
     */
    public static IPGlobalProperties create() {
        return new LocalIPGlobalProperties();
    }

    /// <summary>Gets an array of network interface information about any Internet Protocol (IP) network interfaces (for example, adapters) on the local computer.</summary>
    /// <returns>An array of <see cref="NetworkInterfaceEntry"/> objects, one for each IP network interface on the local computer.</returns>
    public abstract NetworkInterfaceEntry[] getInterfaces();

    /// <summary>Gets the information for the local computer's unicast IP address.</summary>
    /// <returns>An array of <see cref="HostAddressInformation"/> that contains all unicast addresses for the local computer.</returns>
    public abstract HostAddressInformation[] getUnicastAddresses();

    /// <summary>Gets the information for the local computer's multicast IP address.</summary>
    /// <returns>An array of <see cref="HostAddressInformation"/> that contains all multicast addresses for the local computer.</returns>
    public abstract HostAddressInformation[] getMulticastAddresses();

    /// <summary>Gets the Transmission Control Protocol (TCP) statistics for the local computer.</summary>
    /// <returns>A <see cref="TcpStatistics"/> object that contains the TCP connection and traffic data for the local computer.</returns>
    public abstract TcpStatistics getTcpStatistics();

    /// <summary>Gets the Internet Protocol (IP) User Datagram Protocol (UDP) statistics for the local computer.</summary>
    /// <returns>A <see cref="UdpStatistics"/> object that contains the UDP traffic data for the local computer.</returns>
    public abstract UdpStatistics getUdpStatistics();

    /// <summary>Gets the Internet Protocol version 4 (IPv4) statistics for the local computer.</summary>
    /// <returns>A <see cref="IPStatistics"/> object that contains the IPv4 traffic data for the local computer.</returns>
    public abstract IPStatistics getIPv4Statistics();

    /// <summary>Gets the Internet Protocol version 6 (IPv6) statistics for the local computer.</summary>
    /// <returns>A <see cref="IPStatistics"/> object that contains the IPv6 traffic data for the local computer.</returns>
    public abstract IPStatistics getIPv6Statistics();

    /// <summary>Gets the TCP listeners on the local computer.</summary>
    public abstract ListenerInfo getTcpListeners();

    /// <summary>Gets the UDP listeners on the local computer.</summary>
    public abstract ListenerInfo getUdpListeners();

    /// <summary>Gets the active TCP connections on the local computer.</summary>
    public abstract ConnectionInfo getActiveTcpConnections();

    /// <summary>Gets all UDP communication endpoints on the local computer.</summary>
    /// <remarks>UDP is a connectionless protocol, this method returns the endpoints the local computer proposes for receiving datagrams.</remarks>
    public abstract ConnectionInfo getActiveUdpListeners();

    public abstract String getNodeName();

    /// <summary>Gets the domain name for the network the local computer is registered in.</summary>
    /// <returns>The domain name for the network the local computer is registered in.</returns>
    public abstract String getDomainName();

    /// <summary>Gets the host name for the local computer.</summary>
    /// <returns>A <see cref="String"/> that contains the host name for the local computer. If no host name is assigned, this method returns a zero-length string.</returns>
    public abstract String getHostName();

    /// <summary>
    /// Gets an value that specifies whether the current computer is enabled
    /// to act as a router as described in RFC 1812 - Requirements for IPv4 Routers.
    /// </summary>
    /// <returns><c>true</c> if the current computer is enabled to act as a router as described in RFC 1812 - Requirements for IPv4 Routers; otherwise, <c>false</c>.</returns>
    public abstract boolean isIPRoutingEnabled();

    /// <summary>Gets the configured node type.</summary>
    /// <returns>The configured node type.</returns>
    public abstract int getNodeType();

    /**
     * This class is private, so create is the only way to obtain one. Its name lookups go through
     * InetAddress.getLocalHost.
     */
    private static class LocalIPGlobalProperties extends IPGlobalProperties {

        @Override
        public NetworkInterfaceEntry[] getInterfaces() {
            throw new NotImplementedException();
        }

        @Override
        public HostAddressInformation[] getUnicastAddresses() {
            throw new NotImplementedException();
        }

        @Override
        public HostAddressInformation[] getMulticastAddresses() {
            throw new NotImplementedException();
        }

        @Override
        public TcpStatistics getTcpStatistics() {
            throw new NotImplementedException();
        }

        @Override
        public UdpStatistics getUdpStatistics() {
            throw new NotImplementedException();
        }

        @Override
        public IPStatistics getIPv4Statistics() {
            throw new NotImplementedException();
        }

        @Override
        public IPStatistics getIPv6Statistics() {
            throw new NotImplementedException();
        }

        @Override
        public ListenerInfo getTcpListeners() {
            throw new NotImplementedException();
        }

        @Override
        public ListenerInfo getUdpListeners() {
            throw new NotImplementedException();
        }

        @Override
        public ConnectionInfo getActiveTcpConnections() {
            throw new NotImplementedException();
        }

        @Override
        public ConnectionInfo getActiveUdpListeners() {
            throw new NotImplementedException();
        }

        @Override
        public String getNodeName() {
            throw new NotImplementedException();
        }

        @Override
        public String getDomainName() {
            try {
                // getLocalHost is called once for each name. The two lookups are therefore
                // independent, and either one can throw.
                String hostName = InetAddress.getLocalHost().getHostName();
                String canonicalHostName = InetAddress.getLocalHost().getCanonicalHostName();
                // Equal names mean there is no domain, and the result is an empty string.
                // Otherwise the whole canonical name is returned, host label included, not just
                // the domain part. When no name resolves, the canonical form may be the address
                // literal; that differs from the host name and is returned as it is.
                return StringUtil.areEqual(hostName, canonicalHostName) ? "" : canonicalHostName;
            } catch (UnknownHostException e) {
                // The failure is reported, not rethrown. The empty result then looks the same as a
                // host that has no domain.
                Assert.reportException(e);
                return "";
            }
        }

        @Override
        public String getHostName() {
            try {
                return InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException e) {
                // The exception is reported and swallowed, so callers get the zero-length string
                // the contract describes instead of an exception.
                Assert.reportException(e);
                return "";
            }
        }

        @Override
        public boolean isIPRoutingEnabled() {
            throw new NotImplementedException();
        }

        @Override
        public int getNodeType() {
            throw new NotImplementedException();
        }
    }
}
