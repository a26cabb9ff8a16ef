/*
 * Mutable 3D point with public float coordinates. Its cloning entry points, copy, clone, Clone and
 * CloneTo, all go through copyTo, so every copy is by value. Equality and hashing both use the
 * three coordinates.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class Point3D extends PropertyBase {
    public float x;
    public float y;
    public float z;

    public Point3D() {
    }

    /**
     * Overwrites the target's fields; the target must be non-null.
     */
    public void copyTo(Point3D target) {
        target.x = this.x;
        target.y = this.y;
        target.z = this.z;
    }

    public Point3D copy() {
        Point3D clone = new Point3D();
        this.copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(this.x, this.y, this.z);
    }

    private boolean isSame(Point3D obj) {
        // Exact float comparison, so a NaN coordinate never matches and 0.0 matches -0.0.
        return obj.x == this.x && obj.y == this.y && obj.z == this.z;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        } else if (ObjectHelper.areSame(this, obj)) {
            return true;
        } else if (!(obj instanceof Point3D)) {
            return false;
        } else {
            return this.isSame((Point3D) obj);
        }
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException when the target is not a Point3D.
        this.copyTo((Point3D) target);
    }
}
