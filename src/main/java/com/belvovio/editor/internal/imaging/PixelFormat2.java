/*
 * Describes a pixel layout by its per-channel bit widths, its total bits per pixel and an integer
 * color type, and offers one static factory for each supported layout. Each factory call builds a
 * new instance, and the constructor composes a descriptive name from the format label and the
 * channel widths. That name alone drives equals, hashCode and toString, so equality and hashing
 * compare nothing else.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PixelFormat2
{
    private final int colorType;
    private final int bitsPerPixel;
    /**
     * Bit width of each channel, in order. Its length is the channel count, and the array is
     * stored as passed rather than copied.
     */
    private final int[] channelBits;
    /**
     * Built up by the constructor and then read by equals, hashCode and toString.
     */
    private String name;
    
    private PixelFormat2(final int[] channelBits, final int bitsPerPixel, final int colorType, final String formatName) {
        super();
        this.colorType = colorType;
        this.channelBits = channelBits;
        this.bitsPerPixel = bitsPerPixel;
        // Appends the label and then the channel widths joined by commas, so rgb24Bpp adds
        // "Rgb24Bpp, used channels: 8,8,8".
        this.name = StringHelper.concat(this.name, StringHelper.concat(new String[] { formatName, ", used channels: " }));
        for (int i = 0; i < this.channelBits.length; ++i) {
            this.name = StringHelper.concat(this.name, StringHelper.toText(this.channelBits[i]));
            // Skips the comma after the final width, so the list ends without a trailing
            // separator.
            if (i < this.channelBits.length - 1) {
                this.name = StringHelper.concat(this.name, StringHelper.toText(','));
            }
        }
    }
    
    /**
     * rgb32Bpp and rgba32Bpp share channel widths but carry different labels, so their names
     * differ and they do not compare equal.
     */
    public static PixelFormat2 rgb32Bpp() {
        return new PixelFormat2(new int[] { 8, 8, 8, 8 }, 32, 1, "Rgb32Bpp");
    }
    
    public static PixelFormat2 rgba32Bpp() {
        return new PixelFormat2(new int[] { 8, 8, 8, 8 }, 32, 2, "RGBA32Bpp");
    }
    
    public static PixelFormat2 rgb24BppAlt() {
        return new PixelFormat2(new int[] { 8, 8, 8 }, 24, 2, "RGB24Bpp");
    }
    
    public static PixelFormat2 rgb24Bpp() {
        return new PixelFormat2(new int[] { 8, 8, 8 }, 24, 1, "Rgb24Bpp");
    }
    
    public static PixelFormat2 grayscale() {
        return new PixelFormat2(new int[] { 8 }, 8, 0, "Grayscale");
    }
    
    /**
     * A single channel of one bit, so getBitsPerPixel returns 1 and getChannelCount returns 1.
     */
    public static PixelFormat2 rgbIndexed1Bpp() {
        return new PixelFormat2(new int[] { 1 }, 1, 1, "RgbIndexed1Bpp");
    }
    
    public static PixelFormat2 rgbIndexed8Bpp() {
        return new PixelFormat2(new int[] { 8 }, 8, 1, "RgbIndexed8Bpp");
    }
    
    public static PixelFormat2 cmyk() {
        return new PixelFormat2(new int[] { 8, 8, 8, 8 }, 32, 4, "CMYK");
    }
    
    public static PixelFormat2 ycck() {
        return new PixelFormat2(new int[] { 8, 8, 8, 8 }, 32, 5, "YCCK");
    }
    
    public static PixelFormat2 grayscaleAlpha16Bpp() {
        return new PixelFormat2(new int[] { 8, 8 }, 16, 0, "GrayscaleAlpha16Bpp");
    }
    
    public static PixelFormat2 yCbCr() {
        return new PixelFormat2(new int[] { 8, 8, 8 }, 24, 3, "YCbCr");
    }
    
    public int getColorType() {
        return this.colorType;
    }
    
    /**
     * Returned as the factory passed it, not computed from channelBits, although every factory
     * here passes the sum of its channel widths.
     */
    public int getBitsPerPixel() {
        return this.bitsPerPixel;
    }
    
    public int getChannelCount() {
        return this.channelBits.length;
    }
    
    @Override
    public boolean equals(final Object o) {
        boolean b = false;
        // Any object that is not a PixelFormat2 yields false. Otherwise only the names are
        // compared, so colorType and bitsPerPixel are never checked directly.
        if (TypeHelper.isInstance(o, PixelFormat2.class)) {
            b = StringHelper.equals(((PixelFormat2)o).name, this.name);
        }
        return b;
    }
    
    @Override
    public int hashCode() {
        // Stays consistent with equals because both depend only on the name.
        return this.name.hashCode();
    }
    
    @Override
    public String toString() {
        return this.name;
    }
}
