package com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2;

import com.belvovio.editor.internal.c.a.i.internal.properties2.FlagRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;

/**
 * The EMF+ SetInterpolationMode record (type 0x4021): no data after its header; the mode is the
 * low byte of the flags.
 */
public class SpanRecord extends FlagRecord {
    public SpanRecord(PropertyRecord record) {
        super(record);
    }

    /**
     * The interpolation mode: the low byte of the flags.
     */
    public final byte getValue() {
        return getLowByte();
    }
}
