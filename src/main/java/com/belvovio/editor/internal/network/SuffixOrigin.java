/*
 * Defines suffix origin codes 0 through 5 as int constants and registers matching names with the
 * Enum base when the class loads.
 */
package com.belvovio.editor.internal.network;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class SuffixOrigin extends Enum {
    public static final int OTHER = 0;
    public static final int MANUAL = 1;
    public static final int WELL_KNOWN = 2;
    public static final int ORIGIN_DHCP = 3;
    public static final int LINK_LAYER_ADDRESS = 4;
    public static final int RANDOM = 5;

    static {
        // Each registered value must equal the field of the same name; the registered names are in
        // camel case, so ORIGIN_DHCP is registered as OriginDhcp.
        register(new Enum.SimpleEnum(SuffixOrigin.class, Integer.class) {
            {
                addConstant("Other", 0x0L);
                addConstant("Manual", 0x1L);
                addConstant("WellKnown", 0x2L);
                addConstant("OriginDhcp", 0x3L);
                addConstant("LinkLayerAddress", 0x4L);
                addConstant("Random", 0x5L);
            }
        });
    }

    private SuffixOrigin() {
    }
}
