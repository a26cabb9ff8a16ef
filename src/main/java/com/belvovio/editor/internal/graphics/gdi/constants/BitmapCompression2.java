/*
 * Defines bitmap compression codes as int constants and, once the class is initialized, registers
 * a descriptor that pairs each code with a name under the Integer value type. The fields and the
 * descriptor entries are separate lists that must be kept in step by hand.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class BitmapCompression2 extends EnumBase {
    public static final int BI_RGB = 0;

    public static final int BI_RLE8 = 1;

    public static final int BI_RLE4 = 2;

    public static final int BI_BITFIELDS = 3;

    /**
     * The bitmap contains a JPEG image.
     */
    public static final int BI_JPEG = 4;

    /**
     * The bitmap contains a PNG image.
     */
    public static final int BI_PNG = 5;

    /**
     * Codes jump from 5 to 11, so 6 through 10 have no name in this set.
     */
    public static final int BI_CMYK = 11;
    public static final int BI_CMYKRLE8 = 12;
    public static final int BI_CMYKRLE4 = 13;

    static {
        // In Java, reading a compile-time constant field does not initialize the class, so this
        // registration waits until the class is used in some other way.
        EnumBase.register(new BitmapCompressionDescriptor());
    }


    private BitmapCompression2() {
    }


    private static final class BitmapCompressionDescriptor extends EnumBase.ConstantEnumBuilder {
        BitmapCompressionDescriptor() {
            super(BitmapCompression2.class, Integer.class);
            addConstant("BI_RGB", 0L);
            addConstant("BI_RLE8", 1L);
            addConstant("BI_RLE4", 2L);
            addConstant("BI_BITFIELDS", 3L);
            addConstant("BI_JPEG", 4L);
            addConstant("BI_PNG", 5L);
            addConstant("BI_CMYK", 11L);
            addConstant("BI_CMYKRLE8", 12L);
            addConstant("BI_CMYKRLE4", 13L);
        }
    }
}
