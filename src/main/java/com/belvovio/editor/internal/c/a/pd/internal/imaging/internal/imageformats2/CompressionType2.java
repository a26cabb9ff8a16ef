/*
 * Compression codes as int constants, registered with EnumBase under display names through the
 * builder below.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class CompressionType2 extends EnumBase {
    public static final int NONE = 1;
    public static final int RLE = 2;
    /**
     * Values are not in declaration order: LZW is 5, while CCITT3 and CCITT4 are 3 and 4, and
     * PACK_BITS jumps to 32773.
     */
    public static final int LZW = 5;
    public static final int CCITT3 = 3;
    public static final int CCITT4 = 4;
    public static final int JPEG = 6;
    public static final int PACK_BITS = 32773;

    static {
        register(new CompressionTypeBuilder());
    }

    private CompressionType2() {
    }

    private static final class CompressionTypeBuilder extends ConstantEnumBuilder {
        CompressionTypeBuilder() {
            super(CompressionType2.class, Integer.class);
            // These literals repeat the fields above and must be kept equal to them by hand.
            addConstant("None", 1L);
            addConstant("Rle", 2L);
            addConstant("Lzw", 5L);
            addConstant("Ccitt3", 3L);
            addConstant("Ccitt4", 4L);
            addConstant("Jpeg", 6L);
            addConstant("PackBits", 32773L);
        }
    }
}
