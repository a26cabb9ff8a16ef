package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.network;

/**
 * Provides Internet Protocol (IP) statistical data for the Internet Protocol version 4 (IPv4) protocol.
 */
public abstract class Ipv4Statistics {
    /**
     * Only subclasses create instances, and the class keeps no state. Counts are returned as long
     * and settings as int. RasterImageHolder also returns this type for IPv6 through
     * getIpv6Statistics.
     */
    protected Ipv4Statistics() {
    }

    /**
     * Gets the index of the selected IPv4 interface.
     *
     * @return The interface index.
     */
    public abstract int getInterfaceIndex();

    /**
     * Gets a value that indicates whether Internet Protocol version 4 (IPv4) status is enabled on the selected interface.
     *
     * @return true if IPv4 is enabled on the selected interface; otherwise, false.
     */
    public abstract boolean isEnabled();

    /**
     * Gets the forwarding status of the selected Internet interface.
     *
     * @return The forwarding status.
     */
    public abstract int getForwardingMode();

    /**
     * Gets the default minimum time-to-live (TTL) value on the selected Internet interface.
     *
     * @return The default TTL.
     */
    public abstract int getDefaultTtl();

    /**
     * Gets time-out value for reassembling fragmented Internet Protocol (IP) packets.
     *
     * @return The reassembly limit, in bytes.
     */
    public abstract int getReassemblyLimit();

    /**
     * Gets the number of datagrams received on an Internet Protocol (IP) interface.
     *
     * @return The number of datagrams received, including those received in error.
     */
    public abstract long getInReceives();

    /**
     * Gets the number of datagrams that were discarded because the IP header contained errors.
     *
     * @return The number of header error, in bytes.
     */
    public abstract long getInHeaderErrors();

    /**
     * Gets the number of datagrams that were discarded because the IP address in the datagram was not a
     * valid address to be received at an IP interface.
     *
     * @return The number of invalid address, in bytes.
     */
    public abstract long getInAddressErrors();

    /**
     * Gets the number of datagrams forwarded to a different host.
     *
     * @return The number of forwarded datagrams, in bytes.
     */
    public abstract long getForwardedDatagrams();

    /**
     * Gets the number of datagrams with an unknown or unsupported protocol that were received.
     *
     * @return The number of datagrams with an unknown protocol, in bytes.
     */
    public abstract long getInUnknownProtocols();

    /**
     * Get the number of input IP datagrams for which no problems were encountered to prevent
     * their continued processing, but were discarded (for example, for lack of buffer space).
     * Note this counter does not include any datagrams discarded while awaiting re-assembly.
     *
     * @return The number of discarded datagrams, in bytes.
     */
    public abstract long getInDiscards();

    /**
     * Gets the total number of incoming datagrams successfully delivered to IP user-protocols,
     * including Internet Control Message Protocol.
     *
     * @return The InDelivers, in bytes.
     */
    public abstract long getInDelivers();

    /**
     * Gets the total number of IP datagrams that local IP user-protocols supplied to IP in
     * requests for transmission. Note this counter does not include any datagrams counted in
     * ipForwDatagrams.
     *
     * @return The OutRequests, in bytes.
     */
    public abstract long getOutRequests();

    /**
     * Gets the number of output IP datagrams for which no problem was encountered to prevent their
     * transmission to their destination, but were discarded (e.g., for lack of buffer space). Note:
     * this counter would include datagrams counted in ipForwDatagrams if any such packets met this
     * (discretionary) discard criterion.
     *
     * @return The OutDiscards, in bytes.
     */
    public abstract long getOutDiscards();

    /**
     * Gets  the number of IP datagrams discarded because no route could be found to transmit them
     * to their destination. Note: this counter includes any packets counted in ipForwDatagrams which
     * meet this 'no-route' criterion. Note: this includes any datagrams which a host cannot route
     * because all of its default routers are down.
     *
     * @return The OutNoRoutes, in bytes.
     */
    public abstract long getOutNoRoutes();

    /**
     * Gets the maximum number of seconds received to reassemble fragments of an Internet Protocol (IP) datagram.
     *
     * @return The maximum seconds needed to reassemble a datagram.
     */
    public abstract long getReassemblyTimeouts();

    /**
     * Gets the number of fragments received that needed to be reassembled at an interface.
     *
     * @return The number of fragments received.
     */
    public abstract long getReassemblyRequired();

    /**
     * Gets the number of fragments that have been successfully reassembled.
     *
     * @return The number of fragments successfully reassembled.
     */
    public abstract long getReassembled();

    /**
     * Gets the number of times an Internet Protocol (IP) datagram could not be reassembled.
     *
     * @return The number of times datagram cannot be reassembled.
     */
    public abstract long getReassemblyFailures();

    /**
     * Gets the number of Internet Protocol (IP) datagrams that have been successfully fragmented at this node.
     *
     * @return The number of datagrams successfully fragmented.
     */
    public abstract long getFragmentsOk();

    /**
     * Gets the number of Internet Protocol (IP) datagrams that have been discarded because they needed to be
     * fragmented at this node but could not be.
     *
     * @return The number of datagrams failed fragmented.
     */
    public abstract long getFragmentsFailed();

    /**
     * Gets the number of Internet Protocol (IP) fragments that have been generated as a result of fragmentation at this node.
     *
     * @return The number of fragments created.
     */
    public abstract long getFragmentsCreated();
}
