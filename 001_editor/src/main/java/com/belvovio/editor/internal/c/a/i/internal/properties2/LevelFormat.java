/*
 * Holds a level number and one Geometry spec, and exposes bits 15 and 14 of the inherited flags;
 * it has no low-byte accessor.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.i.internal.resample.Geometry;

public class LevelFormat extends FlagRecord {
    private int level;
    private Geometry spec;

    public LevelFormat(PropertyRecord source) {
        super(source);
        // The spec is built here and kept for the record's life. copySpecTo refills it in place by
        // calling copyTo on the argument, so a null argument throws NullPointerException.
        spec = new Geometry();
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

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }

    public final Geometry getSpec() {
        return spec;
    }

    public final void copySpecTo(Geometry value) {
        value.copyTo(spec);
    }
}
