/*
 * An indexed-color palette exposed through FilterSource, with entries stored as ARGB ints.
 * getFilter maps a color to the nearest entry's index, getPrediction maps an index back to its
 * color, and getWidth gives the entry count. The nearest-color lookup is chosen and built once, at
 * construction.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.c.a.e.internal.util.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.internal.util.CachedNearestColorIndex;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public final class Palette implements FilterSource {
    private NearestColorIndex indexer;
    private int[] entries;
    private boolean alphaIndexed;

    public Palette(int[] entries, boolean alphaIndex) {
        this.init(entries, alphaIndex);
    }

    public Palette(int[] entries) {
        this(entries, false);
    }

    /**
     * The index type is chosen once. Any entry with alpha other than 255 selects
     * the alpha-aware CachedNearestColorIndex, and all-opaque entries select NearestColorIndex. An empty array
     * counts as all-opaque, so NearestColorIndex rejects it.
     */
    private void init(int[] entries, boolean alphaIndexed) {
        boolean fullyOpaque = true;
        int[] colors = entries;
        int count = entries.length;

        for(int i = 0; i < count; ++i) {
            int color = colors[i];
            // Takes the top byte: for 0x80FF0000 the alpha is 128, so the loop stops there and the
            // alpha-aware index is chosen.
            int alpha = (color & -16777216) >> 24 & 255;
            if (alpha != 255) {
                fullyOpaque = false;
                break;
            }
        }

        this.indexer = fullyOpaque ? new NearestColorIndex(entries) : new CachedNearestColorIndex(entries);
        // The array is stored by reference, not copied. getFilterTypes hands out a copy, so
        // callers cannot change the stored entries through it.
        this.entries = entries;
        this.alphaIndexed = alphaIndexed;
    }

    @Override
    public int getWidth() {
        return this.entries.length;
    }

    @Override
    public int[] getFilterTypes() {
        int[] array = ArrayHelper2.newIntArray(this.entries.length);
        System.arraycopy(this.entries, 0, array, 0, this.entries.length);
        return array;
    }

    @Override
    public boolean isEmpty() {
        return this.alphaIndexed;
    }

    @Override
    public int getFilter(int color) {
        // Returns a palette index, not a color; getPrediction turns that index into the entry's
        // ARGB value.
        return this.indexer.findNearest(color);
    }

    @Override
    public int getPrediction(int index) {
        // Rejects negative indexes and any index at or past the entry count.
        if (index < this.entries.length && index >= 0) {
            return this.entries[index];
        } else {
            throw new ArgumentOutOfRangeException("index", "The specified index lies out of the entries length.");
        }
    }
}
