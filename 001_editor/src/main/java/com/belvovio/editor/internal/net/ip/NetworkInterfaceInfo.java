package com.belvovio.editor.internal.net.ip;

/**
 * Every accessor is abstract. Whether the returned collections accept changes depends on their
 * type. The ReadOnly collection types reject every change, while AddressCollection accepts changes
 * until its makeReadOnly is called.
 */
public abstract class NetworkInterfaceInfo {

    /**
     * The constructor is protected so only subclasses can construct an instance.
     */
    protected NetworkInterfaceInfo() {

    }

    /// <summary>Gets the IP addresses of the gateways for the network interface.</summary>
    /// <returns>A <see cref="GatewayAddressCollection"/> with the gateways the network interface uses.
    /// If the collection is empty, no gateways are configured for this network interface.</returns>
    public abstract GatewayAddressCollection getGatewayAddresses();

    /// <summary>Gets the IP address of the servers used to resolve a DNS query of a host name or IP address.</summary>
    /// <returns>A <see cref="DnsAddressCollection"/> with the DNS servers used by the network interface.</returns>
    public abstract DnsAddressCollection getDnsServers();

    /// <summary>Gets the Domain Name System (DNS) suffix associated with this network interface.</summary>
    /// <returns>The Domain Name System (DNS) suffix associated with this network interface.</returns>
    public abstract ReadOnlyDnsServerCollection getDnsSuffixes();

    /// <summary>Gets the IP address information for a network interface adapter.</summary>
    /// <returns>An <see cref="AddressCollection"/> with the unicast addresses of the network interface.</returns>
    public abstract AddressCollection getUnicastAddressList();

    /// <summary>Gets the multicast addresses for a network interface.</summary>
    /// <returns>An <see cref="AddressCollection"/> with the multicast addresses of the network interface.</returns>
    public abstract AddressCollection getMulticastAddressList();

    /// <summary>Gets a description of this connection.</summary>
    /// <returns>A description of this connection.</returns>
    public abstract String getDescription();

    /// <summary>Gets the IP addresses of Windows Internet Name Service (WINS) servers for the network interface.</summary>
    /// <returns>A <see cref="ReadOnlyPrefixCollection"/> with the WINS server addresses for the network interface.</returns>
    public abstract ReadOnlyPrefixCollection getWinsServers();

    /// <summary>
    /// Gets a value that specifies whether this connection uses DNS to resolve names.
    /// </summary>
    /// <returns><c>true</c> if this connection uses DNS to resolve names; otherwise, <c>false</c>.</returns>
    public abstract boolean isDnsEnabled();

    /// <summary>Gets a value that specifies whether this connection has been configured to use a dynamic DNS service.</summary>
    /// <returns><c>true</c> if this connection is configured to register its name and address in dynamic DNS; otherwise, <c>false</c>.</returns>
    public abstract boolean isDynamicDnsEnabled();

    /**
     * Unlike the other accessors, this returns a PrefixInfo rather than one of the collection
     * types.
     */
    public abstract PrefixInfo getPrefixes();

    /// <summary>Gets the addresses of Dynamic Host Configuration Protocol (DHCP) servers for the network interface.</summary>
    /// <returns>A <see cref="ReadOnlyAddressCollection"/> with the addresses of the servers.</returns>
    public abstract ReadOnlyAddressCollection getDhcpServers();

    /// <summary>Gets the anycast addresses for a network interface.</summary>
    /// <returns>An <see cref="AddressCollection"/> with the anycast addresses of the network interface.</returns>
    public abstract AddressCollection getAnycastAddressList();

}
