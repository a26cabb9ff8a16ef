package com.belvovio.editor.internal.c.a.s.internal.processing;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Color table of an indexed image: packed ARGB entries and the lookup of the entry nearest to a
 * color.
 */
public interface Palette {
    /**
     * @return The number of entries.
     */
    int getLength();

    /**
     * @return The entries as packed ARGB values.
     */
    int[] getEntries();

    /**
     * @return The entries as colors.
     */
    Color2[] getColors();

    /**
     * @return The flag the palette was created with (compact palette).
     */
    boolean isIndexed();

    /**
     * @param val Packed ARGB value.
     * @return The index of the nearest entry.
     */
    int lookup(int val);

    /**
     * @param idx Entry index.
     * @return The packed ARGB value of the entry.
     */
    int getRaw(int idx);
}
