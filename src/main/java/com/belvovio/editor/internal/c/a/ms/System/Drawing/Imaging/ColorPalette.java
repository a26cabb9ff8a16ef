package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

import com.belvovio.editor.internal.c.a.c.Color;

/// 
/// Defines an array of colors that make up a color palette. The colors are 32-bit ARGB colors.
/// 
public final class ColorPalette
{
    /**
     * The 16 colors of the default 4 bpp indexed palette, as ARGB values.
     */
    public static final int[] Palette16Indexed = {
            0xFF000000, 0xFF800000, 0xFF008000, 0xFF808000,
            0xFF000080, 0xFF800080, 0xFF008080, 0xFF808080,
            0xFFC0C0C0, 0xFFFF0000, 0xFF00FF00, 0xFFFFFF00,
            0xFF0000FF, 0xFFFF00FF, 0xFF00FFFF, 0xFFFFFFFF
    };

    /**
     * The 256 colors of the default 8 bpp indexed (halftone) palette, as ARGB values: the 16 colors
     * of {@link #Palette16Indexed}, 24 black entries, then the 6 x 6 x 6 color cube of the levels
     * 0, 0x33, 0x66, 0x99, 0xCC and 0xFF.
     */
    public static final int[] Palette256Indexed = createHalftone256();

    public static final int[] DEFAULT_16_COLORS = Palette16Indexed;

    public static final int[] SYSTEM_256_COLORS = Palette256Indexed;

    /**
     * Palette flags: 1 = the entries carry alpha, 2 = grayscale, 4 = halftone.
     */
    private final int flags;
    private final Color[] entries;

    private ColorPalette(int flags, Color[] entries)
    {
        this.flags = flags;
        this.entries = entries;
    }

    /// 
    /// Gets an array of Color structures.
    /// 
    public Color[] getEntries()
    {
        return entries;
    }

    /// 
    /// Gets a value that specifies how to interpret the color information in the array of colors.
    /// 
    public int getFlags()
    {
        return flags;
    }

    public static ColorPalette createPalette(int flags, Color[] entries)
    {
        return new ColorPalette(flags, entries == null ? new Color[0] : entries);
    }

    public static ColorPalette createEmptyPalette()
    {
        return new ColorPalette(0, new Color[0]);
    }

    /**
     * A grayscale palette of {@code count} entries, evenly spaced from black to white.
     */
    public static ColorPalette createGgreyscalePalette(int count)
    {
        Color[] colors = new Color[count];
        for (int i = 0; i < count; i++)
        {
            int level = count > 1 ? i * 255 / (count - 1) : 0;
            colors[i] = Color.fromArgb(level, level, level);
        }
        return new ColorPalette(2, colors);
    }

    private static int[] createHalftone256()
    {
        int[] palette = new int[256];
        System.arraycopy(Palette16Indexed, 0, palette, 0, Palette16Indexed.length);
        for (int i = Palette16Indexed.length; i < 40; i++)
        {
            palette[i] = 0xFF000000;
        }
        int index = 40;
        for (int r = 0; r < 6; r++)
        {
            for (int g = 0; g < 6; g++)
            {
                for (int b = 0; b < 6; b++)
                {
                    palette[index++] = 0xFF000000 | (r * 0x33) << 16 | (g * 0x33) << 8 | b * 0x33;
                }
            }
        }
        return palette;
    }
}
