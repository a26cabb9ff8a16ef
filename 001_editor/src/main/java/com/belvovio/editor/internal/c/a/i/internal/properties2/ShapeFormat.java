/*
 * Ties a shape record's size to its bit 14 flag. The size and count getters both derive their
 * result from the flag, and both setters accept only the one value that matches the current flag
 * state. It also holds X and Y offsets and an inner Geometry that is created in the constructor
 * and refilled in place. Because the check reads bit 14 at call time, set the flag before the
 * size.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.i.internal.resample.Geometry;

public class ShapeFormat extends FlagRecord {
    // Record size is 28 when bit 14 is set, otherwise 36.
    private static final int WIDE_VALUE = 36;
    private static final int NARROW_VALUE = 28;
    private static final int WIDE_ALT_VALUE = 36;
    private static final int NARROW_ALT_VALUE = 28;
    private float offsetX;
    private float offsetY;
    private Geometry innerSpec;

    public ShapeFormat(PropertyRecord source) {
        super(source);
        innerSpec = new Geometry();
    }

    @Override
    public int getCount() {
        return isBit14() ? NARROW_ALT_VALUE : WIDE_ALT_VALUE;
    }

    @Override
    public void setCount(int value) {
        // Applies the same check as setSize and writes through the base setSize. For example, with
        // bit 14 clear, 36 passes and 28 throws InvalidDataException.
        if (!isBit14() && value == WIDE_VALUE || isBit14() && value == NARROW_VALUE)
            super.setSize(value);
        else
            throw new InvalidDataException("Invalid value");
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

    @Override
    public int getSize() {
        return isBit14() ? NARROW_VALUE : WIDE_VALUE;
    }

    @Override
    public void setSize(int value) {
        // With bit 14 set, only 28 passes. The base then stores the value, but getSize still
        // derives its result from the flag.
        if (!isBit14() && value == WIDE_VALUE || isBit14() && value == NARROW_VALUE)
            super.setSize(value);
        else
            throw new InvalidDataException("Invalid value");
    }

    public final float getOffsetX() {
        return offsetX;
    }

    public final void setOffsetX(float value) {
        offsetX = value;
    }

    public final float getOffsetY() {
        return offsetY;
    }

    public final void setOffsetY(float value) {
        offsetY = value;
    }

    public final Geometry getInnerSpec() {
        return innerSpec;
    }

    public final void copyInnerSpecTo(Geometry value) {
        value.copyTo(innerSpec);
    }
}
