/*
 * Bit flags for socket send and receive calls, registered through FlagsInfo so EnumBase maps
 * values to names. Each nonzero value is a single distinct bit, so flags combine with OR and are
 * tested with AND: OutOfBand | Peek = 3, and (3 & Peek) != 0. None = 0 stands for no flag set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sockets;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
public final class SocketFlags extends EnumBase {
    public static final int None = 0;
    public static final int OutOfBand = 1;
    public static final int Peek = 2;
    public static final int DontRoute = 4;
    public static final int MaxIOVectorLength = 16;
    public static final int Truncated = 256;
    public static final int ControlDataTruncated = 512;
    public static final int Broadcast = 1024;
    public static final int Multicast = 2048;
    public static final int Partial = 32768;

    static {
        register(new FlagsInfo(SocketFlags.class, Integer.class) {

            {
                add("None", None);
                add("OutOfBand", OutOfBand);
                add("Peek", Peek);
                add("DontRoute", DontRoute);
                add("MaxIOVectorLength", MaxIOVectorLength);
                add("Truncated", Truncated);
                add("ControlDataTruncated", ControlDataTruncated);
                add("Broadcast", Broadcast);
                add("Multicast", Multicast);
                add("Partial", Partial);
            }
        });
    }

    /**
     * Private so the class is used only through its static constants.
     */
    private SocketFlags() {
    }
}
