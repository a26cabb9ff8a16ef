/*
 * Holds the four corners of a quadrilateral as packed points, plus a center point. Each long packs
 * an x and a y: x is the float whose bits are the low 32 bits, and y is read through
 * PointFactory.getY. The center is computed once in the constructor, and scale pulls every corner
 * toward that same fixed center. getMidpoints reads the midpoints of the four edges.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;

final class QuadBounds {
    private long topLeft = 0;
    private long topRight = 0;
    private long bottomRight = 0;
    private long bottomLeft = 0;
    private long center = 0;

    public QuadBounds(long topLeft, long topRight, long bottomRight, long bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
        // The center uses only the top-left to bottom-right diagonal; for corners (0,0) and (10,4)
        // it is (5,2).
        this.center = PointFactory.packPoint((Float.intBitsToFloat((int) this.topLeft) + Float.intBitsToFloat((int) this.bottomRight)) / 2.0F, (PointFactory.getY(this.topLeft) + PointFactory.getY(this.bottomRight)) / 2.0F);
    }

    // Moves every corner toward the center by the given ratio.
    public final void scale(float ratio) {
        this.topLeft = interpolate(this.topLeft, ratio);
        this.topRight = interpolate(this.topRight, ratio);
        this.bottomRight = interpolate(this.bottomRight, ratio);
        this.bottomLeft = interpolate(this.bottomLeft, ratio);
    }

    public final RectF getMidpoints() {
        // The four values are, in order, the x midpoint of the top edge, the y midpoint of the
        // left edge, the x midpoint of the bottom edge and the y midpoint of the right edge.
        return new RectF((Float.intBitsToFloat((int) this.topLeft) + Float.intBitsToFloat((int) this.topRight)) / 2.0F, (PointFactory.getY(this.topLeft) + PointFactory.getY(this.bottomLeft)) / 2.0F, (Float.intBitsToFloat((int) this.bottomLeft) + Float.intBitsToFloat((int) this.bottomRight)) / 2.0F, (PointFactory.getY(this.topRight) + PointFactory.getY(this.bottomRight)) / 2.0F);
    }

    private long interpolate(long point, float ratio) {
        long copy = point;
        // Each coordinate becomes p - (p - center) * ratio. Ratio 0 leaves the corner in place and
        // 1 moves it onto the center; with ratio 0.5, x 10 and center x 5 give 7.5.
        return PointFactory.packPoint(Float.intBitsToFloat((int) copy) - ((Float.intBitsToFloat((int) copy) - Float.intBitsToFloat((int) this.center)) * ratio), PointFactory.getY(copy) - ((PointFactory.getY(copy) - PointFactory.getY(this.center)) * ratio));
    }

    public final long getTopLeft() {
        return this.topLeft;
    }

    public final long getTopRight() {
        return this.topRight;
    }

    public final long getBottomRight() {
        return this.bottomRight;
    }

    public final long getBottomLeft() {
        return this.bottomLeft;
    }

    public final long getCenter() {
        return this.center;
    }

    public final long[] toArray() {
        // The corners come out in the constructor's argument order.
        return new long[]{this.topLeft, this.topRight, this.bottomRight, this.bottomLeft};
    }
}
