package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Enumerates all possible formats of colors.
 */
public final class ColorType2 extends EnumBase {
    /**
     * Grayscale.
     */
    public static final int GRAYSCALE = 0;

    /**
     * RGB with reverse channel order (byte 0 = B, 1 = G, 2 = R).
     */
    public static final int BGR = 1;

    /**
     * RGB.
     */
    public static final int RGB = 2;

    /**
     * YCbCr.
     */
    public static final int YCBCR = 3;

    /**
     * Cyan, Magenta, Yellow, Black.
     */
    public static final int CMYK = 4;

    /**
     * Cyan, Magenta, Yellow, Black with YCbCr.
     */
    public static final int YCCK = 5;

    /**
     * Registration of enum
     */
    static {
        // Each registered name must keep the same value as its constant above, and a new constant
        // needs a matching entry here.
        EnumBase.register(new EnumBase.EnumRegistration(ColorType2.class, Integer.class) {
            {
                addConstant("Grayscale", 0L);
                addConstant("BGR", 1L);
                addConstant("RGB", 2L);
                addConstant("YCbCr", 3L);
                addConstant("CMYK", 4L);
                addConstant("YCCK", 5L);
            }
        });
    }

    /**
     * This class is never instantiated and is used only through its constants.
     */
    private ColorType2() {
    }
}
