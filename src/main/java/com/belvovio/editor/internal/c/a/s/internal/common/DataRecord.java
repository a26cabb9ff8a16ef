package com.belvovio.editor.internal.c.a.s.internal.common;

/**
 * Base of the typed metafile escape records (binary/records2): the record size (in 16-bit words)
 * and the escape's byte count, which each typed record takes over from the record it is built from.
 */
public class DataRecord {
    private long recordSize;
    private int byteCount;

    /**
     * Takes over the record size and byte count of the given record; a null parent starts both at 0.
     */
    public DataRecord(DataRecord parent) {
        if (parent != null) {
            this.recordSize = parent.recordSize;
            this.byteCount = parent.byteCount;
        }
    }

    public final long getRecordSize() {
        return recordSize;
    }

    public final void setRecordSize(long value) {
        recordSize = value;
    }

    public final int getByteCount() {
        return byteCount;
    }

    public final void setByteCount(int value) {
        byteCount = value;
    }
}
