package com.belvovio.editor.internal.c.a.s.internal.common;

import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

/**
 * Base of the typed metafile escape records (binary/records2): an escape record whose argb holds
 * the escape function and whose tint holds the escape's byte count; the record size (in 16-bit
 * words) is the record's offset, as the WMF reader stores it.
 */
public class DataRecord extends ColorRecord {

    /**
     * Starts an escape record from the plain record the reader has read (offset, size, position).
     */
    public DataRecord(RecordBase value) {
        super(value);
    }

    /**
     * Takes over the record size, escape function and byte count of the given record.
     */
    public DataRecord(ColorRecord parent) {
        super(parent);
    }

    public final long getRecordSize() {
        return getOffset();
    }

    public final int getByteCount() {
        return getTint();
    }

    public final void setByteCount(int value) {
        setTint(value);
    }
}
