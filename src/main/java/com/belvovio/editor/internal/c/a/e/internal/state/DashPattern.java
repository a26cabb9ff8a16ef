/*
 * Stores a float array of dashes beside a separate dashCount; the two are set independently, so
 * nothing here keeps the count equal to the array length.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class DashPattern extends ModelElement {
    private float[] dashes;
    private int dashCount;

    public final float[] getDashes() {
        return dashes;
    }

    public final void setDashes(float[] dashes) {
        this.dashes = dashes;
    }

    public final int getDashCount() {
        return dashCount;
    }

    public final void setDashCount(int dashCount) {
        this.dashCount = dashCount;
    }
}
