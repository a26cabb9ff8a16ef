/*
 * Declares TIFF compression scheme codes as int constants and registers each with its name through
 * EnumBase at class load.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TiffCompression extends EnumBase
{
    /**
     * Dump mode
     */
    public static final int NONE = 1;

    /**
     * Modified Huffman encoding
     */
    public static final int RLE = 2;

    /**
     * Lempel-Ziv & Welch
     */
    public static final int LZW = 5;

    /**
     * CCITT modified frequency
     */
    public static final int CCITT3 = 3;

    /**
     * CCITT 2-dimensional
     */
    public static final int CCITT4 = 4;

    /**
     * JPEG ("new-style" JPEG)
     */
    public static final int JPEG = 6;

    /**
     * PackBits compression, aka Macintosh RLE
     */
    public static final int PACK_BITS = 32773;

    static
    {
        // The values are not registered in ascending order: LZW 5 comes before CCITT 3 and 4. Each
        // name still carries the value of its field.
        EnumBase.register(new EnumBase.EnumRegistration(TiffCompression.class, Integer.class) {

            {
                addConstant("None", 1L);
                addConstant("Rle", 2L);
                addConstant("Lzw", 5L);
                addConstant("Ccitt3", 3L);
                addConstant("Ccitt4", 4L);
                addConstant("Jpeg", 6L);
                addConstant("PackBits", 32773L);
            }
        });
    }

    private TiffCompression()
    {
    }
}
