/*
 * Rectangle-like value in which start is the origin and end serves as the extent; getCombined and
 * intersect both treat start + end as the far corner. It copies by value through copyTo, copy and
 * the clone methods, and equals and hashCode both use the two points.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class BoundsF extends PropertyBase {
    public PointF3 start = new PointF3();
    public PointF3 end = new PointF3();

    public BoundsF() {
    }

    /**
     * Copies the given points into the fields' own instances, so later changes to the arguments do
     * not reach this object.
     */
    public BoundsF(PointF3 start, PointF3 end) {
        start.copyTo(this.start);
        end.copyTo(this.end);
    }

    public BoundsF(float x1, float y1, float x2, float y2) {
        this.start = new PointF3(x1, y1);
        this.end = new PointF3(x2, y2);
    }

    public final PointF3 getCombined() {
        return PointF3.add(start, end);
    }

    public static boolean areEqual(BoundsF a, BoundsF b) {
        return PointF3.isEqual(a.start, b.start) && PointF3.isEqual(a.end, b.end);
    }

    public static boolean areNotEqual(BoundsF a, BoundsF b) {
        return !areEqual(a, b);
    }

    /**
     * The intersection's origin is the larger of the two starts and its far corner the smaller of
     * the two far corners; the stored end is their difference. For example, (0,0)+(10,10) and
     * (5,5)+(10,10) give start (5,5), far corner (10,10) and end (5,5). Inputs that do not overlap
     * give a negative component.
     */
    public static BoundsF intersect(BoundsF first, BoundsF second) {
        PointF3 startPoint = PointF3.max(first.start.copy(), second.start.copy()).copy();
        PointF3 endPoint = PointF3.min(PointF3.add(first.start, first.end).copy(),
                PointF3.add(second.start, second.end).copy()).copy();

        return new BoundsF(startPoint.copy(),
                PointF3.subtract(endPoint, startPoint).copy());
    }

    public void copyTo(BoundsF destination) {
        start.copyTo(destination.start);
        end.copyTo(destination.end);
    }

    public BoundsF copy() {
        BoundsF copy = new BoundsF();
        copyTo(copy);
        return copy;
    }

    private boolean equalsBounds(BoundsF other) {
        return ObjectHelper.areEqual(other.start, start) && ObjectHelper.areEqual(other.end, end);
    }

    @Override
    public int hashCode() {
        return HashUtil.combine(start, end);
    }

    @Override
    public boolean equals(Object obj) {
        // Null or a non-BoundsF argument is unequal and the same instance is equal; otherwise both
        // points are compared.
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;

        if (!(obj instanceof BoundsF))
            return false;

        return equalsBounds((BoundsF) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((BoundsF) target);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
