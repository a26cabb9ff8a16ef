/*
 * Describes a pixel layout as per-channel bit widths, a total bits-per-pixel count and a
 * ColorType2 code, built only through static factories that each return a new instance. The
 * constructor derives a text name from a label and the channel widths. That name alone drives
 * equals, hashCode, toString and the null-aware sameFormat and differs checks, so two formats with
 * the same label and widths compare equal whatever their color type or bit count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PixelFormat2
{
    /**
     * Tags four 8-bit channels with the BGR color type, while rgba32 uses RGB with the same
     * widths; the two still compare unequal because their labels differ.
     */
    public static PixelFormat2 rgb32()
    {
        return new PixelFormat2(new int[] { 8, 8, 8, 8 }, 32, ColorType2.BGR, "Rgb32Bpp");
    }

    public static PixelFormat2 cmyk32()
    {
        return new PixelFormat2(new int[] { 8, 8, 8, 8 }, 32, ColorType2.CMYK, "CMYK");
    }

    public static PixelFormat2 rgb24()
    {
        return new PixelFormat2(new int[] { 8, 8, 8 }, 24, ColorType2.BGR, "Rgb24Bpp");
    }

    public static PixelFormat2 rgb16Bpp555()
    {
        return new PixelFormat2(new int[] { 5, 5, 5, 1 }, 16, ColorType2.BGR, "Rgb16Bpp555");
    }

    /**
     * Indexed formats carry one channel whose width equals the bits per pixel, from 8 in indexed8
     * down to 1 in indexed1.
     */
    public static PixelFormat2 indexed8()
    {
        return new PixelFormat2(new int[] { 8 }, 8, ColorType2.BGR, "RgbIndexed8Bpp");
    }

    public static PixelFormat2 indexed4()
    {
        return new PixelFormat2(new int[] { 4 }, 4, ColorType2.BGR, "RgbIndexed4Bpp");
    }

    public static PixelFormat2 indexed2()
    {
        return new PixelFormat2(new int[] { 2 }, 2, ColorType2.BGR, "RgbIndexed2Bpp");
    }

    public static PixelFormat2 indexed1()
    {
        return new PixelFormat2(new int[] { 1 }, 1, ColorType2.BGR, "RgbIndexed1Bpp");
    }

    public int getColorType()
    {
        return colorType;
    }

    public int getBitsPerPixel()
    {
        return bitsPerPixel;
    }

    public int getChannelCount()
    {
        return channelBits.length;
    }

    /**
     * Returns a fresh copy so callers cannot alter the widths this format was built with;
     * getChannelCount reads the length without copying.
     */
    public int[] getChannelBits()
    {
        int[] result = new int[channelBits.length];
        System.arraycopy(channelBits, 0, result, 0, channelBits.length);
        return result;
    }

    /**
     * Initializes a new instance of {@link PixelFormat2}; its name is built from the given name and the channel bits.
     */
    private PixelFormat2(int[] channelBits, int bitsPerPixel, int colorType, String name)
    {
        this.colorType = colorType;
        this.channelBits = channelBits;
        this.bitsPerPixel = bitsPerPixel;
        // The label is followed by ", used channels: " and the loop then appends each width, so
        // rgb24's name ends with "Rgb24Bpp, used channels: 8,8,8".
        this.name = StringUtils.concat(this.name, StringUtils.concat(new String[] { name, ", used channels: " }));

        for (int i = 0; i < this.channelBits.length; i++)
        {
            this.name = StringUtils.append(this.name, this.channelBits[i]);

            // Skips the comma after the last width so the list has no trailing separator.
            if (i < this.channelBits.length - 1)
            {
                this.name = StringUtils.append(this.name, ',');
            }
        }
    }

    public static PixelFormat2 ycbcr24()
    {
        return new PixelFormat2(new int[] { 8, 8, 8 }, 24, ColorType2.YCBCR, "YCbCr");
    }

    public static PixelFormat2 grayscale8()
    {
        return new PixelFormat2(new int[] { 8 }, 8, ColorType2.GRAYSCALE, "Grayscale");
    }

    public static PixelFormat2 ycck32()
    {
        return new PixelFormat2(new int[] { 8, 8, 8, 8 }, 32, ColorType2.YCCK, "YCCK");
    }

    public static PixelFormat2 rgba32()
    {
        return new PixelFormat2(new int[] { 8, 8, 8, 8 }, 32, ColorType2.RGB, "RGBA32Bpp");
    }

    public static PixelFormat2 rgbBytes24()
    {
        return new PixelFormat2(new int[] { 8, 8, 8 }, 24, ColorType2.RGB, "RGB24Bpp");
    }

    /**
     * Two 8-bit channels totalling 16 bits, with GRAYSCALE as the color type.
     */
    public static PixelFormat2 grayscaleAlpha16()
    {
        return new PixelFormat2(new int[] { 8, 8 }, 16, ColorType2.GRAYSCALE, "GrayscaleAlpha16Bpp");
    }

    public static boolean differs(PixelFormat2 first, PixelFormat2 second)
    {
        return !sameFormat(first, second);
    }

    /**
     * Both null counts as the same format, exactly one null as different, and otherwise the
     * generated names are compared.
     */
    public static boolean sameFormat(PixelFormat2 format1, PixelFormat2 format2)
    {
        boolean areSame = false;
        if (!(TypeResolver.referenceEquals(format1, null)) && !(TypeResolver.referenceEquals(format2, null)))
        {
            areSame = StringUtils.equalsString(format1.name, format2.name);
        }
        else if (TypeResolver.referenceEquals(format1, null) && TypeResolver.referenceEquals(format2, null))
        {
            areSame = true;
        }

        return areSame;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean isEqual = false;
        // Only another PixelFormat2 can be equal, and only when its generated name matches.
        if (TypeHelper.isInstanceOf(obj, PixelFormat2.class))
        {
            isEqual = StringUtils.equalsString(((PixelFormat2) obj).name, this.name);
        }

        return isEqual;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same name that equals compares, so equal formats always share a hash.
        return this.name.hashCode();
    }

    @Override
    public String toString()
    {
        return name;
    }

    private final int[] channelBits;

    private final int bitsPerPixel;

    private final int colorType;

    /**
     * Not final, because the constructor builds it up step by step; nothing else assigns it.
     */
    private String name;
}
