package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.network;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Provides information about the network connectivity of the local computer.
 */
public abstract class RasterImageHolder {
    /**
     * Protected, so instances come from create() or from subclasses.
     */
    protected RasterImageHolder() {
    }

    /**
     * Returns a new LocalNetworkInfo on every call. Nothing is cached, so each host name query
     * looks up the local host again.
     */
    public static RasterImageHolder create() {
        return new LocalNetworkInfo();
    }

    /**
     * Gets a collection of unicast addresses for a local host computer.
     *
     * @return The UnicastAddressInfo[] containing the unicast addresses for a local host computer.
     */
    public abstract UnicastAddressInfo[] getAddresses();

    /**
     * Gets a collection of the IPv4 addresses assigned to the local computer.
     *
     * @return The IpAddress[] containing the IPv4 addresses assigned to the local computer.
     */
    public abstract com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.IpAddress[] getIpv4Addresses();

    /**
     * Gets a collection of the IPv6 addresses assigned to the local computer.
     *
     * @return The IpAddress[] containing the IPv6 addresses assigned to the local computer.
     */
    public abstract com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.IpAddress[] getIpv6Addresses();

    /**
     * Gets an object that provides access to the protocol-independent properties of the local computer.
     *
     * @return The IpProperties.
     */
    public abstract IpProperties getIpProperties();

    /**
     * Gets an object that provides access to the protocol-specific properties of the local computer.
     *
     * @return The Ipv4Properties.
     */
    public abstract Ipv4Properties getIpv4Properties();

    /**
     * Returns an object that provides access to the IPv4 network traffic data of the local computer.
     *
     * @return The Ipv4Statistics.
     */
    public abstract Ipv4Statistics getIpv4Statistics();

    /**
     * Returns an object that provides access to the IPv6 network traffic data of the local computer.
     *
     * @return The Ipv4Statistics.
     */
    public abstract Ipv4Statistics getIpv6Statistics();

    /**
     * Gets IPv4 statistical data for the local computer.
     *
     * @return The InterfaceCounters.
     */
    public abstract InterfaceCounters getIpv4InterfaceStatistics();

    /**
     * Gets IPv6 statistical data for the local computer.
     *
     * @return The InterfaceCounters.
     */
    public abstract InterfaceCounters getIpv6InterfaceStatistics();

    /**
     * Gets the IPv4 routing table for the local computer.
     *
     * @return The RouteCollection.
     */
    public abstract RouteCollection getIpv4Routes();

    /**
     * Gets the IPv6 routing table for the local computer.
     *
     * @return The RouteCollection.
     */
    public abstract RouteCollection getIpv6Routes();

    /**
     * Gets the local computer's domain name.
     *
     * @return A string that contains the local computer's domain name.
     */
    public abstract String getDomainName();

    /**
     * Gets the local computer's canonical host name.
     *
     * @return The canonical host name, or an empty string if it equals the host name.
     */
    public abstract String getCanonicalHostName();

    /**
     * Gets the local computer's host name.
     *
     * @return A string that contains the host name for the local computer.
     */
    public abstract String getHostName();

    /**
     * Gets a value indicating whether this computer forwards packets.
     *
     * @return true if forwarding is enabled; otherwise, false.
     */
    public abstract boolean isForwarding();

    /**
     * Gets the maximum transmission unit for the local computer.
     *
     * @return The Int32.
     */
    public abstract int getMtu();

    /**
     * Private, so create() is the only way to obtain an instance.
     */
    private static class LocalNetworkInfo extends RasterImageHolder {
        @Override
        public UnicastAddressInfo[] getAddresses() {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
        }

        @Override
        public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.IpAddress[] getIpv4Addresses() {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
        }

        @Override
        public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.IpAddress[] getIpv6Addresses() {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
        }

        @Override
        public IpProperties getIpProperties() {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
        }

        @Override
        public Ipv4Properties getIpv4Properties() {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
        }

        @Override
        public Ipv4Statistics getIpv4Statistics() {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
        }

        @Override
        public Ipv4Statistics getIpv6Statistics() {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
        }

        @Override
        public InterfaceCounters getIpv4InterfaceStatistics() {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
        }

        @Override
        public InterfaceCounters getIpv6InterfaceStatistics() {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
        }

        @Override
        public RouteCollection getIpv4Routes() {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
        }

        @Override
        public RouteCollection getIpv6Routes() {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
        }

        @Override
        public String getDomainName() {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
        }

        @Override
        public String getCanonicalHostName() {
            try {
                // getLocalHost is called twice, once for each name, and either call can throw
                // UnknownHostException. The canonical name may also need a reverse name lookup.
                String hostname = InetAddress.getLocalHost().getHostName();
                String canocalName = InetAddress.getLocalHost().getCanonicalHostName();
                // An empty result means either that the canonical name matched the host name or
                // that the lookup failed, and callers cannot tell these apart. A canonical name
                // that differs is returned unchanged.
                return StringUtils.equals(hostname, canocalName) ? "" : canocalName;
            } catch (UnknownHostException e) {
                // The failure is logged and swallowed, and it is never passed to the caller.
                Diagnostics.logException(e);
                return "";
            }
        }

        @Override
        public String getHostName() {
            // Returns an empty string instead of throwing when the local host cannot be resolved.
            try {
                return InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException e) {
                Diagnostics.logException(e);
                return "";
            }
        }

        @Override
        public boolean isForwarding() {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
        }

        @Override
        public int getMtu() {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
        }
    }

}
