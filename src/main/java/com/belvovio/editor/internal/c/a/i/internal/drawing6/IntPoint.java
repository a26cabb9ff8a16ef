/*
 * Mutable integer point with copying, cloning and value equality on both coordinates. Copies are
 * made through copyTo, which overwrites the target's fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class IntPoint extends CloneableBase {
    private int x;
    private int y;

    public IntPoint() {
    }

    public IntPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return this.x;
    }

    public void setX(int value) {
        this.x = value;
    }

    public int getY() {
        return this.y;
    }

    public void setY(int value) {
        this.y = value;
    }

    /** Moves the point by dx and dy. */
    public void offset(int dx, int dy) {
        setX(getX() + dx);
        setY(getY() + dy);
    }

    public void copyTo(IntPoint dst) {
        // dst must not be null; both of its coordinates are overwritten.
        dst.x = this.x;
        dst.y = this.y;
    }

    public IntPoint copy() {
        IntPoint dst = new IntPoint();
        this.copyTo(dst);
        return dst;
    }

    @Override
    public Object clone() {
        return this.copy();
    }


    private boolean equalsCoords(IntPoint point) {
        return point.x == this.x && point.y == this.y;
    }

    @Override
    public boolean equals(Object obj) {

        // With assertions enabled, null fails here; otherwise the check below returns false.
        assert obj != null;

        if (ReferenceHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ReferenceHelper.referenceEquals(this, obj)) {
            return true;
        }

        // Any IntPoint subclass is equal when the coordinates match.
        return (!(obj instanceof IntPoint))
                ? false
                : equalsCoords((IntPoint) obj);
    }

    /**
     * pointA must not be null, because equals is called on it.
     */
    public static boolean areEqual(IntPoint pointA, IntPoint pointB) {
        return pointA.equals(pointB);
    }

    @Override
    public int hashCode() {
        // Example: (1,2) gives 31*(31*0+1)+2 = 33; equal points always hash alike.
        int hash = 0;
        hash = 31 * hash + this.x;
        return 31 * hash + this.y;
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // target must be an IntPoint, or the cast throws ClassCastException.
        this.copyTo((IntPoint) target);
    }
}
