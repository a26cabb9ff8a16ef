package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.network;

/**
 * Contains the possible IP version 6 address suffix origins.
 */
public final class Ipv6SuffixOrigin extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase {
    /**
     * Indicates that the origin of this address was not determined.
     */
    public static final int OTHER = 0;

    /**
     * Indicates a manually configured address.
     */
    public static final int MANUAL = 1;

    /**
     * Indicates a well known address.
     */
    public static final int WELL_KNOWN = 2;

    /**
     * Indicates a dynamically configured address.
     */
    public static final int ORIGIN_DHCP = 3;

    /**
     * Indicates a link layer address.
     */
    public static final int LINK_LAYER_ADDRESS = 4;

    /**
     * Indicates a random dynamic address.
     */
    public static final int RANDOM = 5;


    /**
     * Private and empty, because the class only holds the int constants and their registration.
     */
    private Ipv6SuffixOrigin() {
    }


    static {
        // Registered when the class loads, and each value must match its int constant. The DHCP
        // entry is registered as "OriginDhcp", following the constant ORIGIN_DHCP, while
        // Ipv6PrefixOrigin registers "Dhcp".
        com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.register(new com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder(Ipv6SuffixOrigin.class, Integer.class) {
            {
                this.addConstant("Other", 0L);
                this.addConstant("Manual", 1L);
                this.addConstant("WellKnown", 2L);
                this.addConstant("OriginDhcp", 3L);
                this.addConstant("LinkLayerAddress", 4L);
                this.addConstant("Random", 5L);
            }
        });
    }
}
