package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * The color palette of an indexed image: its flags (1 = the entries carry alpha, 2 = grayscale,
 * 4 = halftone) and its color entries.
 */
public final class LookupTables {
    private final int flags;
    private final Color2[] entries;
    /**
     * False only for the palette made by empty(), which stands for "no palette".
     */
    private boolean valid = true;

    private LookupTables(int flags, Color2[] entries) {
        this.flags = flags;
        this.entries = entries;
    }

    /**
     * A palette of count empty entries and no flags.
     */
    public static LookupTables create(int count) {
        Color2[] entries = new Color2[count];
        for (int i = 0; i < count; i++) {
            entries[i] = Color2.getEmpty();
        }
        return new LookupTables(0, entries);
    }

    /**
     * A palette with the given flags that keeps the given array itself (a null array gives no entries).
     */
    public static LookupTables create(int flags, Color2[] entries) {
        return new LookupTables(flags, entries == null ? new Color2[0] : entries);
    }

    /**
     * A palette without entries.
     */
    public static LookupTables empty() {
        LookupTables tables = new LookupTables(0, new Color2[0]);
        tables.valid = false;
        return tables;
    }

    public boolean isValid() {
        return this.valid;
    }

    public int getFlags() {
        return this.flags;
    }

    /**
     * Gets the entries: the palette's own array, so a change to it changes the palette.
     */
    public Color2[] getEntries() {
        return this.entries;
    }

    public void setEntry(int index, Color2 color) {
        this.entries[index] = color;
    }
}
