/*
 * Holds a palette of ARGB colors and answers nearest-index queries for it. Construction stores the
 * given array, chooses a lookup object based on the entries' alpha bytes, and records a separate
 * alpha flag that hasAlphaInfo reports. Nearest-index queries go to that lookup, while entry
 * access reads the stored array directly.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.imaging.internal.palette.PaletteIndexLookup;

/**
 * Represents a fixed collection of colors, together with a flag telling whether
 * the colors carry alpha information.
 */
public final class Palette implements ColorMap2 {
    
    /**
     * The constructor's array is kept as given; only getEntries hands out a copy.
     */
    private int[] entries;
    private ColorIndexMapper mapper;
    /**
     * Set by the caller, independent of the alpha values actually present in entries.
     */
    private boolean transparent;
    
    public Palette(int[] entries, boolean transparent) {
        initialize(entries, transparent);
    }
    
    public Palette(int[] entries) {
        this(entries, false);
    }
    
    /**
     * Colors are converted with toArgb, and this form always sets the alpha flag to false.
     */
    public Palette(Color2[] entries) {
        int[] palette = new int[entries.length];
        for (int i = 0; i < entries.length; i++) {
            palette[i] = entries[i].toArgb();
        }
        initialize(palette, false);
    }
    
    private void initialize(int[] entries, boolean hasTransparentColors) {
        // Fully opaque palettes use the color tree mapper; others use the alpha-aware lookup.
        boolean opaque = true;
        // An empty array leaves opaque true, so ColorIndexMapper is built and rejects it. A null
        // array fails here with a NullPointerException.
        for (int entry : entries) {
            if (((entry >> 24) & 0xff) != 255) {
                opaque = false;
                break;
            }
        }
        this.mapper = opaque ? new ColorIndexMapper(entries) : new PaletteIndexLookup(entries);
        this.entries = entries;
        this.transparent = hasTransparentColors;
    }
    
    @Override
    public int getEntryCount() {
        return this.entries.length;
    }
    
    @Override
    public int[] getEntries() {
        // Returns a copy so callers cannot change the palette's own entries.
        int[] entries = ArrayUtils.createIntArray(this.entries.length);
        System.arraycopy(this.entries, 0, entries, 0, this.entries.length);
        return entries;
    }
    
    @Override
    public Color2[] getEntryColors() {
        Color2[] result = new Color2[this.entries.length];
        for (int i = 0; i < this.entries.length; i++) {
            result[i] = Color2.fromArgb(this.entries[i]);
        }
        return result;
    }
    
    @Override
    public boolean hasAlphaInfo() {
        return this.transparent;
    }
    
    /**
     * Copies the specified color map.
     *
     * @param map          The map to be copied.
     * @param hasAlphaInfo Value indicating whether the copy has alpha information inside.
     * @return A copy of the specified map.
     */
    public static Palette copyOf(ColorMap2 map, boolean hasAlphaInfo) {
        // A null map yields null rather than an exception.
        Palette palette = null;
        if (map != null) {
            // The new palette keeps this fresh array of getEntryCount length, not the map's array.
            int[] entries = ArrayUtils.createIntArray(map.getEntryCount());
            ArrayHelper2
                .wrap(map.getEntries())
                .copyTo(ArrayHelper2.wrap(entries), 0);
            palette = new Palette(entries, hasAlphaInfo);  
        }
        return palette;
    }
    
    public static Palette copyOf(ColorMap2 map) {
        // The alpha flag is inherited from the map. It is false for a null map, where the result
        // is null anyway.
        return copyOf(map, map != null ? map.hasAlphaInfo() : false);
    }
    
    @Override
    public int findNearestIndex(int entry) {
        return this.mapper.mapToIndex(entry);
    }
    
    @Override
    public int findNearestColorIndex(Color2 entry) {
        return this.findNearestIndex(entry.toArgb());
    }
    
    @Override
    public int getEntry(int index) {
        // Valid indices run from 0 to getEntryCount() - 1; for a 16-entry palette, both 16 and -1
        // throw.
        if (index >= this.entries.length || index < 0) {
            throw new ArgumentOutOfRangeException("index", "The specified index lies out of the entries length.");
        }
        return this.entries[index];
    }
    
    @Override
    public Color2 getEntryColor(int index) {
        return Color2.fromArgb(this.getEntry(index));
    }
}
