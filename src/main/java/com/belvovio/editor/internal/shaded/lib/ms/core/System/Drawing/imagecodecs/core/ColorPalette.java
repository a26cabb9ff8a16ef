package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ColorIndexMapper;

/**
 * Determines a standard color palette, for an indexed image format.
 */
public final class ColorPalette implements IColorPalette {
    /**
     * The array given to the constructor is kept, not copied, and is shared with the cacher.
     * Changing it later leaves the nearest-color lookup built in init out of date.
     */
    private int[] entries;
    private ColorPaletteCacher colorPaletteCacher;
    private boolean isCompactPalette;
    /**
     * Mapper that corresponds to this palette. Indexes are the same
     */
    public ColorIndexMapper mapper;

    /**
     * Initializes a new instance of the {@link ColorPalette} class.
     *
     * @param colors    The Argb32 colors.
     * @param isCompact
     *                  A value indicating whether the palette contains
     *                  associations the specified colors with corresponding indices.
     */

    public ColorPalette(int[] colors, boolean isCompact) {
        this.init(colors, isCompact);
    }

    /**
     * Initializes a new instance of the {@link ColorPalette} class.
     *
     * @param colors The Argb32 colors.
     */
    public ColorPalette(int[] colors) {
        this(colors, false);
    }

    /**
     * Initializes a new instance of the {@link ColorPalette} class.
     *
     * @param colors The System.Drawing colors.
     */
    public ColorPalette(Color[] colors) {
        // Each Color is converted to ARGB32 before the array is handed to init.
        int[] argb32Colors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            argb32Colors[i] = colors[i].toArgb();
        }

        this.init(argb32Colors, false);
    }

    

    /**
     * The cacher is built first and throws on a null or empty array, so a palette always has at
     * least one entry.
     */
    private void init(int[] colors, boolean isCompactPalette) {
        this.colorPaletteCacher = new ColorPaletteCacher(colors);
        this.mapper = this.colorPaletteCacher::getNearestColorIndex;
        this.entries = colors;
        this.isCompactPalette = isCompactPalette;
    }

    /**
     * Gets a value indicating palette entries count.
     *
     * @return The palette entries count.
     */
    @Override
    public int getEntriesCount() {
        return this.entries.length;
    }

    /**
     * Gets a value indicating Argb32 colors.
     *
     * @return Argb32 colors.
     */
    @Override
    public int[] getArgb32Entries() {
        // Returns a copy so callers cannot change the palette's entries.
        int[] clone = ArrayHelper.getColors(this.entries.length);

        System.arraycopy(this.entries, 0, clone, 0, this.entries.length);

        return clone;
    }

    /**
     * Gets a value indicating System.Drawing colors.
     *
     * @return System.Drawing colors.
     */
    @Override
    public Color[] getEntries() {
        Color[] drawingColors = new Color[this.entries.length];
        for (int i = 0; i < this.entries.length; i++) {
            drawingColors[i] = Color.fromArgb(this.entries[i]);
        }

        return drawingColors;
    }

    /**
     * Gets a value indicating whether the palette contains associations the specified colors with
     * corresponding indices.
     *
     * @return A value indicating whether the palette contains associations the specified colors with
     * corresponding indices.
     */
    @Override
    public boolean isCompactPalette() {
        return isCompactPalette;
    }

    /**
     * Makes a palette copy.
     *
     * @param value         The palette to copy.
     * @param asCompactCopy
     *                      Whether the copy is marked as a compact palette.
     * @return Copied palette.
     */
    public static ColorPalette copyPalette(IColorPalette value, boolean asCompactCopy) {
        // A null palette yields null rather than throwing.
        ColorPalette copy = null;
        if (value != null) {
            int[] entries = ArrayHelper.getColors(value.getEntriesCount());
            Array.boxing(value.getArgb32Entries()).copyTo(Array.boxing(entries), 0);
            copy = new ColorPalette(entries, asCompactCopy);
        }
        return copy;
    }

    /**
     * Makes a palette copy.
     *
     * @param value         The palette to copy.
     * @return Copied palette.
     */
    public static ColorPalette copyPalette(IColorPalette value) {
        // Keeps the source's compact flag; a null source still yields null.
        return copyPalette(value, value != null ? value.isCompactPalette() : false);
    }

    

    /**
     * Returns the index of the palette entry that is nearest to the given ARGB32 color.
     *
     * @param arbg32Color The ARGB32 color to find the nearest entry for.
     * @return The index of the nearest palette entry.
     */
    @Override
    public int getNearestColorIndex(int arbg32Color) {
        // Matching is by weighted grey value with ties broken by RGB distance, and alpha is
        // ignored.
        return this.colorPaletteCacher.getNearestColorIndex(arbg32Color);
    }

    /**
     * Returns the index of the palette entry that is nearest to the given color.
     *
     * @param color The color to find the nearest entry for.
     * @return The index of the nearest palette entry.
     */
    @Override
    public int getNearestColorIndex(Color color) {
        return this.getNearestColorIndex(color.toArgb());
    }

    /**
     * Returns the Argb32 color associated with specified index.
     *
     * @param index The index to return color for.
     * @return The associated Argb32 color.
     */
    @Override
    public int getArgb32Color(int index) {
        // Valid indices run from 0 to the entry count minus 1.
        if ((index >= this.entries.length) || (index < 0)) {
            throw new ArgumentOutOfRangeException("index",
                    "The specified index lies out of the entries length.");
        }

        return this.entries[index];
    }

    /**
     * Returns the System.Drawing color associated with specified index.
     *
     * @param index The index to return color for.
     * @return The associated System.Drawing color.
     */
    @Override
    public Color getColor(int index) {
        return Color.fromArgb(this.getArgb32Color(index));
    }
    
}
