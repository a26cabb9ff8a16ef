package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.network;

/**
 * Contains the possible IP version 6 address prefix origins.
 */
public final class Ipv6PrefixOrigin extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase {
    /**
     * Indicates a prefix of another origin.
     */
    public static final int OTHER = 0;

    /**
     * Indicates a manually configured prefix.
     */
    public static final int MANUAL = 1;

    /**
     * Indicates a well known prefix.
     */
    public static final int WELL_KNOWN = 2;

    /**
     * Indicates a dynamically configured prefix.
     */
    public static final int DHCP = 3;

    /**
     * Indicates a router advertisement prefix.
     */
    public static final int ROUTER_ADVERTISEMENT = 4;


    /**
     * Private and empty, because the class only holds the int constants and their registration.
     */
    private Ipv6PrefixOrigin() {
    }


    static {
        // Registers name and value pairs with EnumBase when the class loads. The numbers must stay
        // equal to the constants above, since nothing ties the two together.
        com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.register(new com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder(Ipv6PrefixOrigin.class, Integer.class) {
            {
                this.addConstant("Other", 0L);
                this.addConstant("Manual", 1L);
                this.addConstant("WellKnown", 2L);
                this.addConstant("Dhcp", 3L);
                this.addConstant("RouterAdvertisement", 4L);
            }
        });
    }
}
