package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

/**
 * Source of group-code/value pairs of a DXF stream: GroupCodeReader reads the text form (getFormat
 * 0), BinaryDxfReader the binary form (getFormat 1).
 */
public interface DxfReader {
    int getFormat();

    /** Moves to the first pair (the binary reader skips its sentinel; the text reader has none). */
    void reset();

    /** The next pair; a group code that does not parse throws. */
    TypedValue readNext();

    /** The next pair, or null when the group code cannot be read. */
    TypedValue tryReadNext();

    void setCodePage(int value);

    default TypedValue next() {
        return this.readNext();
    }

    default TypedValue readValue() {
        return this.readNext();
    }
}
