/*
 * Holds three mutable points and supports copying, cloning and value equality over them. The copy
 * methods write values into existing PointF2 objects rather than swapping references. copyFirstTo
 * and the matching methods write the argument into this triangle, while copyFrom, duplicate and
 * CloneTo write this triangle into another one.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class Triangle extends CloneableBase {
    private PointF2 first = new PointF2();
    private PointF2 second = new PointF2();
    private PointF2 third = new PointF2();

    public Triangle() {
    }

    public PointF2 getFirst() {
        return first;
    }

    public void copyFirstTo(PointF2 point) {
        point.copyTo(this.first);
    }

    public PointF2 getSecond() {
        return second;
    }

    public void copySecondTo(PointF2 point) {
        point.copyTo(this.second);
    }

    public PointF2 getThird() {
        return third;
    }

    public void copyThirdTo(PointF2 point) {
        point.copyTo(this.third);
    }

    public void copyFrom(Triangle triangle) {
        // Writes this triangle's three points into the argument's point objects.
        this.first.copyTo(triangle.first);
        this.second.copyTo(triangle.second);
        this.third.copyTo(triangle.third);
    }

    public Triangle duplicate() {
        Triangle duplicate = new Triangle();
        copyFrom(duplicate);
        return duplicate;
    }

    private boolean equalsPoints(Triangle triangle) {
        return ReferenceHelper.areEqual(triangle.first, this.first) &&
                ReferenceHelper.areEqual(triangle.second, this.second) &&
                ReferenceHelper.areEqual(triangle.third, this.third);
    }

    @Override
    public boolean equals(Object obj) {
        if (ReferenceHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ReferenceHelper.referenceEquals(this, obj)) {
            return true;
        }

        // Any object that is not a Triangle compares unequal. Triangles are equal when all three
        // points match in the same positions.
        return !(obj instanceof Triangle) ? false : equalsPoints((Triangle) obj);
    }

    @Override
    public int hashCode() {
        // OR-ing the three point hashes ignores their order, so triangles holding the same points
        // in any order share a hash.
        return this.second.hashCode() | this.third.hashCode() | this.first.hashCode();
    }

    public static boolean equal(Triangle triangle1, Triangle triangle2) {
        // triangle1 must not be null, because its equals method is called.
        return triangle1.equals(triangle2);
    }

    @Override
    public Object Clone() {
        return duplicate();
    }

    @Override
    public void CloneTo(Object destination) {
        copyFrom((Triangle) destination);
    }
}
