package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 The EmrSetPaletteEntries record sets RGB (red, green, blue) color values and flags in a range of entries
 in a palette.
 */
public final class EmfSetPaletteEntries extends EmfObjectManipulationRecordType {
    /**
     Initializes a new instance of the EmfSetPaletteEntries class.

     @param baseObj The base object.
     */
    public EmfSetPaletteEntries(EmfRecord baseObj) {
        super(baseObj);
    }

    /**
     Gets the palette. This value must identify a logical palette object, as created by the
     CreatePaletteEntries metafile record
     */
    private int ihPal;

    public int getIhPal() {
        return ihPal;
    }

    public void setIhPal(int value) {
        ihPal = value;
    }

    /**
     Gets the first entry in the logical palette to be set.
     */
    private int start;

    /**
     * Entries from start through start + count - 1 are set. For example, start 4 with 3 entries
     * sets indexes 4, 5 and 6.
     */
    public int getStart() {
        return start;
    }

    public void setStart(int value) {
        start = value;
    }

    /**
     Gets the number of entries in the array of palette entries to be set.
     */
    private int numberofEntries;

    public int getNumberofEntries() {
        return numberofEntries;
    }

    /**
     * The count is not checked against the array length or the palette size.
     */
    public void setNumberofEntries(int value) {
        numberofEntries = value;
    }

    /**
     Gets the palette entries as ARGB32 color values.
     */
    private int[] argb32PalEntries;

    public int[] getArgb32PalEntries() {
        return argb32PalEntries;
    }

    public void setArgb32PalEntries(int[] value) {
        // The array is kept by reference, not copied.
        argb32PalEntries = value;
    }

}
