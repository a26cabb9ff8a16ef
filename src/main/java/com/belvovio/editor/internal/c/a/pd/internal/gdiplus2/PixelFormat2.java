package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the format of the color data for each pixel in the image.
 */
public final class PixelFormat2 extends EnumBase
{

    /**
     * The pixel data contains no color information.
     */
    public static final int pixelFormatUndefined = 0;
    /**
     * The pixel format is 1 bit per pixel format indexed color. The color table
     * therefore has two colors in it.
     */
    public static final int pixelFormat1bppIndexed = 0x30101;
    /**
     * The pixel format is 4 bits per pixel indexed color. The color table
     * therefore has sixteen colors in it.
     */
    public static final int pixelFormat4bppIndexed = 0x30402;
    /**
     * The pixel format is 8 bits per pixel indexed color. The color table
     * therefore has 256 colors in it.
     */
    public static final int pixelFormat8bppIndexed = 0x30803;
    /**
     * The pixel format is 16 bits per pixel grayscale. The pixel data is
     * grayscale.
     */
    public static final int pixelFormat16bppGrayScale = 0x101004;
    /**
     * The pixel format is 16 bits per pixel. The color information
     * specifies each 5 bits of red, 5 bits of green, 5 bits of blue, and 1 unused bit per pixel.
     */
    public static final int pixelFormat16bppRGB555 = 0x21005;
    /**
     * The pixel format is 16 bits per pixel. The color information
     * specifies each 5 bits of red, 6 bits of green, and 5 bits of blue per pixel.
     */
    public static final int pixelFormat16bppRGB565 = 0x21006;
    /**
     * The pixel format is 16 bits per pixel. The color information
     * specifies each 5 bits of red, 5 bits of green, 5 bits of blue, and 1 alpha bit per pixel.
     */
    public static final int pixelFormat16bppARGB1555 = 0x61007;
    /**
     * The pixel format is 24 bits per pixel. The color information
     * specifies each 8 bits of red, 8 bits of green, and 8 bits of blue per pixel.
     */
    public static final int pixelFormat24bppRGB = 0x21808;
    /**
     * The pixel format is 32 bits per pixel. The color information
     * specifies each 8 bits of red, 8 bits of green, 8 bits of blue, and 8 unused bits per pixel.
     */
    public static final int pixelFormat32bppRGB = 0x22009;
    /**
     * The pixel format is 32 bits per pixel. The color information
     * specifies each 8 bits of red, 8 bits of green, 8 bits of blue, and 8 alpha bits per pixel.
     */
    public static final int pixelFormat32bppARGB = 0x26200A;
    /**
     * The pixel format is 32 bits per pixel. The color information
     * specifies 32-bit pixels that have been alpha-blended.
     */
    public static final int pixelFormat32bppPARGB = 0xe200B;
    /**
     * The pixel format is 48 bits per pixel. The color information
     * specifies 16 bits of red, 16 bits of green, and 16 bits of blue per pixel.
     */
    public static final int pixelFormat48bppRGB = 0x10300C;


    /**
     * The pixel format is 64 bits per pixel with alpha.
     */
    public static final int pixelFormat64bppARGB = 0x34400D;
    /**
     * The pixel format is 64 bits per pixel with premultiplied alpha.
     */
    public static final int pixelFormat64bppPARGB = 0x1A400E;

    private PixelFormat2()
    {
    }

    static
    {
        // Reading the constants alone does not initialize the class, so registration waits for
        // some other use of it.
        EnumBase.register(new PixelFormatInfo());
    }

    private static final class PixelFormatInfo extends EnumBase.ConstantEnumBuilder
    {
        PixelFormatInfo()
        {
            // Integer.class matches the int fields. The largest value, 0x34400D, fits easily in an
            // int.
            super(PixelFormat2.class, Integer.class);

            // In every nonzero value, the low byte is a running index from 0x01 to 0x0E and the
            // next byte is the bits per pixel. For example, 0x21808 has index 0x08 and 0x18, which
            // is 24 bits. Likewise, 0x10300C has 0x30, which is 48 bits. The higher bits differ
            // between formats of equal depth, such as 0x22009 and 0x26200A at 32 bits.
            addConstant("PixelFormatUndefined", 0L);
            addConstant("PixelFormat1bppIndexed", 0x30101L);
            addConstant("PixelFormat4bppIndexed", 0x30402L);
            addConstant("PixelFormat8bppIndexed", 0x30803L);
            addConstant("PixelFormat16bppGrayScale", 0x101004L);
            addConstant("PixelFormat16bppRGB555", 0x21005L);
            addConstant("PixelFormat16bppRGB565", 0x21006L);
            addConstant("PixelFormat16bppARGB1555", 0x61007L);
            addConstant("PixelFormat24bppRGB", 0x21808L);
            addConstant("PixelFormat32bppRGB", 0x22009L);
            // The registered value must match the field exactly, including the higher bits.
            // 0x26200A and 0xe200B share depth 32 and differ only there and in the index.
            addConstant("PixelFormat32bppARGB", 0x26200AL);
            addConstant("PixelFormat32bppPARGB", 0xe200BL);
            addConstant("PixelFormat48bppRGB", 0x10300CL);
            addConstant("PixelFormat64bppARGB", 0x34400DL);
            addConstant("PixelFormat64bppPARGB", 0x1A400EL);
        }
    }
}
