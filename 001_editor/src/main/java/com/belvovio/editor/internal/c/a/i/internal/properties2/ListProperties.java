/*
 * Reads a filled bit and a 15-bit value from the shared flags, and keeps an array of rectangle
 * segments.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;

public class ListProperties extends ElementRecord {
    private IntRectangle[] segments;

    public ListProperties(PropertyRecord record) {
        super(record);
    }

    public final boolean isFilled() {
        return (getFlags() & 0x80) > 0;
    }

    /**
     * Low 15 bits of the flags.
     */
    public final short getValue() {
        // The mask also covers bit 7, so the filled bit is part of the value: flags 0x8085 give
        // value 133 and isFilled true.
        return (short) (getFlags() & 0x7FFF);
    }

    public final IntRectangle[] getSegments() {
        return segments;
    }

    public final void setSegments(IntRectangle[] value) {
        segments = value;
    }
}
