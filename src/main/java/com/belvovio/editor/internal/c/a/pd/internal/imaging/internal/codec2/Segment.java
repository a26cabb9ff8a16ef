/*
 * Holds start and end positions, a double weight and a ByteRasterBuffer payload as plain mutable
 * properties. Timeline creates these lazily through segmentAt, so a fresh one has zero positions,
 * zero weight and a null payload.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

public class Segment {

    private long start;
    private long end;
    private double weight;
    private ByteRasterBuffer payload;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public ByteRasterBuffer getPayload() {
        return payload;
    }

    public void setPayload(ByteRasterBuffer payload) {
        this.payload = payload;
    }
}
