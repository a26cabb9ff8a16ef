/*
 * Integer codes for the color models a pixel format can use, registered with the Enum helper so
 * that each code maps to a display name; PixelFormat2 keeps one of these codes.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ColorType2 extends Enum {
    public static final int GRAYSCALE = 0;
    public static final int BGR = 1;
    public static final int RGB = 2;
    public static final int YCBCR = 3;
    public static final int CMYK = 4;
    public static final int YCCK = 5;

    private ColorType2() {

    }

    static {
        // Registering in a static block names the codes once, when the class loads.
        Enum.register(new Enum.SimpleEnum(ColorType2.class, Integer.class) {
            {
                addConstant("Grayscale", GRAYSCALE);
                addConstant("BGR", BGR);
                addConstant("RGB", RGB);
                addConstant("YCbCr", YCBCR);
                addConstant("CMYK", CMYK);
                addConstant("YCCK", YCCK);
            }
        });
    }
}
