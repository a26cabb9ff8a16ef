package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * The sfnt offset table at the start of a font file: the 32-bit sfnt version, then numTables,
 * searchRange, entrySelector and rangeShift as unsigned 16-bit values (12 bytes in all, see
 * BigEndianReader.readTableRecord and FontHelper2.createDirectory).
 */
public class TableDirectory3 {
    private final long sfntVersion;
    private final int numTables;
    private final int searchRange;
    private final int entrySelector;
    private final int rangeShift;

    public TableDirectory3(long sfntVersion, int numTables, int searchRange, int entrySelector, int rangeShift) {
        this.sfntVersion = sfntVersion;
        this.numTables = numTables;
        this.searchRange = searchRange;
        this.entrySelector = entrySelector;
        this.rangeShift = rangeShift;
    }

    public long getSfntVersion() {
        return this.sfntVersion;
    }

    public int getNumTables() {
        return this.numTables;
    }

    /**
     * The number of table records that follow the offset table (numTables).
     */
    public int getCount() {
        return this.numTables;
    }

    public int getSearchRange() {
        return this.searchRange;
    }

    public int getEntrySelector() {
        return this.entrySelector;
    }

    public int getRangeShift() {
        return this.rangeShift;
    }
}
