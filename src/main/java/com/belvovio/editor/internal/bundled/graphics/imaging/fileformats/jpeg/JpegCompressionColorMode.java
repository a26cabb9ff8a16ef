package com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * JPEG color model types.
 */
public final class JpegCompressionColorMode extends Enum {

    /**
     * Single grayscale component.
     */
    public static final int Grayscale = 0x00;
    /**
     * 3-components in Y, Cb, Cr format.
     */
    public static final int YCbCr = 0x01;
    /**
     * 4-components in C, M, Y, K format.
     */
    public static final int Cmyk = 0x02;
    /**
     * 4-components in Y, Cb, Cr, K format.
     */
    public static final int Ycck = 0x03;
    /**
     * 3-components in R, G, B format.
     */
    public static final int Rgb = 0x04;

    /**
     * Private so that no instances are made; callers use the int constants directly.
     */
    private JpegCompressionColorMode() {
    }
    
    static {
        // Registering the table lets the Enum helpers map these int values to names.
        Enum.register(new JpegCompressionColorModeTable());
    }
    
    private static final class JpegCompressionColorModeTable extends SimpleEnum {
        JpegCompressionColorModeTable() {
            // The table values must match the public constants exactly, or lookups by value will
            // give the wrong name.
            super(JpegCompressionColorMode.class, Integer.class);
            addConstant("Grayscale", 0L);
            addConstant("YCbCr", 1L);
            addConstant("Cmyk", 2L);
            addConstant("Ycck", 3L);
            addConstant("Rgb", 4L);
        }
    }
}
