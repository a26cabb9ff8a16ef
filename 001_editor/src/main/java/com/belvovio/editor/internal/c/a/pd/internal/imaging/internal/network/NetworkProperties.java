package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.network;

/**
 * Provides access to the properties of the Transmission Control Protocol (TCP) connections on the local computer.
 */
public abstract class NetworkProperties {
    /**
     * Only subclasses create instances, and the class keeps no state. getUnicastTable,
     * getMulticastTable and getNeighborTable all return ReadOnlyAddressCollection, which stays
     * writable until makeReadOnly is called on it.
     */
    protected NetworkProperties() {
    }


    /**
     * Gets information about active TCP connections.
     *
     * @return A PrefixTableEntry object that contains information about the active TCP connections
     */
    public abstract PrefixTableEntry getTcpInfo();

    /**
     * Gets information about UDP connection endpoints.
     *
     * @return A NeighborTableEntry object that contains information about UDP connection endpoints.
     */
    public abstract NeighborTableEntry getUdpInfo();

    /**
     * Gets the address table.
     *
     * @return the address table of TCP connection endpoints on the local computer.
     */
    public abstract ReadOnlyStatusCollection getAddressTable();

    /**
     * Gets the unicast table.
     *
     * @return the unicast table of active User Datagram Protocol (UDP) listeners on the local computer.
     */
    public abstract ReadOnlyAddressCollection getUnicastTable();

    /**
     * Gets the multicast table.
     *
     * @return the multicast table of active User Datagram Protocol (UDP) listeners on the local computer.
     */
    public abstract ReadOnlyAddressCollection getMulticastTable();

    /**
     * Gets the host name for the local computer.
     *
     * @return The host name of the local computer.
     */
    public abstract String getHostName();

    /**
     * Gets the routing table
     *
     * @return the routing table for the local computer.
     */
    public abstract ReadOnlyInfoCollection getRouteTable();

    /**
     * Gets a value indicating whether routing for the Internet Protocol (IP) is enabled on the local computer.
     *
     * @return true if IP routing is enabled; otherwise false.
     */
    public abstract boolean isRoutingEnabled();

    /**
     * Gets a value indicating whether the local computer is configured to use a proxy server.
     *
     * @return true if the local computer is configured to use a proxy server; otherwise false.
     */
    public abstract boolean isProxyEnabled();

    /**
     * Gets the Domain Name System (DNS) settings of the local computer.
     *
     * @return DNS settings for the local computer.
     */
    public abstract DnsSettings getDnsSettings();

    /**
     * Gets the PrefixTable table.
     *
     * @return the table of active User Datagram Protocol (UDP) in the local computer.
     */
    public abstract ReadOnlyEntryCollection getPrefixTable();

    /**
     * Gets the Neighbor Table
     *
     * @return the Address Table.
     */
    public abstract ReadOnlyAddressCollection getNeighborTable();
}
