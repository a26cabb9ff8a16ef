/*
 * A mutable three-component float vector with value equality, copying and cloning. add returns a
 * new vector whose components are summed through MathHelper.add. Both clone methods return a fresh
 * copy made by duplicate.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class Vector3 extends PropertyBase {
    public float x;
    public float y;
    public float z;

    /**
     * ZERO is a single shared instance, and the static block sets each of its components to 0.
     */
    public static final Vector3 ZERO = new Vector3();

    public Vector3() {
    }

    static {
        ZERO.x = 0;
        ZERO.y = 0;
        ZERO.z = 0;
    }

    public static Vector3 add(Vector3 left, Vector3 right) {
        Vector3 result = new Vector3();
        result.x = MathHelper.add(left.x, right.x);
        result.y = MathHelper.add(left.y, right.y);
        result.z = MathHelper.add(left.z, right.z);
        return result;
    }

    public void copyTo(Vector3 target) {
        target.x = this.x;
        target.y = this.y;
        target.z = this.z;
    }

    public Vector3 duplicate() {
        Vector3 clone = new Vector3();
        this.copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    /**
     * Uses exact float comparison, so 0.0 equals -0.0 but a NaN component never matches.
     */
    private boolean isEqualTo(Vector3 other) {
        return
                other.x == this.x &&
                        other.y == this.y &&
                        other.z == this.z;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(x, y, z);
    }

    @Override
    public boolean equals(Object obj) {
        // Null gives false and the same reference gives true before any component check, so a
        // vector with a NaN component still equals itself.
        if (ObjectHelper.areSame(null, obj)) return false;
        if (ObjectHelper.areSame(this, obj)) return true;
        if (obj instanceof Vector3) {
            return isEqualTo((Vector3) obj);
        }

        return false;
    }

    @Override
    public Object Clone() {
        return duplicate();
    }

    @Override
    public void CloneTo(Object destination) {
        // The destination is cast to Vector3, so any other type throws ClassCastException.
        this.copyTo((Vector3) destination);
    }
}
