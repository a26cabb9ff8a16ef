/*
 * Wraps one byte array on a DataRecord child. The array stays null until setData, and the getter
 * hands back the stored reference itself.
 */
package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class FrameRecord extends DataRecord {
    private byte[] data;

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    public FrameRecord(DataRecord parent) {
        super(parent);
    }
}
