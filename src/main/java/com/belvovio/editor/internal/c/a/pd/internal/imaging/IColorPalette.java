package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.c.Color;

/**
    Primary color palette interface.
*/
public interface IColorPalette {
    /**
        Gets the number of color entries.
        @return Number of color entries.
    */
    int getEntriesCount();

    /**
        Gets color entries converted to ARGB32 raw format.
        @return Raw data.
    */
    int[] getArgb32Entries();

    /**
        Gets color entries.
        @return Color entries.
    */
    Color[] getEntries();

    /**
        Indicates that color palette is compact. It contains no gaps.
        @return Compactness status for the palette.
    */
    boolean isCompactPalette();

    /**
        Gets nearest color index. If color is not in the palette,
        and search is enabled, the index of nearest color would be returned.
        @param rgb24Value An integer representing RGB24 color value to find.
        @return Nearest color index.
    */
    int getNearestColorIndex(int rgb24Value);

    /**
        Gets nearest color index. If color is not in the palette,
        and search is enabled, the index of nearest color would be returned.
        @param color Color to find.
        @return Nearest color index.
    */
    int getNearestColorIndex(Color color);

    /**
        Gets a color from the palette by index.
        @param index Color index.
        @return Color in ARGB32 format.
    */
    int getArgb32Color(int index);

    /**
        Gets a color from the palette by index.
        @param index Color index.
        @return Color.
    */
    Color getColor(int index);

}
