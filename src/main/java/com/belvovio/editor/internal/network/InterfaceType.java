/*
 * Defines interface type codes as int constants and, when the class loads, registers each with the
 * Enum base under a matching name so the codes can be handled as a named set. The codes are not
 * contiguous, so nothing may assume a range or use them as array indexes.
 */
package com.belvovio.editor.internal.network;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class InterfaceType extends Enum {
    /**
     * NetworkAdapter.getType returns UNKNOWN when an interface is neither point-to-point, loopback
     * nor named with an eth prefix, and also when querying the interface throws SocketException.
     */
    public static final int UNKNOWN = 1;
    public static final int ETHERNET = 6;
    public static final int TOKEN_RING = 9;
    public static final int FDDI = 15;
    public static final int BASIC_ISDN = 20;
    public static final int PRIMARY_ISDN = 21;
    public static final int PPP = 23;
    public static final int LOOPBACK = 24;
    public static final int ETHERNET_3_MEGABIT = 26;
    public static final int SLIP = 28;
    public static final int ATM = 37;
    public static final int GENERIC_MODEM = 48;
    public static final int FAST_ETHERNET_T = 62;
    public static final int ISDN = 63;
    public static final int FAST_ETHERNET_FX = 69;
    public static final int WIRELESS_80211 = 71;
    public static final int ASYMMETRIC_DSL = 94;
    public static final int RATE_ADAPT_DSL = 95;
    public static final int SYMMETRIC_DSL = 96;
    public static final int VERY_HIGH_SPEED_DSL = 97;
    public static final int IP_OVER_ATM = 114;
    public static final int GIGABIT_ETHERNET = 117;
    public static final int TUNNEL = 131;
    public static final int MULTI_RATE_SYMMETRIC_DSL = 143;
    public static final int HIGH_PERFORMANCE_SERIAL_BUS = 144;

    static {
        // Registered values are written in hex and must match the int fields above; for example
        // 0x17 is 23 (PPP) and 0x18 is 24 (LOOPBACK), which with ETHERNET and UNKNOWN are the only
        // codes NetworkAdapter.getType returns.
        register(new Enum.SimpleEnum(InterfaceType.class, Integer.class) {
            {
                addConstant("Unknown", 0x1L);
                addConstant("Ethernet", 0x6L);
                addConstant("TokenRing", 0x9L);
                addConstant("Fddi", 0xfL);
                addConstant("BasicIsdn", 0x14L);
                addConstant("PrimaryIsdn", 0x15L);
                addConstant("Ppp", 0x17L);
                addConstant("Loopback", 0x18L);
                addConstant("Ethernet3Megabit", 0x1aL);
                addConstant("Slip", 0x1cL);
                addConstant("Atm", 0x25L);
                addConstant("GenericModem", 0x30L);
                addConstant("FastEthernetT", 0x3eL);
                addConstant("Isdn", 0x3fL);
                addConstant("FastEthernetFx", 0x45L);
                addConstant("Wireless80211", 0x47L);
                addConstant("AsymmetricDsl", 0x5eL);
                addConstant("RateAdaptDsl", 0x5fL);
                addConstant("SymmetricDsl", 0x60L);
                addConstant("VeryHighSpeedDsl", 0x61L);
                addConstant("IPOverAtm", 0x72L);
                addConstant("GigabitEthernet", 0x75L);
                addConstant("Tunnel", 0x83L);
                addConstant("MultiRateSymmetricDsl", 0x8fL);
                addConstant("HighPerformanceSerialBus", 0x90L);
            }
        });
    }

    /**
     * Private constructor: the class only carries constants and is never instantiated.
     */
    private InterfaceType() {
    }
}
