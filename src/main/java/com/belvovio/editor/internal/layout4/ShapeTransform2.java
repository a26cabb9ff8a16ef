package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Matrix3;

// General transformation information for a shape.
final class ShapeTransform2 {
    // Transformation of the shape.
    private Matrix3 matrix;

    // Scale along the X axis.
    private float scaleX;

    // Scale along the Y axis.
    private float scaleY;

    // Shape rotation.
    private float rotation;

    // Initializes an instance.
    ShapeTransform2(Matrix3 matrix, float scaleX, float scaleY, float rotation) {
        // The matrix is stored by reference, and getMatrix returns that same instance.
        this.matrix = matrix;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
    }

    // Initializes an instance.
    ShapeTransform2() {
        // Defaults are unit scale on both axes, zero rotation and a newly constructed matrix.
        this(new Matrix3(), 1.0f, 1.0f, 0.0f);
    }

    // Transformation of the shape.
    final Matrix3 getMatrix() {
        return matrix;
    }

    // Scale along the X axis.
    final float getScaleX() {
        return scaleX;
    }

    // Scale along the Y axis.
    final float getScaleY() {
        return scaleY;
    }

    // Shape rotation.
    final float getRotation() {
        return rotation;
    }

}
