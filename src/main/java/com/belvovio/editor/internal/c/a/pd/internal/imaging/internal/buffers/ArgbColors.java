/*
 * Packs, unpacks and converts 32-bit ARGB colours held in ints, with alpha in the top byte and
 * blue in the lowest byte. The packing methods reject any component outside 0 to 255, while the
 * getters just mask out their byte without checks. It also converts between int arrays and Color2
 * arrays, and widens colours to 64-bit values with 16 bits per channel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

public final class ArgbColors {
    public static final int TRANSPARENT = 0;
    public static final int ALPHA_SHIFT = 24;
    public static final int RED_SHIFT = 16;
    public static final int GREEN_SHIFT = 8;
    public static final int BLUE_SHIFT = 0;
    /**
     * -1 has all 32 bits set, which is 0xFFFFFFFF.
     */
    public static final int ALL_BITS = -1;
    /**
     * Equal to 0xFF000000: alpha 255 with red, green and blue all zero.
     */
    public static final int OPAQUE_BLACK = -16777216;

    private ArgbColors() {
    }

    public static int getAllBits() {
        return ALL_BITS;
    }

    public static int getOpaqueBlack() {
        return OPAQUE_BLACK;
    }

    /**
     * A null array returns null; each element goes through Color2.fromArgb in index order.
     */
    public static Color2[] toColors(int[] array) {
        if (array == null) {
            return null;
        }
        Color2[] result = new Color2[array.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = Color2.fromArgb(array[i]);
        }
        return result;
    }

    public static int[] toArgbArray(Color2[] colors) {
        if (colors == null) {
            return null;
        }
        int[] result = new int[colors.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = colors[i].toArgb();
        }
        return result;
    }

    private static int packArgb(int a, int r, int g, int b) {
        // Does no masking, so a component above 255 would spill into the next channel; the public
        // callers call checkComponent first.
        return a << ALPHA_SHIFT | r << RED_SHIFT | g << GREEN_SHIFT | b << BLUE_SHIFT;
    }

    private static void checkComponent(int component, String name) {
        if (component < 0 || component > 255) {
            throw new ArgumentOutOfRangeException(name);
        }
    }

    /**
     * Each 8-bit channel is repeated into both bytes of a 16-bit channel, so 0..255 maps onto
     * 0..65535. For example, 0xFF102030 becomes 0xFFFF101020203030.
     */
    public static long expandToLong(int color) {
        int a = (color >> 24) & 0xFF;
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        a = (a << 8) | a;
        r = (r << 8) | r;
        g = (g << 8) | g;
        b = (b << 8) | b;
        return (((long) a) << 48) | (((long) r) << 32) | (((long) g) << 16) | (long) b;
    }

    /**
     * Applies the same widening as expandToLong to each element; a null array throws
     * NullPointerException.
     */
    public static long[] expandToLongs(int[] colors) {
        long[] result = new long[colors.length];
        for (int i = 0; i < colors.length; i++) {
            int a = (colors[i] >> 24) & 0xFF;
            result[i] = ((long) ((a << 8) | a)) << 48;
            int r = (colors[i] >> 16) & 0xFF;
            result[i] |= ((long) ((r << 8) | r)) << 32;
            int g = (colors[i] >> 8) & 0xFF;
            result[i] |= ((long) ((g << 8) | g)) << 16;
            int b = (colors[i] >> 0) & 0xFF;
            result[i] |= (long) ((b << 8) | b);
        }
        return result;
    }

    public static int fromRgb(int r, int g, int b) {
        //noinspection MagicNumber
        return fromArgb(255, r, g, b);
    }

    public static int fromArgb(int a, int r, int g, int b) {
        checkComponent(a, "alpha");
        checkComponent(r, "red");
        checkComponent(g, "green");
        checkComponent(b, "blue");
        return packArgb(a, r, g, b);
    }

    public static int withAlpha(int a, int argb) {
        checkComponent(a, "alpha");
        // Keeps the low 24 colour bits and replaces alpha, so withAlpha(0x80, 0xFF123456) gives
        // 0x80123456.
        return (a << ALPHA_SHIFT) | (argb & 0x00FFFFFF);
    }

    public static int getAlpha(int argb) {
        // The unsigned shift keeps the result in 0..255 even for negative ints; 0xFF000000 gives
        // 255.
        return (argb >>> ALPHA_SHIFT) & 0xFF;
    }

    public static int getRed(int argb) {
        return (argb >> RED_SHIFT) & 0xFF;
    }

    public static int getGreen(int argb) {
        return (argb >> GREEN_SHIFT) & 0xFF;
    }

    public static int getBlue(int argb) {
        return (argb) & 0xFF;
    }
}
