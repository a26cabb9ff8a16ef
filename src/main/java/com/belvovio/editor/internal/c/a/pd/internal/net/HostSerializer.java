package com.belvovio.editor.internal.c.a.pd.internal.net;

import com.belvovio.editor.internal.c.a.pd.internal.host.HostAddress;
import com.belvovio.editor.internal.c.a.pd.internal.host.HostType;

/**
 * The URL host serializer: an IPv4 address as four dotted decimal numbers, an IPv6 address in
 * brackets in its compressed form (Ipv6Formatter), any other host as its string.
 */
public class HostSerializer {
    public String serialize(HostAddress host) {
        switch (host.typeCode()) {
            case HostType.IPV4_ADDRESS: {
                long n = host.asIPv4Address().getValue();
                StringBuilder output = new StringBuilder();
                for (int i = 1; i <= 4; i++) {
                    output.insert(0, n % 256);
                    if (i != 4) {
                        output.insert(0, '.');
                    }
                    n /= 256;
                }
                return output.toString();
            }
            case HostType.IPV6_ADDRESS:
                return "[" + new Ipv6Formatter().format(host.asIPv6Address()) + "]";
            default:
                return host.asDomain().getValue();
        }
    }
}
