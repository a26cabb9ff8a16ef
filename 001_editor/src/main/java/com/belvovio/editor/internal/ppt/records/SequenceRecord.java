package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents the sequence number.
 */
public class SequenceRecord extends TimestampedAtom {

    public SequenceRecord() {
        this.getHeader().setVersion((byte) 1);
        this.getHeader().setRecordType(TypeHelper.toUnsignedInt(Integer.valueOf(1009), 9));
    }

    /**
     * Gets the sequence number.
     */
    public long getSequenceNumber() {
        return this.timestamp;
    }

    /**
     * Sets the sequence number.
     */
    public void setSequenceNumber(long value) {
        this.timestamp = value;
    }
}
