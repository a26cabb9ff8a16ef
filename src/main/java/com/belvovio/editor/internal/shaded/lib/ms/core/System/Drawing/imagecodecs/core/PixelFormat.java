/*
 * Integer constants for the colour model of pixel data, from Grayscale at 0 to YCCK at 5;
 * PixelDataFormat stores one of them as its pixelFormat. The static block registers each name with
 * its number in the shared Enum support.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

/**
 * Pixel data representation formats
 */
public final class PixelFormat extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    private PixelFormat() {
    }

    /**
     * Grayscale data
     */
    public static final int Grayscale = 0;
    /**
     * BGR
     */
    public static final int BGR = 1;
    /**
     * RGB
     */
    public static final int RGB = 2;
    /**
     * YCbCr
     */
    public static final int YCbCr = 3;
    /**
     * CMYK
     */
    public static final int CMYK = 4;
    /**
     * YCCK
     */
    public static final int YCCK = 5;

    static {
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(PixelFormat.class, Integer.class) {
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
}
