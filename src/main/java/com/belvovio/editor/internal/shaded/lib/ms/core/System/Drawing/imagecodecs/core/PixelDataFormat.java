/*
 * Describes a pixel layout by its channel bit widths, total bits per pixel and a PixelFormat
 * value, and is built only through the static factories. The constructor builds a description
 * string from the name and channel widths. Equality, hashing and toString use only that string, so
 * pixelFormat plays no part in comparison. Each factory call returns a new instance, so compare
 * with equals or op_Equality, not by reference.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class PixelDataFormat {
    private final int[] channelBits;
    private final int bits;
    private final int pixelFormat;
    /**
     * This field is not final only because the constructor builds it up step by step; nothing
     * changes it afterwards.
     */
    private String description;

    private PixelDataFormat(final int[] channelBits, final int bits, final int pixelFormat, final String name) {
        this.pixelFormat = pixelFormat;
        this.channelBits = channelBits;
        this.bits = bits;

        // Appends the name, then the channel widths separated by commas, so getRgb16Bpp555 adds
        // the text "Rgb16Bpp555, used channels: 5,5,5,1".
        this.description = StringExtensions.plusEqOperator(this.description, StringExtensions.concat(new String[]{name, ", used channels: "}));
        for (int i = 0; i < this.channelBits.length; i++) {
            this.description = StringExtensions.plusEqOperator(this.description, Operators.boxing(Integer.valueOf(this.channelBits[i])));
            if (i < this.channelBits.length - 1) {
                this.description = StringExtensions.plusEqOperator(this.description, Operators.boxing(Character.valueOf(',')));
            }
        }
    }

    public static PixelDataFormat getRgb32Bpp() {
        // Rgb32Bpp, CMYK, YCCK and RGBA32Bpp all have four 8-bit channels and 32 bits. Only their
        // names keep them from comparing equal.
        return new PixelDataFormat(new int[]{8, 8, 8, 8}, 32, PixelFormat.BGR, "Rgb32Bpp");
    }

    public static PixelDataFormat getCMYK() {
        return new PixelDataFormat(new int[]{8, 8, 8, 8}, 32, PixelFormat.CMYK, "CMYK");
    }

    public static PixelDataFormat getRgb24Bpp() {
        return new PixelDataFormat(new int[]{8, 8, 8}, 24, PixelFormat.BGR, "Rgb24Bpp");
    }

    public static PixelDataFormat getRgb16Bpp555() {
        // The four widths add up to the 16 total bits. In the indexed formats below, the single
        // channel is as wide as the whole pixel.
        return new PixelDataFormat(new int[]{5, 5, 5, 1}, 16, PixelFormat.BGR, "Rgb16Bpp555");
    }

    public static PixelDataFormat getRgbIndexed8Bpp() {
        return new PixelDataFormat(new int[]{8}, 8, PixelFormat.BGR, "RgbIndexed8Bpp");
    }

    public static PixelDataFormat getRgbIndexed4Bpp() {
        return new PixelDataFormat(new int[]{4}, 4, PixelFormat.BGR, "RgbIndexed4Bpp");
    }

    public static PixelDataFormat getRgbIndexed2Bpp() {
        return new PixelDataFormat(new int[]{2}, 2, PixelFormat.BGR, "RgbIndexed2Bpp");
    }

    public static PixelDataFormat getRgbIndexed1Bpp() {
        return new PixelDataFormat(new int[]{1}, 1, PixelFormat.BGR, "RgbIndexed1Bpp");
    }

    /**
     * Returns one of the PixelFormat constants; it does not affect equality.
     */
    public int getPixelFormat() {
        return pixelFormat;
    }

    public int getBitsPerPixel() {
        return bits;
    }

    public int getChannelsCount() {
        return channelBits.length;
    }

    public int[] getChannelBits() {
        // A copy is returned so that callers cannot change the widths behind the description.
        final int[] buffer = new int[channelBits.length];
        Array.copy(Array.boxing(channelBits), Array.boxing(buffer), channelBits.length);
        return buffer;
    }

    public static PixelDataFormat getYCbCr() {
        return new PixelDataFormat(new int[]{8, 8, 8}, 24, PixelFormat.YCbCr, "YCbCr");
    }

    public static PixelDataFormat getGrayscale() {
        return new PixelDataFormat(new int[]{8}, 8, PixelFormat.Grayscale, "Grayscale");
    }

    public static PixelDataFormat getYcck() {
        return new PixelDataFormat(new int[]{8, 8, 8, 8}, 32, PixelFormat.YCCK, "YCCK");
    }

    public static PixelDataFormat getRgba32Bpp() {
        return new PixelDataFormat(new int[]{8, 8, 8, 8}, 32, PixelFormat.RGB, "RGBA32Bpp");
    }

    public static PixelDataFormat getRgb24BppPng() {
        return new PixelDataFormat(new int[]{8, 8, 8}, 24, PixelFormat.RGB, "RGB24Bpp");
    }

    public static PixelDataFormat getGrayscaleAlpha() {
        // Reports Grayscale like getGrayscale, but its description differs in both name and
        // channel list, so the two never compare equal.
        return new PixelDataFormat(new int[]{8, 8}, 16, PixelFormat.Grayscale, "GrayscaleAlpha16Bpp");
    }

    public static boolean op_Inequality(final PixelDataFormat left, final PixelDataFormat right) {
        return !op_Equality(left, right);
    }

    public static boolean op_Equality(final PixelDataFormat left, final PixelDataFormat right) {
        // Two nulls are equal, a single null is not, and two instances are compared by
        // description.
        boolean result = false;
        if (!ObjectExtensions.referenceEquals(left, null) && !ObjectExtensions.referenceEquals(right, null)) {
            result = StringExtensions.equals(left.description, right.description);
        } else if (ObjectExtensions.referenceEquals(left, null) && ObjectExtensions.referenceEquals(right, null)) {
            result = true;
        }

        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = false;

        if (Operators.is(obj, PixelDataFormat.class)) {
            result = StringExtensions.equals(((PixelDataFormat)obj).description, this.description);
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashing the same string that equals compares means equal instances always get equal hash
        // codes.
        return this.description.hashCode();
    }

    @Override
    public String toString() {
        return this.description;
    }
}
