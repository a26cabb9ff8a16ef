/*
 * Every operation returns a number or a new Vector2 and leaves the receiver unchanged, since both
 * fields are final.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;

/**
 Simple vector of two floats.
 */
public class Vector2 {
    public final float x;
    public final float y;

    public Vector2(final float x, final float y) {
        this.x = x;
        this.y = y;
    }

    public static float dot(final Vector2 a, final Vector2 b) {
        return a.x * b.x + a.y * b.y;
    }

    public final float length() {
        return (float) MathUtils.sqrt(x * x + y * y);
    }

    public final float angle() {
        return (float) MathUtils.atan2(y, x);
    }

    public final float angleTo(final Vector2 another) {
        // Takes the cosine of the angle from the normalized dot product. A zero-length vector
        // makes the division 0/0, so the method returns NaN.
        final float val = Vector2.dot(this, another) / (length() * another.length());
        if (SingleHelper.isNaN(val) || SingleHelper.isInfinity(val)) {
            return Float.NaN;
        }
        return (float) MathUtils.acos(val);
    }

    public final Vector2 negate() {
        return new Vector2(-x, -y);
    }

    public final Vector2 rotate(final float radians, final float length) {
        // Ignores this vector's own length: the result points at angle() plus radians with the
        // given length. For example, (3, 0) rotated by π/2 with length 2 gives about (0, 2).
        final float angle = angle() + radians;
        return new Vector2(length * (float) MathUtils.cos(angle), length * (float) MathUtils.sin(angle));
    }
}
