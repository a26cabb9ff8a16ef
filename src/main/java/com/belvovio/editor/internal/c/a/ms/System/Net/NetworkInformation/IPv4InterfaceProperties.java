/*
 * Abstract IPv4 settings for one interface: an index, an MTU, and flags for automatic private
 * addressing, DHCP, forwarding and WINS, each supplied by a subclass.
 */
package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

public abstract class IPv4InterfaceProperties {
	protected IPv4InterfaceProperties() {
	}

	public abstract int getIndex();

	public abstract boolean isAutomaticPrivateAddressingActive();

	public abstract boolean isAutomaticPrivateAddressingEnabled();

	public abstract boolean isDhcpEnabled();

	public abstract boolean isForwardingEnabled();

	public abstract int getMtu();

	public abstract boolean getUsesWins();
}
