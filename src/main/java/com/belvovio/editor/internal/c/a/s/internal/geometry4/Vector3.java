/*
 * Holds a mutable three-component float vector with static helpers that return new vectors for
 * sums, differences, scaling, dot and cross products. normalize, copy and the clone methods all
 * return new objects, while copyTo writes the three fields of an existing one.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class Vector3 extends PropertyBase {
    public Vector3() {
    }

    /**
     * Sets all three components to the same value; new Vector3(0) is the zero vector.
     */
    public Vector3(float value) {
        setX(value);
        setY(value);
        setZ(value);
    }

    public Vector3(float x, float y, float z) {
        setX(x);
        setY(y);
        setZ(z);
    }

    private float x;

    public final float getX() {
        return x;
    }

    public final void setX(float value) {
        x = value;
    }

    private float y;

    public final float getY() {
        return y;
    }

    public final void setY(float value) {
        y = value;
    }

    private float z;

    public final float getZ() {
        return z;
    }

    public final void setZ(float value) {
        z = value;
    }

    public final float length() {
        return (float) MathHelper.sqrt(getX() * getX() + getY() * getY() + getZ() * getZ());
    }

    public static Vector3 up() {
        return new Vector3(0, 1, 0);
    }

    /**
     * Divides each component by the length; for example, (3,4,0) has length 5 and gives
     * (0.6,0.8,0). A zero length gives (0,0,0) instead of dividing by zero, and so does a NaN
     * length, since NaN > 0 is false.
     */
    public final Vector3 normalize() {
        float length = (float) MathHelper.sqrt(getX() * getX() + getY() * getY() + getZ() * getZ());
        if (length > 0) {
            return new Vector3(getX() / length, getY() / length, getZ() / length);
        }
        return new Vector3(0);
    }

    public static Vector3 negate(Vector3 value) {
        return new Vector3(-value.getX(), -value.getY(), -value.getZ());
    }

    public static Vector3 add(Vector3 value1, Vector3 value2) {
        return new Vector3(value1.getX() + value2.getX(), value1.getY() + value2.getY(),
            value1.getZ() + value2.getZ());
    }

    public static Vector3 subtract(Vector3 value1, Vector3 value2) {
        return new Vector3(value1.getX() - value2.getX(), value1.getY() - value2.getY(),
            value1.getZ() - value2.getZ());
    }

    public static Vector3 scale(Vector3 value1, float value2) {
        return new Vector3(value1.getX() * value2, value1.getY() * value2, value1.getZ() * value2);
    }

    /**
     * Same result as the other scale overload, with the factor first.
     */
    public static Vector3 scale(float value1, Vector3 value2) {
        return new Vector3(value2.getX() * value1, value2.getY() * value1, value2.getZ() * value1);
    }

    public static float dot(Vector3 value1, Vector3 value2) {
        return value1.getX() * value2.getX() + value1.getY() * value2.getY() + value1.getZ() * value2.getZ();
    }

    /**
     * Right-handed cross product: cross((1,0,0),(0,1,0)) gives (0,0,1), and swapping the arguments
     * negates the result.
     */
    public static Vector3 cross(Vector3 value1, Vector3 value2) {
        return new Vector3(
            value1.getY() * value2.getZ() - value1.getZ() * value2.getY(),
            value1.getZ() * value2.getX() - value1.getX() * value2.getZ(),
            value1.getX() * value2.getY() - value1.getY() * value2.getX());
    }

    /**
     * Writes the target's fields directly, so obj must be non-null; this object is unchanged.
     */
    public void copyTo(Vector3 obj) {
        obj.x = x;
        obj.y = y;
        obj.z = z;
    }

    public Vector3 copy() {
        Vector3 d = new Vector3();
        this.copyTo(d);
        return d;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsVector(Vector3 vector3) {
        return true;
    }

    @Override
    public int hashCode() {
        // Hash is built from the three components.
        return HashUtil.combine(x, y, z);
    }

    @Override
    public boolean equals(Object obj) {
        // Null and non-Vector3 arguments are unequal, the same reference is equal, and any other
        // Vector3 is decided by equalsVector.
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if ((!(obj instanceof Vector3))) {
            return false;
        }
        return equalsVector((Vector3) obj);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // obj must be a Vector3; anything else throws ClassCastException at the cast.
        this.copyTo((Vector3) obj);
    }
}
