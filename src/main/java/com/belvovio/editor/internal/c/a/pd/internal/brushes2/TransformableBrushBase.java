package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Can base implementation providing opacity and transformation operations
 * 
 * {@inheritDoc}
 * 
 *
 */
@Attribute2
public abstract class TransformableBrushBase extends Brush2 {
    /**
     * Opacity is stored without a range check and is 0 until set.
     */
    private int opacity;
    private Matrix2 matrix = new Matrix2();
    /**
     * This starts false and becomes true on setMatrix or any reset, multiply, translate, scale or
     * rotate. Nothing here sets it back to false, not even resetMatrix.
     */
    private boolean matrixModified;

    /**
     * Gets the opacity of resulting image
     * 
     * @return The opacity of resulting image
     */
    public int getOpacity() {
        return this.opacity;
    }

    /**
     * Sets the opacity of resulting image
     * 
     * @param value The opacity of resulting image to set
     */
    public void setOpacity(int value) {
        this.opacity = value;
    }

    /**
     * Gets the transform {@link Matrix2}
     */
    public Matrix2 getMatrix() {
        // The held instance is returned. Changing it through this reference does not set
        // matrixModified.
        return this.matrix;
    }

    /**
     * Sets the transform {@link Matrix2}
     */
    public void setMatrix(Matrix2 value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // The matrix is kept by reference. Later translate, scale, rotate and multiply calls
        // change the caller's Matrix2.
        this.matrix = value;
        this.matrixModified = true;
    }

    /**
     * Gets a value indicating whether the transformation {@link Matrix2} is modified from default identity matrix
     */
    public boolean isMatrixModified() {
        return this.matrixModified;
    }

    public void resetMatrix() {
        this.matrix.reset();
        this.matrixModified = true;
    }

    public void multiplyMatrix(Matrix2 value) {
        this.matrix.multiply(value);
        this.matrixModified = true;
    }

    public void multiplyMatrix(Matrix2 value, int order) {
        this.matrix.multiply(value, order);
        this.matrixModified = true;
    }

    public void translateMatrix(float dx, float dy) {
        this.matrix.translate(dx, dy);
        this.matrixModified = true;
    }

    public void translateMatrix(float dx, float dy, int order) {
        this.matrix.translate(dx, dy, order);
        this.matrixModified = true;
    }

    public void scaleMatrix(float sx, float sy) {
        this.matrix.scale(sx, sy);
        this.matrixModified = true;
    }

    public void scaleMatrix(float sx, float sy, int order) {
        this.matrix.scale(sx, sy, order);
        this.matrixModified = true;
    }

    public void rotateMatrix(float angle) {
        this.matrix.rotate(angle);
        this.matrixModified = true;
    }

    public void rotateMatrix(float angle, int order) {
        this.matrix.rotate(angle, order);
        this.matrixModified = true;
    }
}
