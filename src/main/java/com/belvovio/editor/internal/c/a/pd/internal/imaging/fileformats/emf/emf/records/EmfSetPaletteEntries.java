/*
 * Describes an object-manipulation record that sets palette entries: an index, a start position,
 * an entry count and an array of 32-bit ARGB entries. Each value is stored as given, and the count
 * and array are set separately. Nothing ties them together, so code that reads the array should
 * use its own length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * EMR_SETPALETTEENTRIES record type
 */
public final class EmfSetPaletteEntries extends EmfObjectManipulationRecordType {
    private int ihPal;
    private int start;
    private int numberofEntries;
    private int[] argb32PalEntries;

    public EmfSetPaletteEntries(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public int getIhPal() {
        return ihPal;
    }

    public void setIhPal(int value) {
        ihPal = value;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int value) {
        start = value;
    }

    public int getNumberofEntries() {
        return numberofEntries;
    }

    public void setNumberofEntries(int value) {
        numberofEntries = value;
    }

    public int[] getArgb32PalEntries() {
        return argb32PalEntries;
    }

    /**
     * Stores the array reference as given; its length is not compared with the count held by
     * setNumberofEntries.
     */
    public void setArgb32PalEntries(int[] value) {
        argb32PalEntries = value;
    }
}
