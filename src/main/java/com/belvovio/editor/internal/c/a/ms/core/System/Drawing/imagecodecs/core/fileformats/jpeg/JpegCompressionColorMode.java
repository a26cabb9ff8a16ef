/*
 * Integer codes for the color layout used when compressing a JPEG, registered with the Enum helper
 * under matching names. JpegDataWriter.getWriter switches on these values to pick the writer and
 * rejects any other value.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

/// <summary>
/// Type of color space inside jpeg image
/// </summary>
public final class JpegCompressionColorMode extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    public static final int Grayscale = 0;
    public static final int YCbCr = 1;
    public static final int CMYK = 2;
    public static final int Ycck = 3;
    public static final int Rgb = 4;

    static {
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new SimpleEnum(JpegCompressionColorMode.class, Integer.class) {
            {
                addConstant("Grayscale", 0);
                addConstant("YCbCr", 1);
                addConstant("CMYK", 2);
                addConstant("Ycck", 3);
                addConstant("Rgb", 4);
            }
        });
    }

    private JpegCompressionColorMode() {
    }
}
