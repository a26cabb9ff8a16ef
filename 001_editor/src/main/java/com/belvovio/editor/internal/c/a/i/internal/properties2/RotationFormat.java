/*
 * Holds an offset, a rotation angle and a Geometry spec, plus bit 14 and the low byte of the
 * inherited flags. Rotation is the only field with a range check. The spec is created once and
 * refilled in place through copySpecTo.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.resample.Geometry;

public class RotationFormat extends FlagRecord {
    private float offset;
    private float rotation;
    private Geometry spec;

    public RotationFormat(PropertyRecord source) {
        super(source);
        spec = new Geometry();
    }

    public final boolean isBit14() {
        return testFlag(14);
    }

    public final void setBit14(boolean value) {
        setFlag(14, value);
    }

    public final byte getRawByte() {
        return getLowByte();
    }

    public final void setRawByte(byte value) {
        setLowByte(value);
    }

    public final float getOffset() {
        return offset;
    }

    public final void setOffset(float value) {
        offset = value;
    }

    public final float getRotation() {
        return rotation;
    }

    public final void setRotation(float value) {
        // Both ends of the range are inclusive: -360 and 360 are stored, while 360.5 throws. NaN
        // fails both comparisons, so it is stored.
        if (value < -360 || value > 360)
            throw new ArgumentOutOfRangeException("value");
        rotation = value;
    }

    public final Geometry getSpec() {
        return spec;
    }

    public final void copySpecTo(Geometry value) {
        value.copyTo(spec);
    }
}
