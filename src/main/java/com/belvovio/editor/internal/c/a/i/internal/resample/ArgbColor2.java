package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Packs and checks 32-bit ARGB values, one byte per channel, with alpha in the top byte.
 */
public class ArgbColor2
{

    public static int getWhite()
    {
        return WHITE_ARGB;
    }

    public static int getBlack()
    {
        return BLACK_ARGB;
    }

    public static final int MIN_CHANNEL_VALUE = 0;

    /**
     * Convert signed Java ARGB pixels to Color2
     *
     * @param args the ARGB values
     * @return the colors, or null if args is null
     */
    public static Color2[] toColors(int args[])
    {
        if (args == null)
            return null;
        Color2[] returnColors = new Color2[args.length];
        for (int i = 0; i < returnColors.length; i++)
        {
            Color2.fromArgb(args[i]).copyTo(returnColors[i]);
        }
        return returnColors;
    }

    public static int[] toArgbArray(Color2[] colors)
    {
        if (colors == null)
            return null;
        int[] result = new int[colors.length];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = colors[i].toArgb();
        }
        return result;
    }

    public static int fromRgb(int red, int green, int blue)
    {
        // Alpha is fixed at 255, so values from this overload are always fully opaque.
        return ArgbColor2.fromArgb(255, red, green, blue);
    }

    /**
     * @param alpha A RGB alpha value
     * @param red   A RGB red value
     * @param green A RGB green value
     * @param blue  A RGB blue value
     * @return the packed ARGB value
     */
    public static int fromArgb(int alpha, int red, int green, int blue)
    {

        // Every channel is range-checked before packing, because a value above 255 would spill
        // into the neighbouring channel's byte.
        ArgbColor2.checkChannel(alpha, "alpha");
        ArgbColor2.checkChannel(red, "red");
        ArgbColor2.checkChannel(green, "green");
        ArgbColor2.checkChannel(blue, "blue");

        int result = pack(alpha, red, green, blue);

        return result;
    }

    /**
     * @param alpha A RGB alpha value
     * @param red   A RGB red value
     * @param green A RGB green value
     * @param blue  A RGB blue value
     * @return the packed ARGB value
     */
    private static int pack(int alpha, int red, int green, int blue)
    {
        // For example alpha 255, red 16, green 32, blue 48 packs to 0xFF102030. Any alpha of 128
        // or more sets the sign bit, so opaque colours are negative ints.
        return alpha << ALPHA_SHIFT
                | red << RED_SHIFT
                | green << GREEN_SHIFT
                | blue << BLUE_SHIFT;
    }

    private static void checkChannel(int value, String channel)
    {
        if (!((value >= MIN_CHANNEL_VALUE) && (value <= 255)))
        {
            throw new ArgumentOutOfRangeException(channel);
        }
    }

    private static final int ALPHA_SHIFT = 24;

    private static final int RED_SHIFT = 16;

    private static final int GREEN_SHIFT = 8;

    private static final int BLUE_SHIFT = 0;

    /**
     * All 32 bits set gives opaque white 0xFFFFFFFF, which equals -1 as an int.
     */
    private static final int WHITE_ARGB = ~0;

    /**
     * Alpha 255 with all colour channels zero.
     */
    private static final int BLACK_ARGB = 0xFF000000;

}
