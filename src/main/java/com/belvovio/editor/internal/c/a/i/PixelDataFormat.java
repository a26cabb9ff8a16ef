/*
 * Describes a raw pixel layout as a list of per-channel bit widths, a color-model code from
 * PixelFormat, a caption and an indexed flag. The constructor derives the total bits per pixel and
 * a display name from the caption and the widths. Shared static instances cover the common
 * layouts. The sized factory methods return one of them when every requested width is 8 (or 1, 2,
 * 4 or 8 for indexed) and otherwise build a new object. equals, op_Equality and hashCode look only
 * at the display name, so the color model and the indexed flag play no part in equality.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Provides the description of the raw pixel data format
 */
public class PixelDataFormat {
    /**
     * Same widths as rgba32Bpp but a different model and caption, so the two are not equal;
     * getBgra(8) returns this instance.
     */
    private static final PixelDataFormat rgb32Bpp = new PixelDataFormat(new int[]{8, 8, 8, 8}, PixelFormat.Bgr, "Rgb32Bpp");
    private static final PixelDataFormat cmyk = new PixelDataFormat(new int[]{8, 8, 8, 8}, PixelFormat.Cmyk, "CMYK");
    private static final PixelDataFormat rgb24Bpp = new PixelDataFormat(new int[]{8, 8, 8}, PixelFormat.Bgr, "Rgb24Bpp");
    private static final PixelDataFormat rgb16Bpp555 = new PixelDataFormat(new int[]{5, 5, 5, 1}, PixelFormat.Bgr, "Rgb16Bpp555");
    private static final PixelDataFormat rgb16Bpp565 = new PixelDataFormat(new int[]{5, 6, 5}, PixelFormat.Bgr, "Rgb16Bpp565");
    /**
     * The four shared RgbIndexed instances are the only ones here built with indexed set to true.
     */
    private static final PixelDataFormat rgbIndexed8Bpp = new PixelDataFormat(new int[]{8}, PixelFormat.Bgr, "RgbIndexed8Bpp", true);
    private static final PixelDataFormat rgbIndexed4Bpp = new PixelDataFormat(new int[]{4}, PixelFormat.Bgr, "RgbIndexed4Bpp", true);
    private static final PixelDataFormat rgbIndexed2Bpp = new PixelDataFormat(new int[]{2}, PixelFormat.Bgr, "RgbIndexed2Bpp", true);
    private static final PixelDataFormat rgbIndexed1Bpp = new PixelDataFormat(new int[]{1}, PixelFormat.Bgr, "RgbIndexed1Bpp", true);
    private static final PixelDataFormat yCbCr = new PixelDataFormat(new int[]{8, 8, 8}, PixelFormat.YCbCr, "YCbCr");
    private static final PixelDataFormat ycck = new PixelDataFormat(new int[]{8, 8, 8, 8}, PixelFormat.Ycck, "YCCK");
    private static final PixelDataFormat rgba32Bpp = new PixelDataFormat(new int[]{8, 8, 8, 8}, PixelFormat.Rgb, "RGBA32Bpp");
    private static final PixelDataFormat rgb24BppPng = new PixelDataFormat(new int[]{8, 8, 8}, PixelFormat.Rgb, "RGB24Bpp");
    private static final PixelDataFormat grayscaleAlpha16Bpp = new PixelDataFormat(new int[]{8, 8}, PixelFormat.Grayscale, "GrayscaleAlpha16Bpp");
    private static final PixelDataFormat grayscaleFloat32Bpp = new PixelDataFormat(new int[]{32}, PixelFormat.Grayscale, "GrayscaleFloat32Bpp");
    /**
     * Unlike its neighbours this field is not final, so getGrayscale() and getGrayscale(8) return
     * whatever it currently holds.
     */
    public static PixelDataFormat Grayscale = new PixelDataFormat(new int[]{8}, PixelFormat.Grayscale, "Grayscale");
    /**
     * Has the same widths as grayscaleAlpha16Bpp, but its different caption gives a different
     * display name, so the two never compare equal.
     */
    public static final PixelDataFormat Grayscale16 = new PixelDataFormat(new int[]{8, 8}, PixelFormat.Grayscale, "Grayscale16Bpp");

    /**
     * Held by reference from the constructor argument; getChannelBits hands out copies only.
     */
    private final int[] channelBits;
    private final int pixelFormat;
    /**
     * Fixed at construction as the sum of the channel widths; a later change to the caller's
     * channelBits array does not update it or displayName.
     */
    private int bitsPerPixel;
    /**
     * Sole input to equals, op_Equality, hashCode and toString.
     */
    private String displayName;
    private final String caption;
    private final boolean indexed;

    PixelDataFormat(int[] channelBits, int pixelFormat, String caption) {
        this(channelBits, pixelFormat, caption, false);
    }

    /**
     * Empty channelBits leaves bitsPerPixel at 0 and the name ending in ", used channels: ", and
     * null throws NullPointerException at the length check. For {5,6,5} with caption "Rgb16Bpp565"
     * the sum is 16 and the widths follow the caption separated by commas.
     */
    PixelDataFormat(int[] channelBits, int pixelFormat, String caption, boolean indexed) {
        this.channelBits = channelBits;
        this.pixelFormat = pixelFormat;
        this.caption = caption;
        this.indexed = indexed;

        bitsPerPixel = 0;
        displayName = StringHelper.concat(new String[]{caption, ", used channels: "});
        for (int i = 0; i < channelBits.length; i++) {
            bitsPerPixel += channelBits[i];
            displayName = StringHelper.append(displayName, channelBits[i]);
            // The guard puts a comma between widths but none after the last.
            if (i < channelBits.length - 1)
                displayName = StringHelper.append(displayName, ',');
        }
    }

    /**
     * Creates the new pixel data format.
     *
     * @param channelBits Array of the bit numbers used for each channel
     * @param pixelFormat The color model (one of {@link PixelFormat}).
     * @param caption     Some caption for the format.
     * @return Pixel data format.
     */
    public static PixelDataFormat create(int[] channelBits, int pixelFormat, String caption) {
        // Always builds a new, non-indexed object, even when the widths match a shared instance.
        return new PixelDataFormat(channelBits, pixelFormat, caption);
    }

    /**
     * {@link PixelFormat#Bgr}. 8 bits for each of the four channels, 32 bits per pixel.
     */
    public static PixelDataFormat getRgb32Bpp() {
        return rgb32Bpp;
    }

    /**
     * {@link PixelFormat#Cmyk}. 8 bits for Cyan, Magenta, Yellow, Black.
     */
    public static PixelDataFormat getCmyk() {
        return cmyk;
    }

    /**
     * {@link PixelFormat#Cmyk}. 8 bits for Cyan, Magenta, Yellow, Black, and Alpha.
     */
    public static PixelDataFormat getCmyka() {
        // Builds a new five-channel, 40-bit object on each call with caption "CMYK"; getCmyka with
        // five 8s uses caption "CMYKA" instead, so the two results are not equal.
        return new PixelDataFormat(new int[]{8, 8, 8, 8, 8}, PixelFormat.Cmyk, "CMYK");
    }

    /**
     * {@link PixelFormat#Bgr}. 8 bits for Blue, Green, Red, 24 bits per pixel.
     */
    public static PixelDataFormat getRgb24Bpp() {
        return rgb24Bpp;
    }

    /**
     * {@link PixelFormat#Bgr}, 5 bits per color channel plus 1 extra bit.
     */
    public static PixelDataFormat getRgb16Bpp555() {
        return rgb16Bpp555;
    }

    /**
     * {@link PixelFormat#Bgr}, 5 bits for Red and Blue, 6 bits for Green.
     */
    public static PixelDataFormat getRgb16Bpp565() {
        return rgb16Bpp565;
    }

    /**
     * Indexed format
     */
    public static PixelDataFormat getRgbIndexed8Bpp() {
        return rgbIndexed8Bpp;
    }

    /**
     * Indexed format
     */
    public static PixelDataFormat getRgbIndexed4Bpp() {
        return rgbIndexed4Bpp;
    }

    /**
     * Indexed format
     */
    public static PixelDataFormat getRgbIndexed2Bpp() {
        return rgbIndexed2Bpp;
    }

    /**
     * Indexed format
     */
    public static PixelDataFormat getRgbIndexed1Bpp() {
        return rgbIndexed1Bpp;
    }

    /**
     * {@link PixelFormat#YCbCr}. 8 bits for Y, Cb, Cr.
     */
    public static PixelDataFormat getYCbCr() {
        return yCbCr;
    }

    /**
     * {@link PixelFormat#Ycck}. 8 bits for Y and CbCr, 8 bits for K
     */
    public static PixelDataFormat getYcck() {
        return ycck;
    }

    /**
     * {@link PixelFormat#Rgb}, 8 bit samples, including alpha (RGBA)
     */
    public static PixelDataFormat getRgba32Bpp() {
        return rgba32Bpp;
    }

    /**
     * {@link PixelFormat#Rgb}, 8 bit samples (RGB)
     */
    public static PixelDataFormat getRgb24BppPng() {
        return rgb24BppPng;
    }

    /**
     * Grayscale with alpha, 8 bits per channel
     */
    public static PixelDataFormat getGrayscaleAlpha() {
        return grayscaleAlpha16Bpp;
    }

    /**
     * Greyscale 32-bit floating point type
     */
    public static PixelDataFormat getGrayscaleFloat32Bpp() {
        return grayscaleFloat32Bpp;
    }

    /**
     * The representative color model (one of {@link PixelFormat})
     */
    public int getPixelFormat() {
        return pixelFormat;
    }

    /**
     * The number of bits used for whole pixel
     */
    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    /**
     * Number of channels
     */
    public int getChannelsCount() {
        return channelBits.length;
    }

    public int[] getChannelBits() {
        // Returns a copy so callers cannot change this format's widths through the result.
        return channelBits.clone();
    }

    public String getCaption() {
        return caption;
    }

    public final boolean isIndexed() {
        return indexed;
    }

    /**
     * Grayscale, 8 bits per pixel (the shared instance).
     */
    public static PixelDataFormat getGrayscale() {
        return Grayscale;
    }

    public static PixelDataFormat getGrayscale(int bitPerPixel) {
        // Only 8 maps to the shared instance; for example 16 gives a new one-channel, 16-bit
        // object captioned "Grayscale".
        switch (bitPerPixel) {
            case 8:
                return Grayscale;
            default:
                return new PixelDataFormat(new int[]{bitPerPixel}, PixelFormat.Grayscale, "Grayscale");
        }
    }

    public static PixelDataFormat getGrayscaleAlpha(int bitPerPixel) {
        // Uses the same width for both the gray and the alpha channel, so 8 gives the shared
        // 16-bit instance.
        return getGrayscaleAlpha(bitPerPixel, bitPerPixel);
    }

    public static PixelDataFormat getGrayscaleAlpha(int grayPerPixel, int alphaPerPixel) {
        if (grayPerPixel == 8 && alphaPerPixel == 8)
            return grayscaleAlpha16Bpp;

        // Non-8 widths get caption "GrayscaleAlpha", which differs from the shared instance's
        // "GrayscaleAlpha16Bpp".
        return new PixelDataFormat(new int[]{grayPerPixel, alphaPerPixel}, PixelFormat.Grayscale, "GrayscaleAlpha");
    }

    public static PixelDataFormat getRgb(int bitPerChannel) {
        // Eight-bit requests get the Rgb-model rgb24BppPng, not the Bgr-model rgb24Bpp that
        // getBgr(8) returns.
        if (bitPerChannel == 8)
            return rgb24BppPng;

        return new PixelDataFormat(new int[]{bitPerChannel, bitPerChannel, bitPerChannel}, PixelFormat.Rgb, "RGB");
    }

    public static PixelDataFormat getRgb(int bitPerRedChannel, int bitPerGreenChannel, int bitPerBlueChannel) {
        if (bitPerRedChannel == 8 && bitPerGreenChannel == 8 && bitPerBlueChannel == 8)
            return rgb24BppPng;

        return new PixelDataFormat(new int[]{bitPerRedChannel, bitPerGreenChannel, bitPerBlueChannel}, PixelFormat.Rgb, "RGB");
    }

    /**
     * The width applies to all four channels, so 8 gives the shared 32-bit RGBA instance and 16
     * gives a new 64-bit one.
     */
    public static PixelDataFormat getRgba(int bitPerChannel) {
        if (bitPerChannel == 8)
            return rgba32Bpp;

        return new PixelDataFormat(new int[]{bitPerChannel, bitPerChannel, bitPerChannel, bitPerChannel}, PixelFormat.Rgb, "RGBA");
    }

    public static PixelDataFormat getRgba(int bitPerRedChannel, int bitPerGreenChannel, int bitPerBlueChannel, int bitPerAlphaChannel) {
        if (bitPerRedChannel == 8 && bitPerGreenChannel == 8 && bitPerBlueChannel == 8 && bitPerAlphaChannel == 8)
            return rgba32Bpp;

        return new PixelDataFormat(new int[]{bitPerRedChannel, bitPerGreenChannel, bitPerBlueChannel, bitPerAlphaChannel}, PixelFormat.Rgb, "RGBA");
    }

    public static PixelDataFormat getRgbIndexed(int bitPerPixel) {

        // Widths 1, 2, 4 and 8 map to the shared indexed instances. Any other width goes through
        // the three-argument constructor, so the result reports isIndexed() false. Its caption is
        // "RgbIndexed", the GroupCodes text for the width and "Bpp".
        switch (bitPerPixel) {
            case 1:
                return rgbIndexed1Bpp;
            case 2:
                return rgbIndexed2Bpp;
            case 4:
                return rgbIndexed4Bpp;
            case 8:
                return rgbIndexed8Bpp;
            default:
                return new PixelDataFormat(new int[]{bitPerPixel}, PixelFormat.Bgr, StringHelper.concat(new String[]{"RgbIndexed", GroupCodes.toString(bitPerPixel), "Bpp"}));
        }
    }

    public static PixelDataFormat getBgra(int bitPerChannel) {
        if (bitPerChannel == 8)
            return rgb32Bpp;

        return new PixelDataFormat(new int[]{bitPerChannel, bitPerChannel, bitPerChannel, bitPerChannel}, PixelFormat.Bgr, "BGRA");
    }

    public static PixelDataFormat getBgr(int bitPerChannel) {
        if (bitPerChannel == 8)
            return rgb24Bpp;

        return new PixelDataFormat(new int[]{bitPerChannel, bitPerChannel, bitPerChannel}, PixelFormat.Bgr, "BGR");
    }

    public static PixelDataFormat getYCbCr(int bitPerPixel) {
        // The argument sets each of the three channels, so 8 means the shared 24-bit instance, not
        // 8 bits per pixel.
        if (bitPerPixel == 8)
            return yCbCr;

        return new PixelDataFormat(new int[]{bitPerPixel, bitPerPixel, bitPerPixel}, PixelFormat.YCbCr, "YCbCr");
    }

    public static PixelDataFormat getYCbCr(int bitPerYChannel, int bitPerCbChannel, int bitPerCrChannel) {
        if (bitPerYChannel == 8 && bitPerCbChannel == 8 && bitPerCrChannel == 8)
            return yCbCr;

        return new PixelDataFormat(new int[]{bitPerYChannel, bitPerCbChannel, bitPerCrChannel}, PixelFormat.YCbCr, "YCbCr");
    }

    public static PixelDataFormat getCmyk(int bitPerChannel) {
        if (bitPerChannel == 8)
            return cmyk;

        return new PixelDataFormat(new int[]{bitPerChannel, bitPerChannel, bitPerChannel, bitPerChannel}, PixelFormat.Cmyk, "CMYK");
    }

    public static PixelDataFormat getCmyk(int bitPerCyanChannel, int bitPerMagentaChannel, int bitPerYellowChannel, int bitPerBlackChannel) {
        if (bitPerCyanChannel == 8 && bitPerMagentaChannel == 8 && bitPerYellowChannel == 8 && bitPerBlackChannel == 8)
            return cmyk;

        return new PixelDataFormat(new int[]{bitPerCyanChannel, bitPerMagentaChannel, bitPerYellowChannel, bitPerBlackChannel}, PixelFormat.Cmyk, "CMYK");
    }

    public static PixelDataFormat getCmyka(int bitPerCyanChannel, int bitPerMagentaChannel, int bitPerYellowChannel, int bitPerBlackChannel, int bitPerAlphaChannel) {
        return new PixelDataFormat(new int[]{bitPerCyanChannel, bitPerMagentaChannel, bitPerYellowChannel, bitPerBlackChannel, bitPerAlphaChannel}, PixelFormat.Cmyk, "CMYKA");
    }

    public static PixelDataFormat getYcck(int bitPerChannel) {
        if (bitPerChannel == 8)
            return ycck;

        return new PixelDataFormat(new int[]{bitPerChannel, bitPerChannel, bitPerChannel, bitPerChannel}, PixelFormat.Ycck, "YCCK");
    }


    /**
     * No shared instance exists for this model, so every call builds a new object.
     */
    public static PixelDataFormat getCieLab(int bitPerLChannel, int bitPerAChannel, int bitPerBChannel) {
        return new PixelDataFormat(new int[]{bitPerLChannel, bitPerAChannel, bitPerBChannel}, PixelFormat.CieLab, "CieLab");
    }

    /**
     * The negation of op_Equality, so two nulls are not unequal and one null against a format is.
     */
    public static boolean op_Inequality(PixelDataFormat f1, PixelDataFormat f2) {
        return !op_Equality(f1, f2);
    }

    public static boolean op_Equality(PixelDataFormat f1, PixelDataFormat f2) {
        // Identical references, two nulls included, are equal, and a single null is not. Past
        // that, only the display names are compared.
        if (f1 == f2)
            return true;
        if (f1 == null || f2 == null)
            return false;

        boolean retValue;
        if (ReferenceHelper.referenceEquals(f1, null) || ReferenceHelper.referenceEquals(f2, null)) {
            return ReferenceHelper.referenceEquals(f1, null) && ReferenceHelper.referenceEquals(f2, null);
        }

        retValue = StringHelper.areEqual(f1.displayName, f2.displayName);
        return retValue;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;

        // instanceof also accepts subclasses, which are then compared by display name alone.
        if (o instanceof PixelDataFormat) {
            return StringHelper.areEqual(((PixelDataFormat) o).displayName, displayName);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same display name as equals, so formats that compare equal always share a hash
        // code.
        return displayName.hashCode();
    }

    @Override
    public String toString() {
        // The display name: caption, then ", used channels: ", then the comma-separated widths.
        return displayName;
    }
}
