/*
 * Extends the address description with abstract lifetimes, returned as long, and three int-coded
 * fields for detection state, prefix origin and suffix origin.
 */
package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

public abstract class MulticastIPAddressInformation extends IPAddressInformation {
	protected MulticastIPAddressInformation() {
		super();
	}

	public abstract long getAddressPreferredLifetime();

        public abstract long getAddressValidLifetime();

        public abstract long getDhcpLeaseLifetime();

        /**
         * Returned as a bare int, not a typed enum value.
         */
        public abstract int getDuplicateAddressDetectionState();

        public abstract int getPrefixOrigin();

        public abstract int getSuffixOrigin();
}
