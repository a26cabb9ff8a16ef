/*
 * Stores a float point as an X, Y record that converts to and from PointF2, with value equality,
 * hashing, a text form and a fixed size of 8, the space of two 4-byte floats.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class PointRecord extends AbstractRecord {
    private float y;

    public PointRecord() {
    }

    /**
     * Copies both coordinates from the given point; a null point throws NullPointerException.
     */
    public PointRecord(PointF2 point) {
        this.x = point.getX();
        this.y = point.getY();
    }

    public final float getY() {
        return this.y;
    }

    public final void setY(float value) {
        this.y = value;
    }

    private float x;

    public final float getX() {
        return this.x;
    }

    public final void setX(float value) {
        this.x = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("X: {0}, Y: {1}", new Object[]{this.x, this.y});
    }

    private boolean equalsPoint(PointRecord other) {
        // Coordinates are compared through SingleUtils.isEqual rather than with ==.
        return SingleUtils.isEqual(this.x, other.x)
                && SingleUtils.isEqual(this.y, other.y);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) return false;
        if (ObjectHelper.areSame(this, obj)) return true;
        // The class is final, so this instance check admits only PointRecord.
        if (!TypeHelper.isInstance2(obj, PointRecord.class)) return false;
        return equalsPoint((PointRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        hashCode = (hashCode * 397) ^ SingleUtils.getHashCode(this.x);
        hashCode = (hashCode * 397) ^ SingleUtils.getHashCode(this.y);
        return hashCode;
    }

    @Override
    public PointF2 toPointF() {
        // Returns a new PointF2 on each call built from the primitive fields, so changes to it do
        // not reach this record.
        return new PointF2(this.x, this.y);
    }

    @Override
    public int size() {
        return 8;
    }
}
