package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * A palette of 32-bit ARGB entries (0xAARRGGBB) for indexed images. Nearest-color lookups go
 * through a ColorPalette2 built on first use.
 */
public class ByteArrayStream implements PixelPalette {
    private final int[] entries;
    private final boolean compactPalette;
    private ColorPalette2 matcher;

    public ByteArrayStream(int[] entries, boolean compactPalette) {
        if (entries == null) {
            throw new ArgumentNullException("entries");
        }

        // Kept without copying, as the callers hand over arrays they built for this palette.
        this.entries = entries;
        this.compactPalette = compactPalette;
    }

    public ByteArrayStream(int[] entries) {
        this(entries, false);
    }

    /**
     * The number of entries.
     */
    @Override
    public int getBitDepth() {
        return this.entries.length;
    }

    /**
     * A copy of the ARGB entries.
     */
    @Override
    public int[] getPaletteIndices() {
        return this.entries.clone();
    }

    @Override
    public Color2[] getEntries() {
        Color2[] colors = new Color2[this.entries.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color2.fromArgb(this.entries[i]);
        }
        return colors;
    }

    /**
     * Whether the palette is compact (the flag given at construction).
     */
    @Override
    public boolean hasAlpha() {
        return this.compactPalette;
    }

    /**
     * The index of the entry nearest to the given ARGB color.
     */
    @Override
    public int getIndexAt(int argb) {
        if (this.matcher == null) {
            this.matcher = new ColorPalette2(this.entries);
        }

        return this.matcher.nearestIndex(argb);
    }

    @Override
    public int indexOf(Color2 color) {
        return getIndexAt(color.toArgb());
    }

    /**
     * The ARGB value of the entry at index.
     */
    @Override
    public int getChannel(int index) {
        return this.entries[index];
    }

    @Override
    public Color2 getEntry(int index) {
        return Color2.fromArgb(this.entries[index]);
    }
}
