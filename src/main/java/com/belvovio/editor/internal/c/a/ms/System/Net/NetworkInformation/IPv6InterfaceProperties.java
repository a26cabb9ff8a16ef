/*
 * Abstract IPv6 interface settings reduced to an index and an MTU, both int.
 */
package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

public abstract class IPv6InterfaceProperties {
	protected IPv6InterfaceProperties() {
	}

	public abstract int getIndex();

	public abstract int getMtu();
}
