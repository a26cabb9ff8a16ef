/*
 * Holds an angle pair and a transform box for one record in a parent chain, with inherited bit 14
 * read and written as an active flag and the inherited byte value passed through as a flag byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box;

public class AngleBlock extends BaseRecord2 {
    public final boolean isActive() {
        return this.getBit(14);
    }

    public final void setActive(boolean value) {
        this.setBit(14, value);
    }

    public final byte getFlagByte() {
        return this.getByteValue();
    }

    public final void setFlagByte(byte value) {
        this.setByteValue(value);
    }

    private float startAngle;

    public final float getStartAngle() {
        return startAngle;
    }

    public final void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    private float endAngle;

    public final float getEndAngle() {
        return endAngle;
    }

    /**
     * Accepts -360 through 360 inclusive. Any other value throws ArgumentOutOfRangeException and
     * keeps the old value: 360 is stored, 360.5 is rejected. The start angle has no such check.
     */
    public final void setEndAngle(float value) {
        if (value < -360 || value > 360) {
            throw new ArgumentOutOfRangeException("value");
        }

        endAngle = value;
    }

    private final Box transform = new Box();

    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box getTransform() {
        return transform;
    }

    /**
     * Copies into the caller's box through copyFrom. getTransform instead returns the field
     * itself, so changes made through it show up in this record.
     */
    public final void copyTransformInto(Box z) {
        z.copyFrom(transform);
    }

    public AngleBlock(BaseRecord parent) {
        super(parent);
    }
}
