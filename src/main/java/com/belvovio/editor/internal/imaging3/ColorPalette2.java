/*
 * Stores a palette as an array of Color2 entries plus a separate count and a growable flag, built
 * only through static factories. createGrayPalette fills an evenly spaced gray ramp. createEmpty
 * makes a non-growable empty palette, and createWithEntries wraps a caller's array and count as
 * given. getEntries returns the backing array itself, and getSize returns the stored count, which
 * is kept apart from the array length.
 */
package com.belvovio.editor.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class ColorPalette2
{
    private Color2[] entries;
    private boolean growable;
    private int currentCount;

    /**
     * Returns null for colors outside 0 to 256. A value of 0 gives an empty entries array, since
     * neither loop runs.
     */
    public static ColorPalette2 createGrayPalette(int colors)
    {
        ColorPalette2 ColorPalette2 = new ColorPalette2();

        int paletteIndex = 0;
        if ((colors < 0) || (colors > 256))
            return null;

        ColorPalette2.entries = new Color2[colors];

        if (ColorPalette2.entries == null) {
            return null;
        }

        ColorPalette2.currentCount = 0;

        // The 256 case maps each index straight to gray i. That equals what the general formula
        // gives for 256, because i*255/255 is i.
        if (colors == 256)
        {
            for (int i = 0; i < 256; i++)
            {
                int r = i;
                int g = i;
                int b = i;

                ColorPalette2.entries[paletteIndex] = Color2.fromArgb(255, r, g, b);
                paletteIndex += 1;
            }
        }
        else
        {

            for (int i = 0; i < colors; i++)
            {
                // Integer division truncates. colors 4 yields grays 0, 85, 170, 255, and colors 3
                // yields 0, 127, 255.
                int g = (i * 255 / (colors - 1));
                int b = g;
                int r = g;

                ColorPalette2.entries[paletteIndex] = Color2.fromArgb(255, r, g, b);
                paletteIndex += 1;
            }
        }
        return ColorPalette2;
    }

    /**
     * The default state is growable with an empty array and count 0; the factories adjust these
     * fields afterwards.
     */
    private ColorPalette2()
    {
        this.growable = true;
        this.entries = new Color2[0];
    }

    private ColorPalette2(int count, Color2[] entries)
    {
        this.growable = true;
        this.currentCount = count;
        this.entries = entries;
    }

    /**
     * Returns the backing array itself, so writes into it change this palette.
     */
    public Color2[] getEntries()
    {
        return this.entries;
    }

    public int getSize()
    {
        return this.currentCount;
    }

    public static ColorPalette2 createEmpty()
    {
        ColorPalette2 palette = new ColorPalette2();
        palette.growable = false;
        return palette;
    }

    /**
     * Stores count and entries exactly as given, with no check that count fits the array length.
     */
    public static ColorPalette2 createWithEntries(int count, Color2[] entries)
    {
        ColorPalette2 palette = new ColorPalette2(count, entries);
        return palette;
    }

    /**
     * Public constant table; no method of this class reads it.
     */
    public static final int[] presetColors = new int[] { -16777216, -8388608, -16744448, -8355840, -16777088, -8388480, -16744320, -8355712, -4144960, -65536, -16711936, -256, -16776961, -65281, -16711681, -1 };



    /**
     * Public constant table, longer than presetColors and starting with the same sixteen values;
     * no method of this class reads it.
     */
    public static final int[] webPalette = new int[] { -16777216, -8388608, -16744448, -8355840, -16777088, -8388480, -16744320, -8355712, -4144960, -65536, -16711936, -256, -16776961, -65281, -16711681, -1, 0, 0, 0, 0, 0, 0, 0,

            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -16777216, -16777165, -16777114, -16777063, -16777012, -16776961, -16764160, -16764109, -16764058, -16764007, -16763956, -16763905, -16751104, -16751053, -16751002, -16750951, -16750900, -16750849,

            -16738048, -16737997, -16737946, -16737895, -16737844, -16737793, -16724992, -16724941, -16724890, -16724839, -16724788, -16724737, -16711936, -16711885, -16711834, -16711783, -16711732, -16711681, -13434880, -13434829, -13434778, -13434727,

            -13434676, -13434625, -13421824, -13421773, -13421722, -13421671, -13421620, -13421569, -13408768, -13408717, -13408666, -13408615, -13408564, -13408513, -13395712, -13395661, -13395610, -13395559, -13395508, -13395457, -13382656, -13382605,

            -13382554, -13382503, -13382452, -13382401, -13369600, -13369549, -13369498, -13369447, -13369396, -13369345, -10092544, -10092493, -10092442, -10092391, -10092340, -10092289, -10079488, -10079437, -10079386, -10079335, -10079284, -10079233,

            -10066432, -10066381, -10066330, -10066279, -10066228, -10066177, -10053376, -10053325, -10053274, -10053223, -10053172, -10053121, -10040320, -10040269, -10040218, -10040167, -10040116, -10040065, -10027264, -10027213, -10027162, -10027111,

            -10027060, -10027009, -6750208, -6750157, -6750106, -6750055, -6750004, -6749953, -6737152, -6737101, -6737050, -6736999, -6736948, -6736897, -6724096, -6724045, -6723994, -6723943, -6723892, -6723841, -6711040, -6710989, -6710938, -6710887,

            -6710836, -6710785, -6697984, -6697933, -6697882, -6697831, -6697780, -6697729, -6684928, -6684877, -6684826, -6684775, -6684724, -6684673, -3407872, -3407821, -3407770, -3407719, -3407668, -3407617, -3394816, -3394765, -3394714, -3394663,

            -3394612, -3394561, -3381760, -3381709, -3381658, -3381607, -3381556, -3381505, -3368704, -3368653, -3368602, -3368551, -3368500, -3368449, -3355648, -3355597, -3355546, -3355495, -3355444, -3355393, -3342592, -3342541, -3342490, -3342439,

            -3342388, -3342337, -65536, -65485, -65434, -65383, -65332, -65281, -52480, -52429, -52378, -52327, -52276, -52225, -39424, -39373, -39322, -39271, -39220, -39169, -26368, -26317, -26266, -26215, -26164, -26113, -13312, -13261, -13210, -13159, -13108, -13057, -256, -205, -154, -103, -52, -1
    };
}
