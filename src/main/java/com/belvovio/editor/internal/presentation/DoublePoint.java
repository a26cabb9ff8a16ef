/*
 * A mutable pair of double coordinates with value equality, conversions to and from the
 * float-based PointF2, a per-axis difference vector, and copy and clone helpers that all go
 * through copyTo.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class DoublePoint extends PropertyBase {

    /**
     * The x-coordinate.
     */
    private double x;

    /**
     * The y-coordinate.
     */
    private double y;

    public DoublePoint() {

    }

    /**
     * Default: 0
     */
    public final double getX() {
        return x;
    }

    /**
     * Default: 0
     */
    public final double getY() {
        return y;
    }

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Default: `X = 0 Y = 0`
     */
    @Override
    public String toString() {
        // The 0.# pattern prints at most one decimal digit per coordinate; for example, (3, 2.5)
        // prints X = 3 Y = 2.5.
        return StringHelper.format("X = {0:0.#} Y = {1:0.#}", new Object[]{Double.valueOf(x), Double.valueOf(y)});
    }

    public static PointF2 toVectorF(DoublePoint point) {
        // Narrows each coordinate to float, so any precision beyond float is lost.
        return new PointF2((float) point.x, (float) point.y);
    }

    public static DoublePoint fromVectorF(PointF2 point) {
        return new DoublePoint(point.getX(), point.getY());
    }

    public static Vector2D difference(DoublePoint first, DoublePoint second) {
        // Subtracts second from first on each axis; (5, 2) minus (1, 3) gives (4, -1).
        return new Vector2D(first.getX() - second.getX(), first.getY() - second.getY());
    }

    /**
     * Overwrites other with this point's coordinates; copy, clone, Clone and CloneTo all rely on
     * this method.
     */
    public void copyTo(DoublePoint other) {
        other.x = x;
        other.y = y;
    }

    public DoublePoint copy() {
        DoublePoint clone = new DoublePoint();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsPoint(DoublePoint o) {
        // Exact comparison with ==, so a point with a NaN coordinate equals no other point. equals
        // still returns true for the same object because the reference check runs first.
        return o.x == x && o.y == y;
    }

    @Override
    public int hashCode() {
        return HashUtil.combineHash(x, y);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof DoublePoint)) {
            return false;
        }

        return equalsPoint((DoublePoint) (obj));
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object o) {
        // o must be a DoublePoint, or the cast throws ClassCastException.
        copyTo((DoublePoint) o);
    }
}
