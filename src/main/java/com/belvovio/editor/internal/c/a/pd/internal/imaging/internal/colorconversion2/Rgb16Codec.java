package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Contains utility functions for a packing components in red/green/blue 16-bit/pixel
 * pixels.
 */
public final class Rgb16Codec {


    //Scaling and clipping constants.
    public static final double SCALE_5BIT = 8.225806451612904;

    public static final int MAX_8BIT = 255;

    public static final int MAX_5BIT = (1 << 5) - 1;


    /**
     * Half of MAX_5BIT, rounded down. A remainder above it rounds a division by 31 up.
     */
    public static final int HALF_5BIT = (1 << 4) - 1;

    /**
     * 255/63 is the step between adjacent 6-bit levels on the 8-bit scale, just as SCALE_5BIT is
     * 255/31.
     */
    public static final double SCALE_6BIT = 4.0476190476190474;

    public static final int MAX_6BIT = (1 << 6) - 1;


    public static final int MAX_5BIT_RED = 0x1f;

    public static final int MAX_5BIT_GREEN = 0x1f;

    public static final int MAX_5BIT_BLUE = 0x1f;

    /**
     * Masks for the 555 layout (blue bits 0-4, green 5-9, red 10-14) and the 565 layout (blue bits
     * 0-4, green 5-10, red 11-15).
     */
    public static final int GREEN_MASK_555 = 0x1f << 5;

    public static final int RED_MASK_555 = 0x1f << 10;

    public static final int GREEN_MASK_565 = 0x3f << 5;

    public static final int RED_MASK_565 = 0x1f << 11;

    private static final int MAX_5BIT_ALT = (1 << 5) - 1;

    /**
     * Unpacks the RGB components from 16-bit pixel packed in RGB555.
     *
     * @param pixel The pixel to unpack.
     * @param rgb   Output components of the unpacked pixel.
     */
    public static void unpack555(int pixel, Rgb rgb) {
        // The assert only runs when assertions are enabled. Otherwise a null rgb fails with
        // NullPointerException at the first field write.
        assert rgb != null;

        int byteRed8bit = Rgb16Codec.MAX_8BIT * ((pixel & 0x7c00) >> 10);
        // Scales 0..31 to 0..255, rounding to nearest. For example, 16 gives 4080 / 31 = 131
        // remainder 19, which is above 15, so the result is 132.
        int byteRed5bit = (byteRed8bit / MAX_5BIT + ((byteRed8bit % MAX_5BIT > HALF_5BIT) ? 1 : 0));
        int byteGreen8bit = Rgb16Codec.MAX_8BIT * ((pixel & 0x3e0) >> 5);
        int byteGreen5bit = (byteGreen8bit / MAX_5BIT + ((byteGreen8bit % MAX_5BIT > HALF_5BIT) ? 1 : 0));
        int byteBlue8bit = Rgb16Codec.MAX_8BIT * (pixel & 0x1f);
        int byteBlue5bit = (byteBlue8bit / MAX_5BIT + ((byteBlue8bit % MAX_5BIT > HALF_5BIT) ? 1 : 0));

        rgb.blue = byteBlue5bit;
        rgb.green = byteGreen5bit;
        rgb.red = byteRed5bit;
    }

    /**
     * Unpacks the RGB components from 16-bit pixel packed in RGB565.
     *
     * @param pixel The pixel to unpack.
     * @param rgb   Output components of the unpacked pixel.
     */
    public static void unpack565(int pixel, Rgb rgb) {
        // Unpack pixel and convert into 8-bit RGB
        assert rgb != null;

        int byteRed8bit = Rgb16Codec.MAX_8BIT * ((pixel & 0xf800) >> 11);
        int byteRed5bit = (byteRed8bit / MAX_5BIT + ((byteRed8bit % MAX_5BIT > HALF_5BIT) ? 1 : 0));
        int byteGreen8bit = Rgb16Codec.MAX_8BIT * ((pixel & 0x7e0) >> 5);
        // Green has six bits, so it divides by 63 and rounds up when the remainder exceeds 31. For
        // example, 32 gives 8160 / 63 = 129 remainder 33, so the result is 130.
        int byteGreen5bit = (byteGreen8bit / MAX_6BIT + ((byteGreen8bit % MAX_6BIT > MAX_5BIT) ? 1 : 0));
        int byteBlue8bit = Rgb16Codec.MAX_8BIT * (pixel & 0x1f);
        int byteBlue5bit = (byteBlue8bit / MAX_5BIT + ((byteBlue8bit % MAX_5BIT > HALF_5BIT) ? 1 : 0));

        rgb.blue = byteBlue5bit;
        rgb.green = byteGreen5bit;
        rgb.red = byteRed5bit;
    }

    /**
     * Packs the specified components into 16bpp value packed in RGB555 format.
     *
     * @param rgb The color.
     * @return Integer value of the color packed in RGB555.
     */
    public static int pack555(Rgb rgb) {
        return pack555(rgb.red, rgb.green, rgb.blue);
    }

    /**
     * Packs the specified components into 16bpp value packed in RGB555 format.
     *
     * @param red   Red component.
     * @param green Green component.
     * @param blue  Blue component.
     * @return Integer value of the color packed in RGB555.
     */
    public static int pack555(int red, int green, int blue) {
        int rgb = packChannel5((blue), 0) | packChannel5((green), 5) | packChannel5((red), 10);
        return rgb;
    }

    /**
     * Packs the specified components into 16bpp value packed in RGB555 format.
     *
     * @param red   Red component.
     * @param green Green component.
     * @param blue  Blue component.
     * @return Integer value of the color packed in RGB555.
     */
    public static int pack555(byte red, byte green, byte blue) {
        // Masking with 0xff reads each byte as 0..255. Without it, the byte 0xff would be taken as
        // -1.
        return pack555(red & 0xff, green & 0xff, blue & 0xff);
    }

    private static int packChannel5(int v, int shift) {
        int mult = v * MAX_5BIT;
        // Maps 0..255 onto 0..31, rounding to nearest. For example, 128 gives 3968 / 255 = 15
        // remainder 143, which is above 127, so the result is 16. The 0x1f mask comes before the
        // shift, so inputs that round past 31 wrap to low values instead of clamping.
        return ((mult / Rgb16Codec.MAX_8BIT + ((mult % Rgb16Codec.MAX_8BIT > Rgb16Codec.MAX_8BIT / 2) ? 1 : 0)) & 0x1f)
                << shift; //Add 0.5 (for rounding) at the end and clip
    }

    private static int packChannel6(int v, int shift, int mask) {
        int mult = v * MAX_6BIT;
        // Same rounding on the 0..63 scale, but the mask is applied after the shift. For example,
        // 128 gives 8064 / 255 = 31 remainder 159, so 32, placed in bits 5-10.
        return ((mult / Rgb16Codec.MAX_8BIT +
                ((mult % Rgb16Codec.MAX_8BIT > Rgb16Codec.MAX_8BIT / 2) ? 1 : 0)) << (shift)) & mask;
        //Add 0.5 (for rounding) at the end and clip
    }

    /**
     * Packs the specified components into 16bpp value packed in RGB565 format.
     *
     * @param rgb The color.
     * @return Integer value of the color packed in RGB565.
     */
    public static int pack565(Rgb rgb) {
        return pack565(rgb.red, rgb.green, rgb.blue);
    }

    /**
     * Packs the specified components into 16bpp value packed in RGB565 format.
     *
     * @param red   Red component.
     * @param green Green component.
     * @param blue  Blue component.
     * @return Integer value of the color packed in RGB565.
     */
    public static int pack565(int red, int green, int blue) {
        // red and blue are 5-bit channels, only green has 6 bits
        int rgb = packChannel5(blue, 0) |
                packChannel6(green, 5, Rgb16Codec.GREEN_MASK_565) |
                packChannel5(red, 11);
        return rgb;
    }

    /**
     * Packs the specified components into 16bpp value packed in RGB565 format.
     *
     * @param red   Red component.
     * @param green Green component.
     * @param blue  Blue component.
     * @return Integer value of the color packed in RGB565.
     */
    public static int pack565(byte red, byte green, byte blue) {
        return pack565(red & 0xff, green & 0xff, blue & 0xff);
    }

    /**
     * Private constructor to prevent instance creation.
     */
    private Rgb16Codec() {
    }

    /**
     * Represents an RGB color value.
     */
    static class Rgb {

        /**
         * Holds components on the 0..255 scale after unpacking. The pack methods expect the same
         * range.
         */
        int red;

        int green;

        int blue;
    }
}
