package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PaletteQuantizer;

/**
 * Represents a color palette.
 */
public final class ColorPalette2 implements ColorPalette3 {
    private final PaletteQuantizer colorMatcher;
    private final int[] argb32Entries;
    private final boolean compactPalette;

    /**
     * Initializes a new instance of the ColorPalette class using array of 32 bit
     * argb integers (0xAARRGGBB) as palette.
     *
     * @param argb32Entries Palette entries array.
     * @throws ArgumentNullException if the palette is null.
     */
    public ColorPalette2(int[] argb32Entries, boolean compactPalette) {
        if (argb32Entries == null) {
			throw new ArgumentNullException("argb32Entries");
		}

        // The array is kept without copying, so later writes by the caller show through
        // getEntries, getArgb32Color and getEntriesCount.
        this.argb32Entries = argb32Entries;

        // Built once from the entries here and used for every nearest-color lookup.
        this.colorMatcher = new PaletteQuantizer(argb32Entries);
        this.compactPalette = compactPalette;
    }

    public ColorPalette2(int[] argb32Entries) {
        this(argb32Entries, false);
    }

    /**
     * Initializes a new instance of the ColorPalette class using the array of Color as palette.
     *
     * @param colors the array of Color as palette.
     */
    public ColorPalette2(Color2[] colors, boolean compactPalette) {
        this(ArgbColors.toArgbArray(colors), compactPalette);
    }

    public ColorPalette2(Color2[] colors) {
        this(colors, false);
    }

    @Override
    public int getEntriesCount() {
        return this.argb32Entries.length;
    }

    @Override
    public int[] getArgb32Entries() {
        // Returns a copy, so callers cannot change the palette through it.
        return (int[]) this.argb32Entries.clone();
    }

    @Override
    public Color2[] getEntries() {
        // Builds new Color2 objects on every call.
        final Color2[]  colors = new Color2[this.argb32Entries.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color2.fromArgb(this.argb32Entries[i]);
        }
        return colors;
    }

    @Override
    public boolean isCompactPalette() {
        return this.compactPalette;
    }
    
    /**
     * A null source yields null. Entries go into a new array, so the result shares no array with
     * this method's copy source.
     */
    public static ColorPalette2 copyPalette(ColorPalette3 source, boolean compactPalette) {
        ColorPalette2 result = null;
        if (source != null) {
            final int[] entries = new int[source.getEntriesCount()];

            System.arraycopy(source.getArgb32Entries(), 0, entries, 0, entries.length);

            result = new ColorPalette2(entries, compactPalette);
        }
        return result;
    }
    
    public static ColorPalette2 copyPalette(ColorPalette3 source) {
        // Keeps the source's compact flag. The false for a null source is never used, since the
        // call then returns null.
        return copyPalette(source, source != null ? source.isCompactPalette() : false);
    }

    /**
     * Gets the index of the nearest color for an ARGB32 color.
     *
     * @param argb32Color argb color
     * @return color index
     */
    @Override
    public int getNearestColorIndex(int argb32Color) {
        return this.colorMatcher.lookup(argb32Color);
    }

    /**
     * Gets the index of the nearest color in the index palette.
     *
     * @param color Input color for searching an index
     * @return The index of the nearest color in the index palette
     */
    @Override
    public int getNearestColorIndex(Color2 color) {
        // A null color fails with NullPointerException before the lookup.
        return this.colorMatcher.lookup(color.toArgb());
    }

    /**
     * Gets the 32 bit composed color with alpha.
     *
     * @param index Color index
     * @return ARGB32 color
     */
    @Override
    public int getArgb32Color(int index) {
        // Valid indexes run from 0 to length-1. Anything else throws ArgumentOutOfRangeException
        // before the array is read.
        if (index >= this.argb32Entries.length || index < 0) {
			throw new ArgumentOutOfRangeException("index", "The specified index lies out of the entries length.");
		}

        return this.argb32Entries[index];
    }
    
    /**
     * Gets the color.
     *
     * @param index Color index
     * @return Color
     */
    @Override
    public Color2 getColor(int index) {
        return Color2.fromArgb(this.getArgb32Color(index));
    }

}
