/*
 * Wraps a copied record as a ValueProperty and adds position data: a rotation derived from the
 * high byte of the flags, two RectangleF2 values and an integer z.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2;

public class PositionSettings extends ValueProperty {

    public PositionSettings(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    /**
     * getHighByte masks the flags with 0xFF00 and shifts right by 8, so flags 0x1A00 give byte
     * 0x1A; TypeHelper.toInt then derives the result from that byte with argument 6.
     */
    public final int getRotation() {
        return TypeHelper.toInt(this.getHighByte(), 6);
    }

    private RectangleF2 x = new RectangleF2();

    public final RectangleF2 getX() {
        return this.x.copy();
    }

    /**
     * Setter and getter both go through copy() and never store or return the caller's object or
     * the field itself; a null value throws NullPointerException.
     */
    public final void setX(RectangleF2 value) {
        this.x = value.copy();
    }

    private RectangleF2 y = new RectangleF2();

    public final RectangleF2 getY() {
        return this.y.copy();
    }

    public final void setY(RectangleF2 value) {
        this.y = value.copy();
    }

    private int z;

    public final int getZ() {
        return this.z;
    }

    public final void setZ(int value) {
        this.z = value;
    }
}
