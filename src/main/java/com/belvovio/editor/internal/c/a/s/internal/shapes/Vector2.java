/*
 * A two-component double vector with Euclidean length, an angle between two vectors, normalising,
 * a perpendicular and static arithmetic. The static arithmetic builds each result through the
 * checking constructor, so a NaN result throws ArgumentOutOfRangeException. Equality compares both
 * components exactly.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.DivideByZeroException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class Vector2 extends PropertyBase {
    private double x;
    private double y;

    public final double getX() {
        return this.x;
    }

    public final double getY() {
        return this.y;
    }

    public final double length() {
        return MathHelper.sqrt(this.x * this.x + this.y * this.y);
    }

    public Vector2() {
        this.x = 0.0D;
        this.y = 0.0D;
    }

    /**
     * NaN is rejected in either component while infinities are accepted; for example, dividing (1,
     * 1) by 0 gives infinities and succeeds, but dividing (1, 0) by 0 makes y 0/0 and throws for
     * "dy".
     */
    public Vector2(double dx, double dy) {
        if (DoubleUtils.isNaN(dx)) {
            throw new ArgumentOutOfRangeException("dx");
        } else if (DoubleUtils.isNaN(dy)) {
            throw new ArgumentOutOfRangeException("dy");
        } else {
            this.x = dx;
            this.y = dy;
        }
    }

    public final double dot(Vector2 other) {
        // Returns the arc cosine of the cosine between the two vectors, not the scalar product;
        // for (1, 0) and (0, 1) the cosine is 0. Rounding to three places pulls a value like
        // 1.0000000002 back to 1. A length under 1e-6 on either vector throws
        // DivideByZeroException.
        if (!(this.length() < 1.0E-6D) && !(other.length() < 1.0E-6D)) {
            return MathHelper.acos(MathHelper.round((this.getX() * other.getX() + this.getY() * other.getY()) / (this.length() * other.length()), 3));
        } else {
            throw new DivideByZeroException();
        }
    }

    public final Vector2 normalize() {
        if (this.length() < 1.0E-6D) {
            throw new DivideByZeroException();
        } else {
            // Example: (3, 4) has length 5 and normalises to (0.6, 0.8).
            return divide(this, this.length());
        }
    }

    public final Vector2 perpendicular() {
        Vector2 vector = this.normalize().copy();
        // Rotates the unit vector a quarter turn, so (0.6, 0.8) becomes (-0.8, 0.6); a near-zero
        // vector throws through normalize.
        return new Vector2(-vector.getY(), vector.getX());
    }

    public static Vector2 add(Vector2 vector1, Vector2 vector2) {
        return new Vector2(vector1.x + vector2.x, vector1.y + vector2.y);
    }

    public static PointD2 addToPoint(PointD2 point, Vector2 vector) {
        return new PointD2(point.getX() + vector.x, point.getY() + vector.y);
    }

    public static Vector2 scale(Vector2 vector, double scaleFactor) {
        return new Vector2(vector.x * scaleFactor, vector.y * scaleFactor);
    }

    public static Vector2 divide(Vector2 vector, double divisor) {
        return new Vector2(vector.x / divisor, vector.y / divisor);
    }

    public static Vector2 negate(Vector2 vector) {
        return new Vector2(-vector.x, -vector.y);
    }

    public void copyTo(Vector2 destObj) {
        // Writes the fields directly, skipping the NaN check of the two-argument constructor.
        destObj.x = this.x;
        destObj.y = this.y;
    }

    public Vector2 copy() {
        Vector2 result = new Vector2();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object dest) {
        this.copyTo((Vector2)dest);
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean equalsVector(Vector2 obj) {
        // Uses exact == comparison, so values that differ only by rounding error are unequal.
        return obj.x == this.x && obj.y == this.y;
    }

    @Override
    public int hashCode() {
        return HashUtil.combine(this.x, this.y);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        } else if (ObjectHelper.areSame(this, obj)) {
            return true;
        } else {
            return !(obj instanceof Vector2) ? false : this.equalsVector((Vector2)obj);
        }
    }
}
