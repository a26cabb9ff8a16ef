/*
 * A mutable value of four doubles with public fields. It offers scaling, division, NaN filling,
 * narrowing to a float rectangle, and copying through copy, clone, Clone and CloneTo. Equality and
 * hashing use all four components.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class Vector4D extends PropertyBase {
    public static final Vector4D Zero = new Vector4D(0.0);

    public double x;
    public double y;
    public double z;
    public double w;

    public Vector4D() {
    }

    public Vector4D(double x, double y, double z, double w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public Vector4D(double a) {
        this.x = a;
        this.y = a;
        this.z = a;
        this.w = a;
    }

    /**
     * Works one component at a time, taking other's value where this one is NaN. For example,
     * (NaN, 2, NaN, 4) coalesced with (9, 9, 9, 9) gives (9, 2, 9, 4). other's value is used even
     * if it is also NaN.
     */
    public final Vector4D coalesce(Vector4D other) {
        return new Vector4D(DoubleUtils.isNaN(x) ? other.x : this.x,
                DoubleUtils.isNaN(y) ? other.y : this.y,
                DoubleUtils.isNaN(z) ? other.z : this.z,
                DoubleUtils.isNaN(w) ? other.w : this.w);
    }

    public static Vector4D multiply(Vector4D a, double b) {
        return new Vector4D(a.x * b, a.y * b, a.z * b, a.w * b);
    }

    /**
     * Dividing by zero follows IEEE rules, giving infinite or NaN components rather than throwing.
     */
    public static Vector4D divide(Vector4D a, double b) {
        return new Vector4D(a.x / b, a.y / b, a.z / b, a.w / b);
    }

    /**
     * Uses ==, so a vector with any NaN component is never equal to anything, itself included,
     * while 0.0 and -0.0 compare equal.
     */
    public static boolean equal(Vector4D a, Vector4D b) {
        return a.x == b.x && a.y == b.y && a.z == b.z && a.w == b.w;
    }

    /**
     * Each component is narrowed to float, so precision is lost and values beyond float range
     * become infinite.
     */
    public final RectangleF3 toVector4F() {
        return new RectangleF3((float) this.x, (float) this.y, (float) this.z, (float) this.w);
    }

    @Override
    public String toString() {
        return StringHelper.format("{0} {1} {2} {3}", x, y, z, w);
    }

    /**
     * Overwrites all four fields of target. The target must not be null.
     */
    public void copyTo(Vector4D target) {
        target.x = x;
        target.y = y;
        target.z = z;
        target.w = w;
    }

    public Vector4D copy() {
        Vector4D dest = new Vector4D();
        this.copyTo(dest);
        return dest;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsTo(Vector4D other) {
        return other.x == this.x && other.y == this.y && other.z == this.z && other.w == this.w;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(x, y, z, w);
    }

    @Override
    public boolean equals(Object obj) {
        // Null gives false and the same reference gives true before any component comparison. Any
        // object that is not a Vector4D gives false.
        if (ObjectHelper.areSame(null, obj)) return false;
        if (ObjectHelper.areSame(this, obj)) return true;
        if (!(obj instanceof Vector4D)) return false;
        return equalsTo((Vector4D) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * Casts target to Vector4D, so any other object type throws ClassCastException.
     */
    @Override
    public void CloneTo(Object target) {
        copyTo((Vector4D) target);
    }

}
