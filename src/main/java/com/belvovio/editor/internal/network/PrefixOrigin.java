/*
 * Defines prefix origin codes 0 through 4 as int constants and registers the same names and values
 * with the Enum base when the class loads; each registered value must stay equal to the field of
 * the same name.
 */
package com.belvovio.editor.internal.network;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PrefixOrigin extends Enum {
    public static final int OTHER = 0;
    public static final int MANUAL = 1;
    public static final int WELL_KNOWN = 2;
    public static final int DHCP = 3;
    public static final int ROUTER_ADVERTISEMENT = 4;

    static {
        register(new Enum.SimpleEnum(PrefixOrigin.class, Integer.class) {
            {
                addConstant("Other", 0x0L);
                addConstant("Manual", 0x1L);
                addConstant("WellKnown", 0x2L);
                addConstant("Dhcp", 0x3L);
                addConstant("RouterAdvertisement", 0x4L);
            }
        });
    }

    private PrefixOrigin() {
    }
}
