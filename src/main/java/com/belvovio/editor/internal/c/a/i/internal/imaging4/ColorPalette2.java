/*
 * Holds an indexed palette: an array of Color2 entries, an integer offset, and a flag that only
 * this package can read, which marks whether defaults apply. Callers get instances only from the
 * static factories. createGrayscale fills an evenly spaced gray ramp, createFromColors wraps a
 * caller's array with an offset, and createNoDefault returns an empty palette with the flag
 * cleared. Within the package, setColor replaces one existing entry at a time and never changes
 * the palette's length. Two fixed ARGB tables of 16 and 256 entries are exposed as constants, and
 * the first 16 entries of the larger table repeat the smaller one.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging4;

public final class ColorPalette2
{
    public static final int FLAG_1 = 0x0001;
    public static final int FLAG_2 = 0x0002;
    public static final int FLAG_4 = 0x0004;
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int FLAG_16 = 0x0010;
    public static final int FLAG_128 = 0x0080;
    public static final int FLAG_262144 = 0x040000;

    private int offset;
    /**
     * Starts true for every instance, and only createNoDefault sets it to false; no other method
     * in this class writes it.
     */
    private boolean useDefault = true;
    /**
     * Starts as an empty array, so a palette from createNoDefault has length zero and setColor on
     * it throws for every index.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2[] colors = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2[0];

    public static final int[] DEFAULT_16_COLORS = {
            0xFF000000, 0xFF800000, 0xFF008000, 0xFF808000,
            0xFF000080, 0xFF800080, 0xFF008080, 0xFF808080,
            0xFFC0C0C0, 0xFFFF0000, 0xFF00FF00, 0xFFFFFF00,
            0xFF0000FF, 0xFFFF00FF, 0xFF00FFFF, 0xFFFFFFFF
    };
    /**
     * Holds 256 entries in all: the 16 shared with DEFAULT_16_COLORS, then 24 entries that are
     * zero, then 216 more.
     */
    public static final int[] SYSTEM_256_COLORS = {
            0xFF000000, 0xFF800000, 0xFF008000, 0xFF808000,
            0xFF000080, 0xFF800080, 0xFF008080, 0xFF808080,
            0xFFC0C0C0, 0xFFFF0000, 0xFF00FF00, 0xFFFFFF00,
            0xFF0000FF, 0xFFFF00FF, 0xFF00FFFF, 0xFFFFFFFF,
            0x00000000, 0x00000000, 0x00000000, 0x00000000,
            0x00000000, 0x00000000, 0x00000000, 0x00000000,
            0x00000000, 0x00000000, 0x00000000, 0x00000000,
            0x00000000, 0x00000000, 0x00000000, 0x00000000,
            0x00000000, 0x00000000, 0x00000000, 0x00000000,
            0x00000000, 0x00000000, 0x00000000, 0x00000000,
            0xFF000000, 0xFF000033, 0xFF000066, 0xFF000099,
            0xFF0000CC, 0xFF0000FF, 0xFF003300, 0xFF003333,
            0xFF003366, 0xFF003399, 0xFF0033CC, 0xFF0033FF,
            0xFF006600, 0xFF006633, 0xFF006666, 0xFF006699,
            0xFF0066CC, 0xFF0066FF, 0xFF009900, 0xFF009933,
            0xFF009966, 0xFF009999, 0xFF0099CC, 0xFF0099FF,
            0xFF00CC00, 0xFF00CC33, 0xFF00CC66, 0xFF00CC99,
            0xFF00CCCC, 0xFF00CCFF, 0xFF00FF00, 0xFF00FF33,
            0xFF00FF66, 0xFF00FF99, 0xFF00FFCC, 0xFF00FFFF,
            0xFF330000, 0xFF330033, 0xFF330066, 0xFF330099,
            0xFF3300CC, 0xFF3300FF, 0xFF333300, 0xFF333333,
            0xFF333366, 0xFF333399, 0xFF3333CC, 0xFF3333FF,
            0xFF336600, 0xFF336633, 0xFF336666, 0xFF336699,
            0xFF3366CC, 0xFF3366FF, 0xFF339900, 0xFF339933,
            0xFF339966, 0xFF339999, 0xFF3399CC, 0xFF3399FF,
            0xFF33CC00, 0xFF33CC33, 0xFF33CC66, 0xFF33CC99,
            0xFF33CCCC, 0xFF33CCFF, 0xFF33FF00, 0xFF33FF33,
            0xFF33FF66, 0xFF33FF99, 0xFF33FFCC, 0xFF33FFFF,
            0xFF660000, 0xFF660033, 0xFF660066, 0xFF660099,
            0xFF6600CC, 0xFF6600FF, 0xFF663300, 0xFF663333,
            0xFF663366, 0xFF663399, 0xFF6633CC, 0xFF6633FF,
            0xFF666600, 0xFF666633, 0xFF666666, 0xFF666699,
            0xFF6666CC, 0xFF6666FF, 0xFF669900, 0xFF669933,
            0xFF669966, 0xFF669999, 0xFF6699CC, 0xFF6699FF,
            0xFF66CC00, 0xFF66CC33, 0xFF66CC66, 0xFF66CC99,
            0xFF66CCCC, 0xFF66CCFF, 0xFF66FF00, 0xFF66FF33,
            0xFF66FF66, 0xFF66FF99, 0xFF66FFCC, 0xFF66FFFF,
            0xFF990000, 0xFF990033, 0xFF990066, 0xFF990099,
            0xFF9900CC, 0xFF9900FF, 0xFF993300, 0xFF993333,
            0xFF993366, 0xFF993399, 0xFF9933CC, 0xFF9933FF,
            0xFF996600, 0xFF996633, 0xFF996666, 0xFF996699,
            0xFF9966CC, 0xFF9966FF, 0xFF999900, 0xFF999933,
            0xFF999966, 0xFF999999, 0xFF9999CC, 0xFF9999FF,
            0xFF99CC00, 0xFF99CC33, 0xFF99CC66, 0xFF99CC99,
            0xFF99CCCC, 0xFF99CCFF, 0xFF99FF00, 0xFF99FF33,
            0xFF99FF66, 0xFF99FF99, 0xFF99FFCC, 0xFF99FFFF,
            0xFFCC0000, 0xFFCC0033, 0xFFCC0066, 0xFFCC0099,
            0xFFCC00CC, 0xFFCC00FF, 0xFFCC3300, 0xFFCC3333,
            0xFFCC3366, 0xFFCC3399, 0xFFCC33CC, 0xFFCC33FF,
            0xFFCC6600, 0xFFCC6633, 0xFFCC6666, 0xFFCC6699,
            0xFFCC66CC, 0xFFCC66FF, 0xFFCC9900, 0xFFCC9933,
            0xFFCC9966, 0xFFCC9999, 0xFFCC99CC, 0xFFCC99FF,
            0xFFCCCC00, 0xFFCCCC33, 0xFFCCCC66, 0xFFCCCC99,
            0xFFCCCCCC, 0xFFCCCCFF, 0xFFCCFF00, 0xFFCCFF33,
            0xFFCCFF66, 0xFFCCFF99, 0xFFCCFFCC, 0xFFCCFFFF,
            0xFFFF0000, 0xFFFF0033, 0xFFFF0066, 0xFFFF0099,
            0xFFFF00CC, 0xFFFF00FF, 0xFFFF3300, 0xFFFF3333,
            0xFFFF3366, 0xFFFF3399, 0xFFFF33CC, 0xFFFF33FF,
            0xFFFF6600, 0xFFFF6633, 0xFFFF6666, 0xFFFF6699,
            0xFFFF66CC, 0xFFFF66FF, 0xFFFF9900, 0xFFFF9933,
            0xFFFF9966, 0xFFFF9999, 0xFFFF99CC, 0xFFFF99FF,
            0xFFFFCC00, 0xFFFFCC33, 0xFFFFCC66, 0xFFFFCC99,
            0xFFFFCCCC, 0xFFFFCCFF, 0xFFFFFF00, 0xFFFFFF33,
            0xFFFFFF66, 0xFFFFFF99, 0xFFFFFFCC, 0xFFFFFFFF
    };

    /**
     * Returns a palette whose offset is 0 and whose entries run from black up to white in equal
     * integer steps.
     */
    public static ColorPalette2 createGrayscale(int colors)
    {
        ColorPalette2 p = new ColorPalette2();
        // An out-of-range count gives null rather than an exception, so callers must check the
        // result.
        if (colors < 0 || colors > 256)
            return null;
        // A count of 0 leaves the loops empty and yields a palette with no entries.
        p.colors = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2[colors];
        p.offset = 0;
        if (colors == 256)
        {
            // With 256 entries each gray level equals its index, which matches what the general
            // formula gives here, since 255 * i / 255 is i.
            for (int i = 0; i < 256; ++i)
                p.colors[i] = com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(255, i, i, i);
        }
        else
        {
            for (int i = 0; i < colors; ++i)
            {
                // Integer division truncates; for colors = 4 the levels are 0, 85, 170 and 255.
                // The last entry is always 255, and the largest product, 255 * 255, fits easily in
                // an int.
                int k = 255 * i / (colors - 1);
                p.colors[i] = com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(255, k, k, k);
            }
        }
        return p;
    }

    private ColorPalette2()
    {
    }

    /**
     * Keeps the given array itself, so later writes by the caller to that array show up in this
     * palette.
     */
    private ColorPalette2(int paletteOffset, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2[] palette)
    {
        this.offset = paletteOffset;
        this.colors = palette;
    }

    /**
     * Palette
     */
    public com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2[] getColors()
    {
        // Returns the internal array rather than a copy, so writes to its elements change this
        // palette.
        return colors;
    }

    /// <summary>
    /// Colors offset
    /// </summary>
    public int getOffset()
    {
        return offset;
    }

    /**
     * Package-private, so code outside this package cannot tell whether defaults apply.
     */
    boolean getUseDefault()
    {
        return useDefault;
    }

    public static ColorPalette2 createNoDefault()
    {
        ColorPalette2 pal = new ColorPalette2();
        pal.useDefault = false;
        return pal;
    }

    /**
     * Create ColorPalette from colors list.
     *
     * @param offset Palette offset.
     * @param colors Colors list.
     * @return ColorPalette instance.
     */
    public static ColorPalette2 createFromColors(int offset, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2[] colors)
    {
        // Performs no check on either argument, so a null array or a negative offset is stored as
        // given.
        return new ColorPalette2(offset, colors);
    }

    void setColor(int idx, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color)
    {
        // The explicit check gives ArrayIndexOutOfBoundsException for a bad index before color is
        // touched; a null color then throws NullPointerException at the copy call.
        if (idx < 0 || idx >= colors.length)
            throw new ArrayIndexOutOfBoundsException();
        colors[idx] = color.copy();
    }
}
