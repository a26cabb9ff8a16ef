/*
 * Defines the three animation chunk type codes as int constants and registers them with readable
 * names through Enum. EnumExtensions.toString can then name a type, as ChunkReader does in its CRC
 * error message.
 */
package com.belvovio.editor.internal.c.a.i.internal.apngchunks;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * APNG chunk types.
 */
public final class ChunkType extends Enum {
    private ChunkType() {
    }

    /**
     apng animation control chunk
    */
    public static final int ACTL = 0x6163544c;

    /**
     apng frame control chunk
    */
    public static final int FCTL = 0x6663544c;

    /**
     apng frame data chunk
    */
    public static final int FDAT = 0x66644154;

    static {
        Enum.register(new ChunkTypeConstants());
    }

    private static final class ChunkTypeConstants extends SimpleEnum {
        ChunkTypeConstants(){
            super(ChunkType.class, Integer.class);
            // These names are the ones shown in messages; each constant is widened to long for
            // registration.
            super.addConstant("acTL", (long)ACTL);
            super.addConstant("fcTL", (long)FCTL);
            super.addConstant("fdAT", (long)FDAT);
        }
    }
}
