package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Helpers for 32-bit ARGB ints, with alpha in the top byte and blue in the lowest, and for a
 * 64-bit form with 16 bits per channel.
 */
public final class ArgbColorUtils {
    public static final int TRANSPARENT_ARGB = 0x00000000;
    public static final int ALPHA_SHIFT = 24;
    public static final int RED_SHIFT = 16;
    public static final int GREEN_SHIFT = 8;
    public static final int BLUE_SHIFT = 0;
    public static final int WHITE_ARGB = 0xFFFFFFFF;
    public static final int BLACK_ARGB = 0xFF000000;

    public static int getWhite() {
        return WHITE_ARGB;
    }

    public static int getBlack() {
        return BLACK_ARGB;
    }

    private ArgbColorUtils() {
    }

    /**
     * To the colors.
     *
     * @param argbData the argb pixel data.
     * @return colors.
     */
    public static Color[] toColors(final int[] argbData) {
        // Null gives an empty array here, while toArgbArray returns null for null, so the two are
        // not symmetric.
        if (argbData == null) {
            return new Color[0];
        }

        final Color[] result = new Color[argbData.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = Color.fromArgb(argbData[i]);
        }

        return result;
    }

    /**
     * To the argb array.
     *
     * @param colors the colors to convert.
     * @return array of above mentioned colors in argb pixel data format.
     */
    public static int[] toArgbArray(final Color[] colors) {
        if (colors == null) {
            return null;
        }

        final int[] result = new int[colors.length];
        for (int i = 0; i < result.length; i++) {
            // A null element throws NullPointerException.
            result[i] = colors[i].toArgb();
        }

        return result;
    }

    /**
     * To the argb64.
     *
     * @param argb the argb in byte1=a, byte2=r, byte3=g, byte4=b format.
     * @return argb in b0=a, b1=a, b2=r, b3=r, b4=g, b5=g, b6=b, b7=b format.
     */
    public static long toArgb64(final int argb) {
        // Masking after the signed shift removes sign extension when alpha is 0x80 or above.
        final long a = (argb >> 24) & 0x000000FF;
        final long r = (argb >> 16) & 0x000000FF;
        final long g = (argb >> 8) & 0x000000FF;
        final long b = (argb >> 0) & 0x000000FF;

        // Each 8-bit channel is repeated into 16 bits, so 0xFF becomes 0xFFFF and 0 stays 0. For
        // example, 0x80FF0000 gives 0x8080FFFF00000000.
        return (a << 8 | a) << 48 | (r << 8 | r) << 32 | (g << 8 | g) << 16 | (b << 8 | b);
    }

    /**
     * To the argb64 array.
     *
     * @param argbData the argb pixel data.
     * @return argb64 pixel data.
     */
    public static long[] toArgb64Array(final int[] argbData) {
        // Gives the same per-pixel result as toArgb64. A null array throws NullPointerException.
        final long[] result = new long[argbData.length];
        for (int i = 0; i < argbData.length; i++) {
            long component = ((argbData[i] >> 24) & 0x000000FF);
            result[i] = (component << 8 | component) << 48;

            component = (argbData[i] >> 16) & 0x000000FF;
            result[i] |= (component << 8 | component) << 32;

            component = (argbData[i] >> 8) & 0x000000FF;
            result[i] |= (component << 8 | component) << 16;

            component = (argbData[i] >> 0) & 0x000000FF;
            result[i] |= component << 8 | component;
        }

        return result;
    }

    /**
     * To the argb32.
     *
     * @param argb64 the argb64.
     * @return argb.
     */
    public static int toArgb32(final long argb64) {
        final byte[] srcBytes = new byte[8];

        srcBytes[6] = (byte) ((argb64 >> 56) & 0x00000000000000FFL);
        srcBytes[7] = (byte) ((argb64 >> 48) & 0x00000000000000FFL);
        srcBytes[0] = (byte) ((argb64 >> 40) & 0x00000000000000FFL);
        srcBytes[1] = (byte) ((argb64 >> 32) & 0x00000000000000FFL);
        srcBytes[2] = (byte) ((argb64 >> 24) & 0x00000000000000FFL);
        srcBytes[3] = (byte) ((argb64 >> 16) & 0x00000000000000FFL);
        srcBytes[4] = (byte) ((argb64 >> 8) & 0x00000000000000FFL);
        srcBytes[5] = (byte) ((argb64) & 0x00000000000000FFL);

        // Each 16-bit field is scaled to 8 bits with rounding, since 0.003891 is close to
        // 255/65535. For example, 0xFFFF gives 254.997 + 0.5, floored to 255, and 0x8080 gives
        // 128.
        return ((TypeHelper.castToInt(Math.floor((((srcBytes[6] & 0xFF) << 8) + (srcBytes[7] & 0xFF)) * 0.003891 + 0.5), 14) & 0xFF) << 24)
                | ((TypeHelper.castToInt(Math.floor((((srcBytes[4] & 0xFF) << 8) + (srcBytes[5] & 0xFF)) * 0.003891 + 0.5), 14) & 0xFF) << 16)
                | ((TypeHelper.castToInt(Math.floor((((srcBytes[2] & 0xFF) << 8) + (srcBytes[3] & 0xFF)) * 0.003891 + 0.5), 14) & 0xFF) << 8)
                | (TypeHelper.castToInt(Math.floor((((srcBytes[0] & 0xFF) << 8) + (srcBytes[1] & 0xFF)) * 0.003891 + 0.5), 14) & 0xFF);
    }

    /**
     * Creates the rgb.
     *
     * @param red   the red.
     * @param green the green.
     * @param blue  the blue.
     * @return rgb.
     */
    public static int fromRgb(final int red, final int green, final int blue) {
        return fromArgb(0xFF, red, green, blue);
    }

    /**
     * Creates the argb.
     *
     * @param alpha the alpha.
     * @param red   the red.
     * @param green the green.
     * @param blue  the blue.
     * @return argb.
     */
    public static int fromArgb(final int alpha, final int red, final int green, final int blue) {
        checkComponent(alpha, "alpha");
        checkComponent(red, "red");
        checkComponent(green, "green");
        checkComponent(blue, "blue");

        // Components are checked in alpha, red, green, blue order, so the first out-of-range one
        // is named in the ArgumentOutOfRangeException.
        return combineArgb(alpha, red, green, blue);
    }

    /**
     * Withs the alpha.
     *
     * @param alpha the alpha.
     * @param color the color.
     * @return color.
     */
    public static int withAlpha(final int alpha, final int color) {
        checkComponent(alpha, "alpha");

        // Keeps red, green and blue of color and replaces only the alpha byte.
        return (alpha << ALPHA_SHIFT) | (color & 0x00FFFFFF);
    }

    /**
     * Combines the argb.
     *
     * @param alpha the alpha.
     * @param red   the red.
     * @param green the green.
     * @param blue  the blue.
     * @return argb.
     */
    public static int combineArgb(final int alpha, final int red, final int green, final int blue) {
        // There is no range check: a value outside 0..255 spills into the neighbouring bytes. Use
        // fromArgb when inputs may be out of range.
        return (alpha << ALPHA_SHIFT) | (red << RED_SHIFT) | (green << GREEN_SHIFT) | (blue << BLUE_SHIFT);
    }

    /**
     * Check component.
     *
     * @param componentValue the component value.
     * @param parameterName  the parameter name.
     */
    private static void checkComponent(int componentValue, String parameterName) {
        if (componentValue < 0 || componentValue > 255) {
            throw new ArgumentOutOfRangeException(parameterName);
        }
    }

    /**
     * @param argb0 argb
     * @return alpha component
     */
    public static int getAlpha(int argb0) {
        // The unsigned shift yields 0..255 even when the int is negative.
        return (argb0 >>> ArgbColorUtils.ALPHA_SHIFT) & 0xff;
    }

    /**
     * @param argb0 argb
     * @return red component
     */
    public static int getRed(int argb0) {
        return (argb0 >> ArgbColorUtils.RED_SHIFT) & 0xff;
    }

    /**
     * @param argb0 argb
     * @return green component
     */
    public static int getGreen(int argb0) {
        return (argb0 >> ArgbColorUtils.GREEN_SHIFT) & 0xff;
    }

    /**
     * @param argb0 argb
     * @return blue component
     */
    public static int getBlue(int argb0) {
        return (argb0 >> ArgbColorUtils.BLUE_SHIFT) & 0xff;
    }


}
