/*
 * Defines stream state flags as single-bit ints plus a zero sentinel, and registers their names
 * through an EnumDescriptor subclass rather than the ConstantEnumBuilder used by the other
 * constant sets.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class StreamFlags extends EnumBase {
    public static final int SIGNED_SENTINEL = 0;

    /**
     * The four flags use bits 1, 2, 4 and 8, so they can be ORed together; STREAM_E_END |
     * STREAM_E_ERROR is 12.
     */
    public static final int STREAM_E_OUTPUT = 1;
    public static final int STREAM_E_INPUT = 2;
    public static final int STREAM_E_END = 4;
    public static final int STREAM_E_ERROR = 8;

    static {
        register(new StreamFlagNames());
    }

    private StreamFlags() {
    }

    private static final class StreamFlagNames extends EnumDescriptor {
        StreamFlagNames() {
            super(StreamFlags.class, Integer.class);

            addConstant("SignedSentinel", 0x00000000L);
            addConstant("StreamEOutput", 1L);
            addConstant("StreamEInput", 2L);
            addConstant("StreamEEnd", 4L);
            addConstant("StreamEError", 8L);
        }
    }
}
