/*
 * Holds horizontal and vertical scales and an extra box, and derives its reported size and offset
 * from a small/large switch in inherited bit 14. Set that bit with setSmall before calling
 * setSize, because the setter only accepts the size that matches the current switch.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box;

public class DimensionBlock extends BaseRecord2 {
    private float horizontalScale;

    public final float getHorizontalScale() {
        return horizontalScale;
    }

    public final void setHorizontalScale(float horizontalScale) {
        this.horizontalScale = horizontalScale;
    }

    private float verticalScale;

    public final float getVerticalScale() {
        return verticalScale;
    }

    public final void setVerticalScale(float verticalScale) {
        this.verticalScale = verticalScale;
    }

    private final Box extra = new Box();

    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box getExtra() {
        return extra;
    }

    public final void copyExtraInto(Box outTransform) {
        outTransform.copyFrom(extra);
    }

    /**
     * Ignores any stored value: returns 28 when bit 14 is set and 36 when it is clear.
     */
    @Override
    public int getSize() {
        return isSmall() ? SMALL_SIZE : LARGE_SIZE;
    }

    /**
     * Accepts only the size for the current mode. With bit 14 set, setSize(28) is passed on and
     * setSize(36) throws InvalidDataException; with the bit clear the reverse holds.
     */
    @Override
    public void setSize(int value) {
        if (isSmall() && value == SMALL_SIZE) {
            super.setSize(value);
        } else if (!isSmall() && value == LARGE_SIZE) {
            super.setSize(value);
        } else {
            throw new InvalidDataException("Invalid value");
        }
    }

    /**
     * Like getSize, computed from bit 14 alone: 28 when small, 36 otherwise.
     */
    @Override
    public int getOffset() {
        return isSmall() ? SMALL_SIZE_ALT : LARGE_SIZE_ALT;
    }

    @Override
    public void setOffset(int value) {
        if (isSmall() && value == SMALL_SIZE) {
            super.setSize(value);
        } else if (!isSmall() && value == LARGE_SIZE) {
            super.setSize(value);
        } else {
            throw new InvalidDataException("Invalid value");
        }
    }

    public final boolean isSmall() {
        return this.getBit(14);
    }

    public final void setSmall(boolean value) {
        this.setBit(14, value);
    }

    public final byte getFlagByte() {
        return this.getByteValue();
    }

    public final void setFlagByte(byte value) {
        this.setByteValue(value);
    }

    /**
     * Both pairs of constants hold the same numbers, so size and offset report equal values in
     * either mode.
     */
    private static final int SMALL_SIZE = 28;
    private static final int LARGE_SIZE = 36;

    private static final int SMALL_SIZE_ALT = 28;
    private static final int LARGE_SIZE_ALT = 36;

    public DimensionBlock(BaseRecord parent) {
        super(parent);
    }
}
