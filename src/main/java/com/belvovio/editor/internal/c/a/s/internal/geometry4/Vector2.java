/*
 * Mutable two-component float vector. Getters and setters expose x and y, instance methods give
 * the length and a unit copy, and static helpers return a fresh vector for each sum, difference,
 * scaling and component-wise min or max without touching their inputs. copyTo writes straight into
 * another vector's fields, and copy, clone, Clone and CloneTo are all built on it.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;

/**
 * Two-component single-precision vector.
 */
public class Vector2 extends PropertyBase {

    private float x;
    private float y;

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

    /**
     * Euclidean length; (3, 4) gives 5.
     */
    public final float length() {
        float v = getX() * getX() + getY() * getY();
        return (float) MathHelper.sqrt(v);
    }

    /**
     * Returns a new vector and leaves the receiver unchanged: (3, 4) becomes (0.6, 0.8), while a
     * zero-length vector yields (0, 0) instead of dividing by zero.
     */
    public final Vector2 normalize() {
        float v = getX() * getX() + getY() * getY();

        float length = (float) MathHelper.sqrt(v);

        return length > 0 ? new Vector2(getX() / length, getY() / length) : new Vector2(0.f);
    }

    public static Vector2 add(Vector2 value1, Vector2 value2) {
        return new Vector2(value1.getX() + value2.getX(), value1.getY() + value2.getY());
    }

    public static Vector2 subtract(Vector2 value1, Vector2 value2) {
        return new Vector2(value1.getX() - value2.getX(), value1.getY() - value2.getY());
    }

    public static Vector2 multiply(Vector2 vector, float scalar) {
        return new Vector2(vector.getX() * scalar, vector.getY() * scalar);
    }

    /**
     * Same result as multiply; only the argument order differs.
     */
    public static Vector2 multiplyScalar(float scalar, Vector2 vector) {
        return new Vector2(vector.getX() * scalar, vector.getY() * scalar);
    }

    /**
     * There is no zero check, so dividing by 0 gives infinite or NaN components under float rules.
     */
    public static Vector2 divide(Vector2 vector, float scalar) {
        return new Vector2(vector.getX() / scalar, vector.getY() / scalar);
    }

    public static float dot(Vector2 value1, Vector2 value2) {
        return value1.getX() * value2.getX() + value1.getY() * value2.getY();
    }

    /**
     * Works per component: min((1, 5), (3, 2)) is (1, 2).
     */
    public static Vector2 min(Vector2 value1, Vector2 value2) {
        return new Vector2(value1.getX() < value2.getX() ? value1.getX() : value2.getX(), value1.getY() < value2.getY() ? value1.getY() : value2.getY());
    }

    public static Vector2 max(Vector2 value1, Vector2 value2) {
        return new Vector2(value1.getX() > value2.getX() ? value1.getX() : value2.getX(), value1.getY() > value2.getY() ? value1.getY() : value2.getY());
    }

    /**
     * Assigns the fields directly, bypassing the target's setters.
     */
    public void copyTo(Vector2 value) {
        value.x = x;
        value.y = y;
    }

    public Vector2 copy() {
        Vector2 result = new Vector2();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(Vector2 item) {
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is built from both components.
        return HashUtil.combineHash(x, y);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        // check for the same type
        if ((obj instanceof Vector2 == false)) {
            return false;
        }
        return isEqualTo((Vector2)obj);
    }

    /**
     * Both components stay at Java's default of 0.
     */
    public Vector2() {
    }

    /**
     * Sets both components to one value; normalize uses this for the zero vector.
     */
    public Vector2(float value) {
        setX(value);
        setY(value);
    }

    public Vector2(float x, float y) {
        setX(x);
        setY(y);
    }

    public Vector2(PointF2 point) {
        setX(point.getX());
        setY(point.getY());
    }

    /**
     * Behaves like clone(), returning a fresh copy of the current components.
     */
    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // The cast means a non-Vector2 argument throws ClassCastException.
        copyTo((Vector2)obj);
    }
}
