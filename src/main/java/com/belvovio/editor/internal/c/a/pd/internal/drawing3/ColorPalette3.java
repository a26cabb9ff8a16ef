package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * Color palette: indexed colors in ARGB32 form.
 */
public interface ColorPalette3
{
    /**
     * @return The number of color entries.
     */
    int getEntriesCount();

    /**
     * @return The color entries in ARGB32 form.
     */
    int[] getArgb32Entries();

    /**
     * @return The color entries.
     */
    Color2[] getEntries();

    /**
     * @return Whether the palette is compact (has no gaps).
     */
    boolean isCompactPalette();

    /**
     * Gets the index of the palette color nearest to the given one.
     * @param argb32Color The color in ARGB32 form.
     * @return The index of the nearest color.
     */
    int getNearestColorIndex(int argb32Color);

    /**
     * Gets the index of the palette color nearest to the given one.
     * @param color The color.
     * @return The index of the nearest color.
     */
    int getNearestColorIndex(Color2 color);

    /**
     * @param index The color index.
     * @return The color at index, in ARGB32 form.
     */
    int getArgb32Color(int index);

    /**
     * @param index The color index.
     * @return The color at index.
     */
    Color2 getColor(int index);
}
