/*
 * Holds a fixed list of ARGB palette entries and answers lookups both ways: from an index to its
 * stored value or Color2, and from any color to the index of a close entry through a mapper picked
 * at construction. Every constructor ends in initialize, which sets all three fields together. The
 * copyOf methods build a new palette from the values of any PaletteSource.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MemoryBlockStream;
import com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.util.ArrayUtils;
import com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.util.NearestColorIndex;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;

/**
 * The indexed palette.
 */
public final class IndexedPalette implements PaletteSource {
    private int[] entries;
    private PaletteMapper mapper;
    private boolean transparent;

    /**
     * Scans the alpha bytes: when every entry has alpha 0xFF the tree-based PaletteMapper is used,
     * otherwise a NearestColorIndex, so a single entry such as 0x80FF0000 switches to the latter.
     * An empty array leaves opaque true, and PaletteMapper's constructor then rejects it.
     */
    private void initialize(int[] entries, boolean transparent) {
        boolean opaque = true;
        for (int entry : entries)
            if (((entry >> 24) & 0xFF) != 0xFF) {
                opaque = false;
                break;
            }
        mapper = opaque ? new PaletteMapper(entries) : new NearestColorIndex(entries);
        this.entries = entries;
        this.transparent = transparent;
    }

    /**
     * The array is kept by reference rather than copied, so later changes by the caller show up in
     * getEntryValue but not in a PaletteMapper, whose tree stored the values when it was built.
     */
    public IndexedPalette(int[] entries, boolean transparent) {
        initialize(entries, transparent);
    }

    public IndexedPalette(int[] entries) {
        this(entries, false);
    }

    public IndexedPalette(Color2[] colors) {
        int[] entries = new int[colors.length];
        for (int i = 0; i < colors.length; ++i)
            entries[i] = colors[i].toArgb();
        initialize(entries, false);
    }

    @Override
    public int getPaletteSize() {
        return entries.length;
    }

    @Override
    public int[] getIndices() {
        // Returns the ARGB entry values themselves, copied into a separate array instead of
        // handing out the field.
        int[] indices = ArrayUtils.newIntArray(entries.length);
        System.arraycopy(entries, 0, indices, 0, entries.length);
        return indices;
    }

    @Override
    public Color2[] getPaletteEntries() {
        Color2[] colors = new Color2[entries.length];
        for (int i = 0; i < entries.length; ++i)
            colors[i] = Color2.fromArgb(entries[i]);
        return colors;
    }

    /**
     * Reports the transparent flag given at construction; the Color2 and single-array constructors
     * always pass false.
     */
    @Override
    public boolean isIndexed() {
        return transparent;
    }

    /**
     * A null source gives null; otherwise the source's getIndices values are copied into a new
     * array of getPaletteSize length and wrapped with the given flag.
     */
    public static IndexedPalette copyOf(PaletteSource palette, boolean transparent) {
        IndexedPalette result = null;
        if (palette != null) {
            int[] argb = ArrayUtils.newIntArray(palette.getPaletteSize());
            MemoryBlockStream.fromArray(palette.getIndices()).copyTo(MemoryBlockStream.fromArray(argb), 0);
            result = new IndexedPalette(argb, transparent);
        }
        return result;
    }

    /**
     * Takes the flag from the source's isIndexed, using false when the source is null.
     */
    public static IndexedPalette copyOf(PaletteSource palette) {
        return copyOf(palette, palette != null ? palette.isIndexed() : false);
    }

    @Override
    public int getEntryIndex(int argb) {
        // With a PaletteMapper, the alpha of the query plays no part, since only red, green and
        // blue are compared.
        return mapper.nearestIndex(argb);
    }

    @Override
    public int getEntryIndex(Color2 color) {
        return getEntryIndex(color.toArgb());
    }

    @Override
    public int getEntryValue(int index) {
        // Valid indices run from 0 to length - 1; negatives and anything past the end throw.
        if (index < entries.length && index >= 0)
            return entries[index];
        throw new ArgumentOutOfRangeException("index", "The specified index lies out of the entries length.");
    }

    @Override
    public Color2 getEntry(int index) {
        int entry = getEntryValue(index);
        return Color2.fromArgb(entry);
    }
}
