/*
 * Defines named integer address-family codes as static constants and registers every name with its
 * value in a SimpleEnum handed to register, so callers use plain ints while the names stay
 * attached to their values.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.core.System.Net.Sockets;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class AddressFamily extends Enum {
    public static final int Unknown = -1;
    public static final int Unspecified = 0;
    public static final int Unix = 1;
    public static final int InterNetwork = 2;
    public static final int ImpLink = 3;
    public static final int Pup = 4;
    public static final int Chaos = 5;
    public static final int NS = 6;
    /**
     * Ipx is an alias of NS and Osi is an alias of Iso, so the values 6 and 7 each carry two
     * names, and both names are registered below.
     */
    public static final int Ipx = NS;
    public static final int Iso = 7;
    public static final int Osi = Iso;
    public static final int Ecma = 8;
    public static final int DataKit = 9;
    public static final int Ccitt = 10;
    public static final int Sna = 11;
    public static final int DecNet = 12;
    public static final int DataLink = 13;
    public static final int Lat = 14;
    public static final int HyperChannel = 15;
    public static final int AppleTalk = 16;
    public static final int NetBios = 17;
    public static final int VoiceView = 18;
    public static final int FireFox = 19;
    /**
     * The sequence skips 20 and 27; no constant has either value.
     */
    public static final int Banyan = 21;
    public static final int Atm = 22;
    public static final int InterNetworkV6 = 23;
    public static final int Cluster = 24;
    public static final int Ieee12844 = 25;
    public static final int Irda = 26;
    public static final int NetworkDesigners = 28;
    public static final int Max = 29;

    /**
     * The private constructor stops instances from being made; the class exists only for its int
     * constants and their registration.
     */
    private AddressFamily() {
    }

    static {
        // Runs once, at class initialization; reading one of these compile-time constants is
        // inlined at the use site and does not initialize the class, so registration happens only
        // when something else triggers it. The anonymous subclass calls addConstant in its
        // instance initializer, so the SimpleEnum is fully filled before register receives it.
        register(new SimpleEnum(AddressFamily.class, Integer.class) {{
            addConstant("Unknown", Unknown);
            addConstant("Unspecified", Unspecified);
            addConstant("Unix", Unix);
            addConstant("InterNetwork", InterNetwork);
            addConstant("ImpLink", ImpLink);
            addConstant("Pup", Pup);
            addConstant("Chaos", Chaos);
            addConstant("NS", NS);
            addConstant("Ipx", Ipx);
            addConstant("Iso", Iso);
            addConstant("Osi", Osi);
            addConstant("Ecma", Ecma);
            addConstant("DataKit", DataKit);
            addConstant("Ccitt", Ccitt);
            addConstant("Sna", Sna);
            addConstant("DecNet", DecNet);
            addConstant("DataLink", DataLink);
            addConstant("Lat", Lat);
            addConstant("HyperChannel", HyperChannel);
            addConstant("AppleTalk", AppleTalk);
            addConstant("NetBios", NetBios);
            addConstant("VoiceView", VoiceView);
            addConstant("FireFox", FireFox);
            addConstant("Banyan", Banyan);
            addConstant("Atm", Atm);
            addConstant("InterNetworkV6", InterNetworkV6);
            addConstant("Cluster", Cluster);
            addConstant("Ieee12844", Ieee12844);
            addConstant("Irda", Irda);
            addConstant("NetworkDesigners", NetworkDesigners);
            addConstant("Max", Max);
        }});
    }
}
