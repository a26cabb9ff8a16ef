package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A simple rectangle structure for X/Y coordinates.
 */
class RectangleF3 extends PropertyBase {
    /**
     * This is a shared instance with public mutable fields, so callers must copy it before
     * changing any side.
     */
    public static final RectangleF3 Zero = new RectangleF3(0f, 0f, 0f, 0f);

    /**
     * X-coordinate of the left side.
     */
    public float left;
    /**
     * Y-coordinate of the top side.
     */
    public float top;
    /**
     * X-coordinate of the right side.
     */
    public float right;
    /**
     * Y-coordinate of the bottom side.
     */
    public float bottom;

    /**
     * All sides start at 0, not NaN, so a default instance reports hasValue() as true.
     */
    public RectangleF3() {}

    /**
     * Initializes a new instance from two corner points.
     *
     * @param topLeft The left-top corner.
     * @param bottomRight The right-bottom corner.
     */
    public RectangleF3(PointF3 topLeft, PointF3 bottomRight) {
        left = topLeft.x;
        top = topLeft.y;
        right = bottomRight.x;
        bottom = bottomRight.y;
    }

    /**
     * Initializes a new instance of the RectangleF struct.
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public RectangleF3(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Replaces NaN sides with the sides of the given rectangle.
     */
    public final RectangleF3 replaceNaN(RectangleF3 value) {
        // Each side is replaced on its own. For example, (NaN, 5, NaN, 9) with (1, 2, 3, 4) gives
        // (1, 5, 3, 9).
        return new RectangleF3(
                SingleUtils.isNaN(left) ? value.left: left,
                SingleUtils.isNaN(top) ? value.top: top,
                SingleUtils.isNaN(right) ? value.right: right,
                SingleUtils.isNaN(bottom) ? value.bottom: bottom);
    }

    /**
     * Scales rectangle to the scaling factor.
     *
     * @param rect The rectangle to scale.
     * @param factor The scaling factor.
     */
    public static RectangleF3 scale(RectangleF3 rect, float factor) {
        // The scaling is about the origin, not the centre. For example, (10, 20, 30, 40) scaled by
        // 0.5 becomes (5, 10, 15, 20).
        return new RectangleF3(
                rect.left * factor,
                rect.top * factor,
                rect.right * factor,
                rect.bottom * factor);
    }

    public final Vector4D toBounds() {
        return new Vector4D(left, top, right, bottom);
    }

    /**
     * This is true only when none of the four sides is NaN.
     */
    public final boolean hasValue() {
        return !(SingleUtils.isNaN(left)
                || SingleUtils.isNaN(top)
                || SingleUtils.isNaN(right)
                || SingleUtils.isNaN(bottom));
    }

    /**
     * Converts the value of this instance to a human-readable string.
     */
    @Override
    public String toString() {
        return StringHelper.format("{0} {1} {2} {3}",
                new Object[]{Float.valueOf(left), Float.valueOf(top), Float.valueOf(right), Float.valueOf(bottom)});
    }

    /**
     * The output is overwritten in place and must not be null.
     */
    public void copyTo(RectangleF3 output) {
        output.left = left;
        output.top = top;
        output.right = right;
        output.bottom = bottom;
    }

    public RectangleF3 duplicate() {
        RectangleF3 clone = new RectangleF3();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    private boolean equalsValues(RectangleF3 other) {
        // Float == never matches NaN, so two distinct rectangles with a NaN side are never equal;
        // only the same reference is.
        return other.left == left &&
        other.top == top &&
        other.right == right &&
        other.bottom == bottom;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object obj) {
        // Null never equals a rectangle.
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        if (!(obj instanceof RectangleF3))
            return false;
        return equalsValues((RectangleF3) obj);
    }

    @Override
    public Object Clone() {
        return duplicate();
    }

    @Override
    public void CloneTo(Object other) {
        // The target must be a RectangleF3; any other type fails the cast.
        copyTo((RectangleF3) other);
    }

}
