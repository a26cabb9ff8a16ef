/*
 * Holds an anchored layout record. It wraps a PropertyRecord through the FlagRecord base, and
 * exposes bit 14 and the low byte of the inherited flags. It also keeps two indices, a float
 * scale, an extent and an Array2 anchor as plain fields. None of these fields is checked, so
 * callers decide their ranges.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class AnchoredFormat extends FlagRecord {
    private int firstIndex;
    private int secondIndex;
    private float scale;
    private int extent;
    private Array2 anchor;

    public AnchoredFormat(PropertyRecord source) {
        super(source);
    }

    /**
     * Bit 14 and the low byte live in the inherited flag storage, not in this class's own fields.
     */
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

    public final float getScale() {
        return scale;
    }

    public final void setScale(float value) {
        scale = value;
    }

    public final int getFirstIndex() {
        return firstIndex;
    }

    public final void setFirstIndex(int value) {
        firstIndex = value;
    }

    public final int getSecondIndex() {
        return secondIndex;
    }

    public final void setSecondIndex(int value) {
        secondIndex = value;
    }

    public final int getExtent() {
        return extent;
    }

    public final void setExtent(int value) {
        extent = value;
    }

    public final Array2 getAnchor() {
        return anchor;
    }

    public final void setAnchor(Array2 value) {
        anchor = value;
    }
}
