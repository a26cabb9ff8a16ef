/*
 * Rotation record: an active switch in bit 14 of the flags word, access to the low flag byte, and
 * one owned rectangle. It also keeps an angle limited to [0, 360) and an offset limited to [-360,
 * 360]. A setter whose range check fails throws and keeps the previous value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

public final class RotationObject extends FlagRecord {
    /**
     * Final and shared: getMatrix returns this instance, and setMatrix copies into it with
     * CloneTo.
     */
    private final RectangleF2 matrix = new RectangleF2();
    private float angle;
    private float offset;

    public RotationObject(PdfObject o) {
        super(o);
    }

    public boolean isActive() {
        return isBitSet(14);
    }

    public void setActive(boolean value) {
        setBit(14, value);
    }

    public byte getFlagBits() {
        return getFlagByte();
    }

    public void setFlagBits(byte value) {
        setFlagByte(value);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float value) {
        // 0 is accepted and 360 is rejected, so 359.9 is the largest allowed angle. A NaN fails
        // both comparisons and is stored.
        if (value < 0 || value >= 360) {
            throw new ArgumentOutOfRangeException("value");
        }

        angle = value;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float value) {
        // Both ends are inclusive: -360 and 360 are accepted, while 360.5 throws.
        if (value < -360 || value > 360) {
            throw new ArgumentOutOfRangeException("value");
        }

        offset = value;
    }

    public RectangleF2 getMatrix() {
        return matrix;
    }

    public void setMatrix(RectangleF2 value) {
        value.CloneTo(matrix);
    }
}
