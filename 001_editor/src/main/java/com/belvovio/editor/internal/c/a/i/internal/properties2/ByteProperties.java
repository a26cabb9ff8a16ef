/*
 * Keeps a 4-bit value in bits 8-11 of the shared record flags, plus a Geometry object that the
 * record owns from construction and updates in place.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.Geometry;

public class ByteProperties extends ByteRecord {
    private Geometry geometry;

    public ByteProperties(PropertyRecord record) {
        super(record);

        geometry = new Geometry();
    }

    public final byte getValue() {
        return TypeHelper.toByte(Byte.valueOf(getHighNibble()), 6);
    }

    public final void setValue(byte value) {
        setHighNibble(value);
    }

    public final Geometry getGeometry() {
        return geometry;
    }

    public final void setGeometry(Geometry value) {
        // The held instance is passed to copyTo instead of replacing the field, so a Geometry
        // returned earlier by getGeometry stays the current one; a null value throws
        // NullPointerException.
        value.copyTo(geometry);
    }
}
