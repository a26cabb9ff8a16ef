package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * The EMF+ palette object: the palette style flags and the ARGB colours of the entries.
 */
public final class EmfPlusPalette {

    private int paletteStyleFlags;
    private int[] argb32Entries;

    public int getPaletteStyleFlags() {
        return this.paletteStyleFlags;
    }

    public void setPaletteStyleFlags(int value) {
        this.paletteStyleFlags = value;
    }

    public int[] getArgb32Entries() {
        return this.argb32Entries;
    }

    public void setArgb32Entries(int[] value) {
        this.argb32Entries = value;
    }
}
