package com.belvovio.editor.internal.compat.dotnet.ms.System.Net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * An IP address (4 bytes for IPv4, 16 for IPv6). Two addresses are equal when their bytes are.
 */
public class IPAddress {
    private final byte[] address;

    public IPAddress(byte[] address) {
        if (address == null) {
            throw new ArgumentNullException("address");
        }
        if (address.length != 4 && address.length != 16) {
            throw new ArgumentException("An invalid IP address was specified.", "address");
        }
        this.address = address.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof IPAddress && Arrays.equals(this.address, ((IPAddress) obj).address);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.address);
    }

    /**
     * The address in its usual text form (dotted quad for IPv4, colon-separated groups for IPv6).
     */
    @Override
    public String toString() {
        try {
            return InetAddress.getByAddress(this.address).getHostAddress();
        } catch (UnknownHostException e) {
            // Only thrown for a wrong byte count, which the constructor already rejects.
            throw new IllegalStateException(e);
        }
    }
}
