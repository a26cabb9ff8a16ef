/*
 * Integer constants that classify a URI host, numbered 0 to 4 rather than as bits, with UNKNOWN as
 * zero. The static block registers each one under its display name with the Enum registry as a
 * simple type.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

public final class UriHostNameType extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int UNKNOWN = 0x0;
    public static final int BASIC = 0x1;
    public static final int DNS = 0x2;
    public static final int IPV4 = 0x3;
    public static final int IPV6 = 0x4;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(UriHostNameType.class, Integer.class) {
            {
                addConstant("Unknown", (long) UNKNOWN);
                addConstant("Basic", (long) BASIC);
                addConstant("Dns", (long) DNS);
                addConstant("IPv4", (long) IPV4);
                addConstant("IPv6", (long) IPV6);
            }
        });
    }
}
