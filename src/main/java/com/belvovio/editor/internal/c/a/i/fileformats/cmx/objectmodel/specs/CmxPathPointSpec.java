/*
 * Stores one point of a path: float coordinates, an integer jump type, a closed-path flag and an
 * integer bezier order. It can be built empty, with zeros and false, or with all five values at
 * once, and every field also has a setter. equals and hashCode use all five fields.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs;

import com.belvovio.editor.internal.cmx.io.ObjectStringifier;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;

public class CmxPathPointSpec {
    private float x;
    private float y;
    private int jumpType;
    private boolean closedPath;
    private int bezierOrder;

    public CmxPathPointSpec() {
    }

    /**
     * Takes the fields in declaration order, so the two ints and the boolean between them must be
     * passed in that order.
     */
    public CmxPathPointSpec(float x, float y, int jumpType, boolean closedPath, int bezierOrder) {
        this.x = x;
        this.y = y;
        this.jumpType = jumpType;
        this.closedPath = closedPath;
        this.bezierOrder = bezierOrder;
    }

    public final float getX() {
        return x;
    }

    public final void setX(float value) {
        x = value;
    }

    public final float getY() {
        return y;
    }

    public final void setY(float value) {
        y = value;
    }

    public final int getJumpType() {
        return jumpType;
    }

    public final void setJumpType(int value) {
        jumpType = value;
    }

    public final boolean isClosedPath() {
        return closedPath;
    }

    public final void setClosedPath(boolean value) {
        closedPath = value;
    }

    public final int getBezierOrder() {
        return bezierOrder;
    }

    public final void setBezierOrder(int value) {
        bezierOrder = value;
    }

    @Override
    public String toString() {
        return ObjectStringifier.toFormattedString(this);
    }

    //region System.Object
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CmxPathPointSpec)) return false;

        CmxPathPointSpec that = (CmxPathPointSpec) o;

        // Float.compare counts NaN as equal to NaN and 0.0f as unequal to -0.0f, which differs
        // from the == operator.
        if (Float.compare(that.x, x) != 0) return false;
        if (Float.compare(that.y, y) != 0) return false;
        if (jumpType != that.jumpType) return false;
        if (bezierOrder != that.bezierOrder) return false;
        if (closedPath != that.closedPath) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Each step is (397 * result) ^ fieldHash; jumpType and bezierOrder enter as raw ints,
        // while closedPath goes through BooleanHelper.toInt32.
        int result = SingleHelper.hashCode(x);
        result = 397 * result ^ SingleHelper.hashCode(y);
        result = 397 * result ^ jumpType;
        result = 397 * result ^ BooleanHelper.toInt32(closedPath);
        result = 397 * result ^ bezierOrder;
        return result;
    }
    //endregion
}
