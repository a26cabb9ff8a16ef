/*
 * Describes pixel layouts through static factories. Each factory builds a new instance from
 * per-channel bit widths, a total bits-per-pixel count, a color-model code and a display name. The
 * constructor turns the name and channel widths into the string that toString returns and that
 * equals and hashCode rely on. Two formats therefore match only when those strings match, whatever
 * their other fields hold.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PixelFormat2
{
    /**
     * Bit width of each channel in order, stored without copying; every factory passes a freshly
     * built array.
     */
    private final int[] channelBits;
    // number of bits per pixel
    private final int bitsPerPixel;
    /**
     * Not final because the constructor builds it piece by piece; afterwards it is the only key
     * for equality and hashing.
     */
    private String name;
    private final int colorModel;

    private PixelFormat2(int[] channelsBits, int bits, int colorModel, String name)
    {
        this.colorModel = colorModel;
        this.channelBits = channelsBits;
        this.bitsPerPixel = bits;

        // Appends the given name and ", used channels: ", then each channel width with commas
        // between them and none after the last; for rgb24Bpp the appended part reads Rgb24Bpp,
        // used channels: 8,8,8.
        this.name = StringHelper.concat(this.name, StringHelper.concat(new String[] { name, ", used channels: " }));
        for (int i = 0; i < this.channelBits.length; i++)
        {
            this.name = StringHelper.concat(this.name, TypeHelper.boxInt(this.channelBits[i]));
            if (i < this.channelBits.length - 1)
            {
                this.name = StringHelper.concat(this.name, TypeHelper.boxChar(','));
            }
        }
    }

    public static PixelFormat2 rgb32Bpp()
    {
        return new PixelFormat2(new int[] { 8, 8, 8, 8 }, 32, 1, "Rgb32Bpp");
    }

    public static PixelFormat2 rgb24Bpp()
    {
        return new PixelFormat2(new int[] { 8, 8, 8 }, 24, 1, "Rgb24Bpp");
    }

    /**
     * The 8 bits per pixel indexed RGB format.
     */
    public static PixelFormat2 rgbIndexed8Bpp()
    {
        return new PixelFormat2(new int[] { 8 }, 8, 1, "RgbIndexed8Bpp");
    }

    public static PixelFormat2 rgbIndexed4Bpp()
    {
        return new PixelFormat2(new int[] { 4 }, 4, 1, "RgbIndexed4Bpp");
    }

    public static PixelFormat2 rgbIndexed2Bpp()
    {
        return new PixelFormat2(new int[] { 2 }, 2, 1, "RgbIndexed2Bpp");
    }

    public static PixelFormat2 rgbIndexed1Bpp()
    {
        return new PixelFormat2(new int[] { 1 }, 1, 1, "RgbIndexed1Bpp");
    }

    public int getBitsPerPixel()
    {
        return bitsPerPixel;
    }

    /**
     * The grayscale 1 channel 256 colors bpp.
     */
    public static PixelFormat2 grayscale()
    {
        return new PixelFormat2(new int[] { 8 }, 8, 0, "Grayscale");
    }

    /**
     * The 32 bits per pixel RGBA format.
     */
    public static PixelFormat2 rgba32Bpp()
    {
        return new PixelFormat2(new int[] { 8, 8, 8, 8 }, 32, 2, "RGBA32Bpp");
    }

    /**
     * The 24 bits per pixel RGB format with color model 2.
     */
    public static PixelFormat2 rgb24BppWithAlpha()
    {
        return new PixelFormat2(new int[] { 8, 8, 8 }, 24, 2, "RGB24Bpp");
    }

    /**
     * The grayscale 1 channel 256 colors bpp and 1 alpha channel.
     */
    public static PixelFormat2 grayscaleAlpha16Bpp()
    {
        return new PixelFormat2(new int[] { 8, 8 }, 16, 0, "GrayscaleAlpha16Bpp");
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        if (TypeHelper.isInstance2(obj, PixelFormat2.class))
        {
            // Bit widths, bitsPerPixel and colorModel play no part here, and since every factory
            // call creates a new object, formats must be compared with equals rather than ==.
            result = StringHelper.areEqual(((PixelFormat2)(obj)).name, this.name);
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        return this.name.hashCode();
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}
