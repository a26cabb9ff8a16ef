/*
 * Stores an eight-byte timestamp as the record body. It defaults to the current time on
 * construction and converts to and from a byte-swapped 64-bit form on read and write.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;

public class DateTimeRecord extends Record {
    /**
     * Values are copied into this instance rather than replacing it, so the same object is kept
     * for the record's life.
     */
    private DateTimeValue dateTime = new DateTimeValue();

    public DateTimeRecord() {
        this.getHeader().setRecordType(12011);
        DateTimeValue.now().copyTo(this.dateTime);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        try {
            MiscUtils.fromSwappedLong(reader.readInt64()).copyTo(this.dateTime);
        } catch (RuntimeException ex) {
            MiscUtils.ignoreException(ex);
            DateTimeValue.fromBinary(0L).copyTo(this.dateTime);
        }

    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeLong(MiscUtils.toSwappedLong(this.dateTime));
    }

    @Override
    public int getRecordSize() {
        // Always eight bytes, matching the single 64-bit value written.
        return 8;
    }
}
