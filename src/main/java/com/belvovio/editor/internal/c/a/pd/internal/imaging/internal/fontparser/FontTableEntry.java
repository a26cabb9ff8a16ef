package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontparser;

/**
 * One record of an sfnt table directory: the four-letter tag and where the table lies in the file.
 */
public class FontTableEntry {
    private final String tag;
    private final int offset;
    private final int length;

    public FontTableEntry(String tag, int offset, int length) {
        this.tag = tag;
        this.offset = offset;
        this.length = length;
    }

    /** The table tag, e.g. "name", "cmap", "glyf". */
    public String getTag() {
        return this.tag;
    }

    /** Offset of the table from the start of the file. */
    public int getOffset() {
        return this.offset;
    }

    public int getLength() {
        return this.length;
    }
}
