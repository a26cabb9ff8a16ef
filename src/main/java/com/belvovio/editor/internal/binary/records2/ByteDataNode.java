package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;

/**
 * Binary node that stores byte array.
 */
public class ByteDataNode extends DataRecord {
    /**
     * Byte array.
     */
    private byte[] data;

    /**
     * Creates node from existing record.
     *
     * @param record Record.
     */
    public ByteDataNode(ColorRecord record) {
        // The data array stays null until setData is called.
        super(record);
    }

    /**
     * Gets byte array.
     *
     * @return Byte array.
     */
    public final byte[] getData() {
        return data;
    }

    /**
     * Sets byte array.
     *
     * @param value Byte array.
     */
    public final void setData(byte[] value) {
        // Keeps the caller's array reference; no copy is made.
        data = value;
    }
}
