/*
 * Abstract holder whose one member, getAddress, a subclass implements to supply an IPAddress.
 */
package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Net.IPAddress;

public abstract class GatewayIPAddressInformation {
	protected GatewayIPAddressInformation() {
	}

	public abstract IPAddress getAddress();
}
