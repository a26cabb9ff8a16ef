/*
 * Holds a float ratio, an item count and a target Array2, and exposes bits 11 and 14 and the low
 * byte of the inherited flags. All three fields are plain storage with no checks, so a zero or
 * negative count, a NaN ratio and a null target are all kept as given.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class RatioFormat extends FlagRecord {
    private float ratio;
    private int count;
    private Array2 target;

    public RatioFormat(PropertyRecord source) {
        super(source);
    }

    public final byte getRawByte() {
        return getLowByte();
    }

    public final void setRawByte(byte value) {
        setLowByte(value);
    }

    public final boolean isBit14() {
        return testFlag(14);
    }

    public final void setBit14(boolean value) {
        setFlag(14, value);
    }

    public final boolean isBit11() {
        return testFlag(11);
    }

    public final void setBit11(boolean value) {
        setFlag(11, value);
    }

    public final float getRatio() {
        return ratio;
    }

    public final void setRatio(float value) {
        ratio = value;
    }

    public final int getItemCount() {
        return count;
    }

    public final void setItemCount(int value) {
        count = value;
    }

    public final Array2 getTarget() {
        return target;
    }

    public final void setTarget(Array2 value) {
        target = value;
    }
}
