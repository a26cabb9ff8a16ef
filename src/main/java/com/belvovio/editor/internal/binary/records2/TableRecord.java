/*
 * Holds a start and an end offset, an array of Point2 entries and checksum bytes for one table.
 * The setters store what they are given, and nothing checks that start precedes end.
 */
package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.bmp2.Point2;

public class TableRecord extends DataRecord {

    private long startOffset;

    public final long getStartOffset() {
        return startOffset;
    }

    public final void setStartOffset(long value) {
        startOffset = value;
    }

    private long endOffset;

    public final long getEndOffset() {
        return endOffset;
    }

    public final void setEndOffset(long value) {
        endOffset = value;
    }

    /**
     * Null until setEntries; the getter returns that same array, so changes made through it show
     * here.
     */
    private Point2[] entries;

    public final Point2[] getEntries() {
        return entries;
    }

    public final void setEntries(Point2[] value) {
        entries = value;
    }

    /**
     * Unlike SegmentRecord's long checksum, this one is raw bytes and stays null until set.
     */
    private byte[] checksum;
    public final byte[] getChecksum() {
        return checksum;
    }

    public final void setChecksum(byte[] value) {
        checksum = value;
    }

    public TableRecord(DataRecord parent) {
        super(parent);
    }
}
