package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * Conversions between ARGB values and {@link Color2} instances.
 */
public class ColorSpaceUtils {

    /**
     * Both values are computed once, at class load.
     */
    private static final int grayscaleIndex;
    private static final int cmykIndex;

    static {
        Color2 gray = Color2.getWhite();
        grayscaleIndex = gray.toArgb();

        Color2 cmyk = Color2.getBlack();
        cmykIndex = cmyk.toArgb();
    }

    /**
     * Returns the ARGB value of {@code Color2.getWhite()} (the light entry of a bilevel palette).
     *
     * @return ARGB value
     */
    public static int getGrayscaleIndex() {
        return grayscaleIndex;
    }

    /**
     * Returns the ARGB value of {@code Color2.getBlack()} (the dark entry of a bilevel palette).
     *
     * @return ARGB value
     */
    public static int getCmykIndex() {
        return cmykIndex;
    }

    /**
     * Converts ARGB values to colors.
     */
    public static Color2[] convertToColorSpaces(final int[] indexes) {
        // Null in gives null out.
        if (indexes == null) return null;

        Color2[] result = (Color2[])(Color2[])ArrayHelper2.toArray(
                ArrayHelper2.newArray(TypeHelper.<Color2>getTypeInfo(Color2.class), indexes.length));

        for (int i = 0; i < result.length; i++) {
            // Each element of the new array is overwritten in place with assignTo.
            Color2.fromArgb(indexes[i]).copyTo(result[i]);
        }

        return result;
    }

    /**
     * Converts colors to ARGB values.
     */
    public static int[] toIndexArray(final Color2[] colors) {
        if (colors == null) return null;

        int[] result = new int[colors.length];
        for (int i = 0; i < result.length; i++) {
            // A null element throws NullPointerException.
            result[i] = colors[i].toArgb();
        }
        return result;
    }

    /**
     * Expands an 8-bit-per-channel ARGB value to 16 bits per channel, packed in a long.
     */
    public static long expandToLong(int color) {
        // Masking with 255 strips the sign extension that >> brings for negative ARGB values.
        long alpha = (long)(color >> 24 & 255);
        long red = (long)(color >> 16 & 255);
        long green = (long)(color >> 8 & 255);
        long blue = (long)(color & 255);
        // Each byte is repeated into 16 bits (value × 257), so 0xFF becomes 0xFFFF. For example,
        // 0x80FF0000 gives 0x8080FFFF00000000.
        long a = (alpha << 8) | alpha;
        long r = (red << 8) | red;
        long g = (green << 8) | green;
        long b = (blue << 8) | blue;
        return (a << 48) | (r << 32) | (g << 16) | b;
    }
}
