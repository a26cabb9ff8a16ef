package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Net.IPAddress;

/**
 * Provides Internet Protocol (IP) address information.
 * 
 */
public abstract class UnicastIPAddressInformation extends IPAddressInformation {
    /**
     * Initializes a new instance of the {@link UnicastIPAddressInformation} class.
     * 
     * This is an abstract class.
     */
    protected UnicastIPAddressInformation() {
    }

    /**
     * Gets the subnet mask value of an Internet Protocol (IP) address.
     * 
     * @return An {@link IPAddress} instance that contains the subnet mask of the IP address.
     */
    public abstract IPAddress getIPv4Mask();

    /**
     * Gets the prefix origin.
     * 
     * @return One of the {@link PrefixOrigin} values.
     */
    public abstract int getPrefixOrigin();

    /**
     * Gets the suffix origin.
     * 
     * @return One of the {@link SuffixOrigin} values.
     */
    public abstract int getSuffixOrigin();

    /**
     * Gets a value that indicates the state of the duplicate address detection for this Internet Protocol (IP)
     * address.
     * 
     * @return One of the {@link DuplicateAddressDetectionState} values.
     */
    public abstract int getDuplicateAddressDetectionState();

    /**
     * Gets the preferred lifetime, in seconds, of an Internet Protocol (IP) address.
     * 
     * @return A long integer value that contains the preferred lifetime, in seconds, of the IP address.
     */
    public abstract long getAddressPreferredLifetime();

    /**
     * Gets the valid lifetime, in seconds, of an Internet Protocol (IP) address.
     * 
     * @return A long integer value that contains the valid lifetime, in seconds, of the IP address.
     */
    public abstract long getAddressValidLifetime();

    /**
     * Gets the amount of time remaining on the Dynamic Host Configuration Protocol (DHCP) leasing of an Internet
     * Protocol (IP) address.
     * 
     * @return A long integer value that contains the number of seconds until the DHCP lease expires.
     */
    public abstract long getDhcpLeaseLifetime();
}
