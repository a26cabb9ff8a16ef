package com.belvovio.editor.internal.vendor.imaging.engine.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * A color palette of the raster engine: its ARGB entries, and the nearest entry to a color.
 */
public interface ColorMap2 {

    int getEntryCount();

    /** @return A copy of the ARGB entries. */
    int[] getEntries();

    Color2[] getEntryColors();

    boolean hasAlphaInfo();

    /** @return The index of the entry nearest to the ARGB color. */
    int findNearestIndex(int entry);

    int findNearestColorIndex(Color2 entry);

    /** @return The ARGB entry at the index. */
    int getEntry(int index);

    Color2 getEntryColor(int index);
}
