/*
 * Groups a long position, an int count and a byte payload on one DataRecord child. Each is set on
 * its own and nothing ties count to the payload length.
 */
package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class SizedBlock extends DataRecord {

    private long position;

    public final long getPosition16() {
        return position;
    }

    public final void setPosition16(long value) {
        position = value;
    }

    private int count;

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    /**
     * Null until setPayload, and the getter returns that same array.
     */
    private byte[] payload;

    public final byte[] getPayload() {
        return payload;
    }

    public final void setPayload(byte[] value) {
        payload = value;
    }

    public SizedBlock(DataRecord parent) {
        super(parent);
    }
}
