package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * EMR_EOF: the last record of the metafile; the palette entries it may carry (ARGB values) and
 * nSizeLast, the size of this record in bytes repeated at its end.
 */
public final class EmfEof extends EmfRecord {
    private int[] paletteArgb32Entries;
    private int sizeLast;

    public EmfEof(EmfRecord record) {
        super(record);
    }

    /**
     * Used when building a record in code rather than reading one (record type 14).
     */
    public EmfEof() {
        super(14);
    }

    public int[] getPaletteArgb32Entries() {
        return paletteArgb32Entries;
    }

    public void setPaletteArgb32Entries(int[] value) {
        paletteArgb32Entries = value;
    }

    public int getSizeLast() {
        return sizeLast;
    }

    public void setSizeLast(int value) {
        sizeLast = value;
    }
}
