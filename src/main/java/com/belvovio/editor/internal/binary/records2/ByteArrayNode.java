package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;

/**
 * Binary node that stores array of bytes.
 */
public class ByteArrayNode extends DataRecord {
    /**
     * Array of bytes.
     */
    private byte[] bytes;

    /**
     * Creates node from existing record.
     *
     * @param record Record.
     */
    public ByteArrayNode(ColorRecord record) {
        // The bytes field starts null, so getBytes returns null until setBytes is called.
        super(record);
    }

    /**
     * Gets array of bytes.
     *
     * @return Array of bytes.
     */
    public final byte[] getBytes() {
        return bytes;
    }

    /**
     * Sets array of bytes.
     *
     * @param value Array of bytes.
     */
    public final void setBytes(byte[] value) {
        // Keeps the given reference; no copy is taken.
        this.bytes = value;
    }
}
