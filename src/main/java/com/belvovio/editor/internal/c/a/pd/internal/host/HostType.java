package com.belvovio.editor.internal.c.a.pd.internal.host;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Integer constants rather than a Java enum; these are the codes typeCode returns, and IPv4Address
 * and IPv6Address hard-code 1 and 2.
 */
public final class HostType extends EnumBase {

    /**
     * The host is an Internet domain or a NetBIOS name.
     */
    public static final int DOMAIN = 0; // 0x00000000
    /**
     * The host is an IPv4 address.
     */
    public static final int IPV4_ADDRESS = 1; // 0x00000001
    /**
     * The host is an IPv6 address.
     */
    public static final int IPV6_ADDRESS = 2; // 0x00000002
    /**
     * The host is only specified by an opaque string.
     */
    public static final int OPAQUE_HOST = 3; // 0x00000003
    /**
     * The host is the empty string.
     */
    public static final int EMPTY_HOST = 4; // 0x00000004

    private HostType() {
    }

    static {
        // Registers names against the same numbers, so names and codes here must stay in step with
        // the constants above.
        EnumBase.register(new EnumRegistration(HostType.class, Integer.class) {
            {
                addValue("Domain", 0L);
                addValue("IPv4Address", 1L);
                addValue("IPv6Address", 2L);
                addValue("OpaqueHost", 3L);
                addValue("EmptyHost", 4L);
            }
        });
    }
}
