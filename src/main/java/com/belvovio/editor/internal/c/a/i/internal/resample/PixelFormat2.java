/*
 * Describes a pixel layout by its per-channel bit widths, total bits per pixel and a ColorType2
 * code, with a static factory for each supported layout. The constructor builds a name text that
 * ends with ", used channels: " and the channel widths joined by commas. That text alone drives
 * equality, hashing and toString. So two factory calls for the same layout give distinct objects
 * that still compare equal, while layouts with the same bits but different names, such as
 * rgba32Bpp and cmyk, do not.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PixelFormat2 {
    private final int[] channelBits;
    private final int bitsPerPixel;
    private final int colorType;
    private String name;

    private PixelFormat2(int[] channelBits, int bitsPerPixel, int colorType, String name) {
        this.colorType = colorType;
        this.channelBits = channelBits;

        this.bitsPerPixel = bitsPerPixel;

        // The loop below appends each channel width, with a comma between widths but not after the
        // last, so {8, 8, 8} ends the name with 8,8,8.
        this.name = StringHelper.concat(this.name, StringHelper.concat(new String[]{name, ", used channels: "}));
        for (int i = 0; i < this.channelBits.length; i++) {
            this.name = StringHelper.append(this.name, this.channelBits[i]);
            if (i < this.channelBits.length - 1) {
                this.name = StringHelper.append(this.name, (char)44);
            }
        }
    }

    public static PixelFormat2 bgr32Bpp() {
        return new PixelFormat2(new int[]{8, 8, 8, 8}, 32, ColorType2.BGR, "Rgb32Bpp");
    }

    public static PixelFormat2 cmyk() {
        return new PixelFormat2(new int[]{8, 8, 8, 8}, 32, ColorType2.CMYK, "CMYK");
    }

    public static PixelFormat2 bgr24Bpp() {
        return new PixelFormat2(new int[]{8, 8, 8}, 24, ColorType2.BGR, "Rgb24Bpp");
    }

    public static PixelFormat2 rgb16Bpp555() {
        // Four channels of 5, 5, 5 and 1 bits add up to the 16 bits per pixel.
        return new PixelFormat2(new int[]{5, 5, 5, 1}, 16, ColorType2.BGR, "Rgb16Bpp555");
    }

    public static PixelFormat2 rgbIndexed8Bpp() {
        return new PixelFormat2(new int[]{8}, 8, ColorType2.BGR, "RgbIndexed8Bpp");
    }

    public static PixelFormat2 rgbIndexed4Bpp() {
        return new PixelFormat2(new int[]{4}, 4, ColorType2.BGR, "RgbIndexed4Bpp");
    }

    public static PixelFormat2 rgbIndexed2Bpp() {
        return new PixelFormat2(new int[]{2}, 2, ColorType2.BGR, "RgbIndexed2Bpp");
    }

    public static PixelFormat2 rgbIndexed1Bpp() {
        return new PixelFormat2(new int[]{1}, 1, ColorType2.BGR, "RgbIndexed1Bpp");
    }

    public int getColorType() {
        return this.colorType;
    }

    public int getBitsPerPixel() {
        return this.bitsPerPixel;
    }

    /**
     * Whole bytes a pixel takes; a sub-byte format rounds up to 1.
     */
    public int getBytesPerPixel() {
        // Adding 7 before integer division rounds up: 24 bits give 31 / 8 = 3 bytes, 16 bits give
        // 2, and 4 bits give 11 / 8 = 1.
        return (this.bitsPerPixel + 7) / 8;
    }

    public int getChannelCount() {
        return this.channelBits.length;
    }

    /**
     * Returns a copy, so a caller that changes the array cannot change this format.
     */
    public int[] getChannelBits() {
        int[] clone = new int[this.channelBits.length];
        System.arraycopy(this.channelBits, 0, clone, 0, this.channelBits.length);
        return clone;
    }

    public static PixelFormat2 yCbCr() {
        // The literal 3 is the ColorType2.YCBCR code; grayscale below passes 0, the GRAYSCALE
        // code.
        return new PixelFormat2(new int[]{8, 8, 8}, 24, 3, "YCbCr");
    }

    public static PixelFormat2 grayscale() {
        return new PixelFormat2(new int[]{8}, 8, 0, "Grayscale");
    }

    public static PixelFormat2 ycck() {
        return new PixelFormat2(new int[]{8, 8, 8, 8}, 32, ColorType2.YCCK, "YCCK");
    }

    public static PixelFormat2 rgba32Bpp() {
        return new PixelFormat2(new int[]{8, 8, 8, 8}, 32, ColorType2.RGB, "RGBA32Bpp");
    }

    public static PixelFormat2 rgb24Bpp() {
        return new PixelFormat2(new int[]{8, 8, 8}, 24, ColorType2.RGB, "RGB24Bpp");
    }

    public static PixelFormat2 grayscaleAlpha16Bpp() {
        return new PixelFormat2(new int[]{8, 8}, 16, 0, "GrayscaleAlpha16Bpp");
    }

    public static boolean notEqual(PixelFormat2 pf1, PixelFormat2 pf2) {
        return !equal(pf1, pf2);
    }

    /**
     * Null-tolerant comparison: two nulls are equal, a single null is unequal, and otherwise the
     * names decide.
     */
    public static boolean equal(PixelFormat2 pf1, PixelFormat2 pf2) {
        boolean result = false;
        if (!ReferenceHelper.referenceEquals(pf1, null) && !ReferenceHelper.referenceEquals(pf2, null)) {
            result = StringHelper.areEqual(pf1.name, pf2.name);
        } else if (ReferenceHelper.referenceEquals(pf1, null) && ReferenceHelper.referenceEquals(pf2, null)) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (TypeHelper.isType(obj, PixelFormat2.class)) {
            result = StringHelper.areEqual(((PixelFormat2)obj).name, this.name);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashing the name keeps hashCode consistent with equals, which also compares only names.
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return this.name;
    }
}
