package com.belvovio.editor.internal.compat.dotnet.ms.System.Net;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * A network end point: an IP address and a port number.
 */
public class IPEndPoint {
    private final IPAddress address;
    private final int port;

    public IPEndPoint(IPAddress address, int port) {
        if (address == null) {
            throw new ArgumentNullException("address");
        }
        this.address = address;
        this.port = port;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof IPEndPoint && this.port == ((IPEndPoint) obj).port
                && this.address.equals(((IPEndPoint) obj).address);
    }

    @Override
    public int hashCode() {
        return this.address.hashCode() ^ this.port;
    }

    @Override
    public String toString() {
        String text = this.address.toString();
        // IPv6 addresses are bracketed so the port separator stays unambiguous.
        return (text.indexOf(':') >= 0 ? "[" + text + "]" : text) + ":" + this.port;
    }
}
