package com.belvovio.editor.internal.c.a.pd.internal.codec3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Represents a palette that is used by the indexed bitmap.
 */
public interface PixelPalette {
    /**
     * Palette for indexed images: entries are looked up by index, and colors by indexOf.
     */
    int getBitDepth();

    int[] getPaletteIndices();

    Color2[] getEntries();

    boolean hasAlpha();

    int getIndexAt(int offset);

    int indexOf(Color2 color);

    int getChannel(int index);

    Color2 getEntry(int index);
}
