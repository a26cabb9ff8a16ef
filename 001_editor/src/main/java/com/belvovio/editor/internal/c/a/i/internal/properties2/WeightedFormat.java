/*
 * Holds an item count, a float weight, an int mode and a target Array2. It exposes bits 11, 13, 14
 * and 15 of the inherited flags, the widest set among these records, but has no low-byte accessor.
 * Each flag accessor passes a fixed bit number to the base's testFlag or setFlag, so these bits
 * are kept apart from the plain fields. The fields are stored without checks.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class WeightedFormat extends FlagRecord {
    private int count;
    private float weight;
    private int mode;
    private Array2 target;

    public WeightedFormat(PropertyRecord source) {
        super(source);
    }

    public final boolean isBit15() {
        return testFlag(15);
    }

    public final void setBit15(boolean value) {
        setFlag(15, value);
    }

    public final boolean isBit14() {
        return testFlag(14);
    }

    public final void setBit14(boolean value) {
        setFlag(14, value);
    }

    public final boolean isBit13() {
        return testFlag(13);
    }

    public final void setBit13(boolean value) {
        setFlag(13, value);
    }

    public final boolean isBit11() {
        return testFlag(11);
    }

    public final void setBit11(boolean value) {
        setFlag(11, value);
    }

    public final int getItemCount() {
        return count;
    }

    public final void setItemCount(int value) {
        count = value;
    }

    public final float getWeight() {
        return weight;
    }

    public final void setWeight(float value) {
        weight = value;
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int value) {
        mode = value;
    }

    public final Array2 getTarget() {
        return target;
    }

    public final void setTarget(Array2 value) {
        target = value;
    }
}
