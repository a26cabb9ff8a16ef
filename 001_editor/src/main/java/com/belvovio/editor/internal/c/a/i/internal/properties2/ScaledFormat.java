/*
 * Holds an item count, separate X and Y ratios and a Geometry spec, and exposes bits 14 and 15 of
 * the inherited flags but no low-byte accessor. The ratios are independent floats with no check,
 * so a zero or negative ratio is kept as given. The spec object is fixed at construction:
 * copySpecTo refills it, and getSpec hands out the live instance.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.i.internal.resample.Geometry;

public class ScaledFormat extends FlagRecord {
    private int count;
    private float ratioX;
    private float ratioY;
    private Geometry spec;

    public ScaledFormat(PropertyRecord source) {
        super(source);
        spec = new Geometry();
    }

    public final boolean isBit14() {
        return testFlag(14);
    }

    public final void setBit14(boolean value) {
        setFlag(14, value);
    }

    public final boolean isBit15() {
        return testFlag(15);
    }

    public final void setBit15(boolean value) {
        setFlag(15, value);
    }

    public final float getRatioX() {
        return ratioX;
    }

    public final void setRatioX(float value) {
        ratioX = value;
    }

    public final float getRatioY() {
        return ratioY;
    }

    public final void setRatioY(float value) {
        ratioY = value;
    }

    public final Geometry getSpec() {
        return spec;
    }

    public final void copySpecTo(Geometry value) {
        value.copyTo(spec);
    }

    public final int getItemCount() {
        return count;
    }

    public final void setItemCount(int value) {
        count = value;
    }
}
