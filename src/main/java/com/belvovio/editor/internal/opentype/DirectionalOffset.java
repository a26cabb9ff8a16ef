/*
 * Projects a point onto a fixed direction vector and moves path points along that vector by a
 * given amount.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Combiner class to calculate directional offset.
 */
public class DirectionalOffset extends BinaryDoubleOperation {
    private Vector2D vector;
    private double length;

    public DirectionalOffset(Vector2D offset) {
        this.vector = offset;
        // The Euclidean norm of the vector; a zero vector gives length 0, and combine then yields
        // NaN or an infinity.
        this.length = MathHelper.sqrt((this.vector.getVectorX() * this.vector.getVectorX() +
                this.vector.getVectorY() * this.vector.getVectorY()));
    }

    @Override
    public double combine(double x, double y) {
        // Scalar projection: vector (3, 4) has length 5, so combine(5, 0) = 15 / 5 = 3.
        return (x * this.vector.getVectorX() + y * this.vector.getVectorY()) / this.length;
    }

    @Override
    public void writeValue(BezierPath path, int index, double value) {
        // The move uses the unscaled vector, so value 2 with vector (3, 4) shifts the point by (6,
        // 8); the point is also marked closed and smooth.
        double xOffset = value * this.vector.getVectorX();
        double yOffset = value * this.vector.getVectorY();
        path.xs[index] += xOffset;
        path.ys[index] += yOffset;
        path.closed[index] = true;
        path.smooth[index] = true;
    }
}
