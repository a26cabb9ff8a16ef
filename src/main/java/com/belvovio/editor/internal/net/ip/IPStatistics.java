package com.belvovio.editor.internal.net.ip;

/// <summary>Provides support for obtaining Internet Protocol version 4 (IPv4) and Internet Protocol version 6 (IPv6) traffic statistics for the local computer.</summary>
public abstract class IPStatistics {

    /**
     * The constructor is protected so only subclasses can construct an instance. Every getter is
     * abstract, so all values come from the subclass. Datagram and fragment counters return long
     * so totals can exceed the int range. Version, default TTL, interface count and address count
     * return int. The reassembly timeout is in seconds.
     */
    protected IPStatistics() {

    }

    /// <summary>Gets the Internet Protocol version.</summary>
    /// <returns>The Internet Protocol version specified when this <see cref="IPStatistics"/> was created.</returns>
    public abstract int getVersion();

    /// <summary>
    /// Gets an value that specifies whether the current computer is enabled
    /// to act as a router as described in RFC 1812 - Requirements for IPv4 Routers.
    /// </summary>
    /// <returns><c>true</c> if the current computer is enabled to act as a router as described in RFC 1812 - Requirements for IPv4 Routers; otherwise, <c>false</c>.</returns>
    public abstract boolean isForwarding();

    /// <summary>Gets the default time-to-live (TTL) value for an IP header.</summary>
    /// <returns>The default TTL value for an IP header.</returns>
    public abstract int getDefaultTtl();

    /// <summary>Gets the number of network interfaces for the local computer.</summary>
    /// <returns>The number of network interfaces for the local computer.</returns>
    public abstract int getNumInterfaces();

    /// <summary>Gets the number of IP addresses assigned to the local computer.</summary>
    /// <returns>The number of IP addresses assigned to the local computer.</returns>
    public abstract int getNumAddresses();

    /// <summary>Gets the number of IP datagrams received by the local computer.</summary>
    /// <returns>The number of IP datagrams received by the local computer, including those received in error.</returns>
    public abstract long getReceivedPackets();

    /// <summary>Gets the number of IP datagrams discarded due to errors in their IP headers.</summary>
    /// <returns>The number of IP datagrams discarded due to errors in their IP headers.</returns>
    public abstract long getReceivedHeaderErrors();

    /// <summary>Gets the number of IP datagrams discarded because the IP address in their IP header's destination field was not a valid address to be received on the local computer.</summary>
    /// <returns>The number of IP datagrams discarded because the IP address in their IP header's destination field was not a valid address to be received on the local computer.</returns>
    public abstract long getReceivedAddressErrors();

    /// <summary>Gets the number of IP datagrams forwarded to their final destination.</summary>
    /// <returns>The number of IP datagrams forwarded to their final destination.</returns>
    public abstract long getForwardedDatagrams();

    /// <summary>Gets the number of IP datagrams received on the local computer that were not delivered because the protocol field in the IP header contained an invalid value.</summary>
    /// <returns>The number of IP datagrams received on the local computer that were not delivered because the protocol field in the IP header contained an invalid value.</returns>
    public abstract long getReceivedUnknownProtocols();

    /// <summary>Gets the number of received IP datagrams discarded due to buffering limitations.</summary>
    /// <returns>The number of received IP datagrams discarded due to buffering limitations.</returns>
    public abstract long getReceivedDiscarded();

    /// <summary>Gets the number of received IP datagrams delivered.</summary>
    /// <returns>The number of received IP datagrams delivered.</returns>
    public abstract long getReceivedDelivered();

    /// <summary>Gets the number of outgoing IP datagrams that IP received to be sent.</summary>
    /// <returns>The number of outgoing IP datagrams that IP received to be sent.</returns>
    public abstract long getOutputRequests();

    /// <summary>Gets the number of outgoing IP datagrams that IP discarded.</summary>
    /// <returns>The number of outgoing IP datagrams that IP discarded.</returns>
    public abstract long getOutputDiscarded();

    /// <summary>Gets the number of IP datagrams discarded because no route to their destination could be found.</summary>
    /// <returns>The number of IP datagrams discarded because no route to their destination could be found.</returns>
    public abstract long getOutputNoRoutes();

    /// <summary>
    /// Gets the maximum number of seconds during which received fragments are held while they are awaiting reassembly
    /// at the local computer.
    /// </summary>
    /// <returns>The maximum number of seconds during which received fragments are held while they are awaiting reassembly at the local computer.</returns>
    public abstract long getReassemblyTimeout();

    /// <summary>Gets the number of IP fragments received by the local computer which needed to be reassembled at the local computer.</summary>
    /// <returns>The number of IP fragments received by the local computer which needed to be reassembled at the local computer.</returns>
    public abstract long getReassemblyRequired();

    /// <summary>Gets the number of IP fragments successfully reassembled.</summary>
    /// <returns>The number of IP fragments successfully reassembled.</returns>
    public abstract long getReassemblySuccesses();

    /// <summary>Gets the number of IP fragments that could not be reassembled.</summary>
    /// <returns>The number of IP fragments that could not be reassembled.</returns>
    public abstract long getReassemblyFailures();

    /// <summary>Gets the number of IP datagrams that were successfully fragmented at the local computer.</summary>
    /// <returns>The number of IP datagrams that were successfully fragmented at the local computer.</returns>
    public abstract long getFragmentSuccesses();

    /// <summary>Gets the number of IP datagrams that could not be fragmented at the local computer.</summary>
    /// <returns>The number of IP datagrams that could not be fragmented at the local computer.</returns>
    public abstract long getFragmentFailures();

    /// <summary>Gets the number of IP fragments that were generated as a result of fragmentation at the local computer.</summary>
    /// <returns>The number of IP fragments that were generated as a result of fragmentation at the local computer.</returns>
    public abstract long getFragmentsCreated();

}
