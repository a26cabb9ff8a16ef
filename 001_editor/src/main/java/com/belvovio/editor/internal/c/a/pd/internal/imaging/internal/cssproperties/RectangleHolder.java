/*
 * Pairs a CSS operand with a Rectangle2 and a TransformMatrix. Construction passes the operand to
 * the base class and reads nothing more from it. getMatrix returns the default record created with
 * the field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TransformMatrix;

public class RectangleHolder extends OperandBase {
    private Rectangle2 rectangle;
    private TransformMatrix matrix = new TransformMatrix();

    private RectangleHolder(CssValue operand) {
        super(operand);
    }

    public static RectangleHolder create(CssValue operand) {
        return new RectangleHolder(operand);
    }

    public TransformMatrix getMatrix() {
        return this.matrix;
    }

    public Rectangle2 getRectangle() {
        return this.rectangle;
    }

    /**
     * Immutable rectangle of four floats in left, bottom, right, top order. The constructor stores
     * them as given and does not check that left is below right or bottom below top.
     */
    public static class Rectangle2 {
        private final float left;
        private final float bottom;
        private final float right;
        private final float top;

        public Rectangle2(float left, float bottom, float right, float top) {
            this.left = left;
            this.bottom = bottom;
            this.right = right;
            this.top = top;
        }

        public float getLeft() {
            return this.left;
        }

        public float getBottom() {
            return this.bottom;
        }

        public float getRight() {
            return this.right;
        }

        public float getTop() {
            return this.top;
        }

    }
}
