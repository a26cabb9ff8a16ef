/*
 * Holds a font table's tag together with the offset and length that locate it, all set once by the
 * constructor as final fields.
 */
package com.belvovio.editor.internal.opentype;

/**
 * Table record
 */
public class TableRecord {
    /**
     * The tag.
     */
    public final String tag;

    /**
     * The offset.
     */
    public final long offset;

    /**
     * The length.
     */
    public final long length;

    public TableRecord(String tag, long offset, long length) {
        this.tag = tag;
        this.offset = offset;
        this.length = length;
    }
}
