/*
 * Abstract per-interface view that groups IPv4 and IPv6 property objects, several address
 * collections, DNS settings and a DNS suffix, each supplied by a subclass.
 */
package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

public abstract class IPInterfaceProperties {
	protected IPInterfaceProperties() {
	}

	public abstract IPv4InterfaceProperties getIPv4Properties();

    public abstract IPv6InterfaceProperties getIPv6Properties();

	/**
	 * DHCP, DNS and WINS server lists share IPAddressCollection, while the anycast, gateway,
	 * multicast and unicast kinds each have their own collection type.
	 */
	public abstract IPAddressInformationCollection getAnycastAddresses();

	public abstract IPAddressCollection getDhcpServerAddresses();

	public abstract IPAddressCollection getDnsAddresses();

	public abstract String getDnsSuffix();

	public abstract GatewayIPAddressInformationCollection getGatewayAddresses();

	public abstract boolean isDnsEnabled();

	public abstract boolean isDynamicDnsEnabled();

	public abstract MulticastIPAddressInformationCollection getMulticastAddresses();

	public abstract UnicastIPAddressInformationCollection getUnicastAddresses();

	public abstract IPAddressCollection getWinsServersAddresses();
}
