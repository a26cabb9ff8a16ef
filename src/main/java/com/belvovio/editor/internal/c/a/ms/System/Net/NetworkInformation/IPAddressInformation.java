/*
 * Abstract description of one address: a subclass supplies the IPAddress and two flags, DNS
 * eligibility and transience.
 */
package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Net.IPAddress;

public abstract class IPAddressInformation {
	protected IPAddressInformation() {
	}

	public abstract IPAddress getAddress();

	public abstract boolean isDnsEligible();

	public abstract boolean isTransient();
}
