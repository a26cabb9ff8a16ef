package com.belvovio.editor.internal.c.a.pd.internal.host;

/**
 * The host of a URL: a domain, an opaque or empty host (Domain), an IPv4Address or an IPv6Address.
 * typeCode gives the HostType code; each asXxx returns the host itself when it is of that kind, and
 * null otherwise.
 */
public interface HostAddress {
    int typeCode();

    IPv4Address asIPv4Address();

    IPv6Address asIPv6Address();

    Domain asDomain();
}
