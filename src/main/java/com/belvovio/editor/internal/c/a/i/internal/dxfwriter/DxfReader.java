package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

/**
 * Source of group-code/value pairs of a DXF stream: DxfTextReader reads the text form (getKind 0),
 * DxfBinaryReader the binary form (getKind 1).
 */
public interface DxfReader {
    int getKind();

    void reset();

    /** The next pair; a group code that does not parse throws. */
    TypedValue readNext();

    /** The next pair, or null when the group code does not parse. */
    TypedValue tryReadNext();

    void setCodePage(int value);

    default TypedValue next() {
        return this.readNext();
    }

    default TypedValue toNext() {
        return this.readNext();
    }

    default TypedValue readRecord() {
        return this.readNext();
    }
}
