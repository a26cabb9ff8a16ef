package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the basic model of the color in the pixel.
 */
public final class PixelFormat extends Enum {
    /**
     * Grayscale color with bits, defined in <see cref="RawDataSettings.PixelDataFormat.ChannelBits"/>
     */
    public static final int Grayscale = 0;
    /**
     * Blue-Green-Red model color with bits, defined in
     * <see cref="RawDataSettings.PixelDataFormat.ChannelBits"/>.
     *
     */
    public static final int Bgr = 1;
    /**
     * Red-Green-Blue model color with bits, defined in
     * <see cref="RawDataSettings.PixelDataFormat.ChannelBits"/>
     */
    public static final int Rgb = 2;
    /**
     * Luma and red difference color with bits, defined in
     * <see cref="RawDataSettings.PixelDataFormat.ChannelBits"/>
     */
    public static final int YCbCr = 3;
    /**
     * Cyan, magenta, yellow and black color with bits, defined in
     * <see cref="RawDataSettings.PixelDataFormat.ChannelBits"/>
     */
    public static final int Cmyk = 4;
    /**
     * Luma, chroma and black color with bits, defined in
     * <see cref="RawDataSettings.PixelDataFormat.ChannelBits"/>
     */
    public static final int Ycck = 5;
    /**
     * CieLab color with bits, defined in <see cref="RawDataSettings.PixelDataFormat.ChannelBits"/>
     */
    public static final int CieLab = 6;

    static {
        // Registers the names so that model values can be shown as text.
        register(new PixelFormatEnumDefinition());
    }

    private PixelFormat() {
    }

    /**
     * Bgr and Rgb are separate models. PixelDataFormat uses them to tell byte order apart for the
     * same channel widths.
     */
    private static final class PixelFormatEnumDefinition extends SimpleEnum {
        PixelFormatEnumDefinition() {
            super(PixelFormat.class, Integer.class);
            addConstant("Grayscale", PixelFormat.Grayscale);
            addConstant("Bgr", PixelFormat.Bgr);
            addConstant("Rgb", PixelFormat.Rgb);
            addConstant("YCbCr", PixelFormat.YCbCr);
            addConstant("Cmyk", PixelFormat.Cmyk);
            addConstant("Ycck", PixelFormat.Ycck);
            addConstant("CieLab", PixelFormat.CieLab);
        }
    }
}
