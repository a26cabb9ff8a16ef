/*
 * Declares TIFF compression codes as int constants and registers each name with its value through
 * EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bitmapio;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TiffCompression extends EnumBase {
    public static final int NONE = 1;

    public static final int RLE = 2;

    public static final int LZW = 5;

    public static final int CCITT3 = 3;

    public static final int CCITT4 = 4;

    public static final int JPEG = 6;

    public static final int PACK_BITS = 32773;

    private TiffCompression() {
    }

    static {
        // Seven pairs are registered; NONE, RLE, LZW, CCITT3 and CCITT4 equal the keys accepted by
        // the TiffCodecs compression map, while JPEG and PACK_BITS do not.
        register(new EnumBase.EnumRegistration(TiffCompression.class, Integer.class) {
            {
                add("None", NONE);
                add("Rle", RLE);
                add("Lzw", LZW);
                add("Ccitt3", CCITT3);
                add("Ccitt4", CCITT4);
                add("Jpeg", JPEG);
                add("PackBits", PACK_BITS);
            }
        });
    }
}
