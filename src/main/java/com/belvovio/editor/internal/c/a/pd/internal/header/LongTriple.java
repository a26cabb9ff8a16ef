/*
 * Holds three unsigned 32-bit values decoded from the first twelve bytes of an array, stored as
 * longs so the full unsigned range fits, each open to change through its setter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.header;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

public class LongTriple {

    private long first;
    private long second;
    private long third;

    // Reads three consecutive unsigned 32-bit values.
    public LongTriple(byte[] data) {
        // The values come from bytes 0–3, 4–7 and 8–11, so the array needs at least twelve bytes;
        // any bytes beyond that are ignored.
        this.first = BitConverter2.toUInt32(data, 0);
        this.second = BitConverter2.toUInt32(data, 4);
        this.third = BitConverter2.toUInt32(data, 8);
    }

    public long getFirst() {
        return first;
    }

    public void setFirst(long value) {
        first = value;
    }

    public long getSecond() {
        return second;
    }

    public void setSecond(long value) {
        second = value;
    }

    public long getThird() {
        return third;
    }

    public void setThird(long value) {
        third = value;
    }
}
