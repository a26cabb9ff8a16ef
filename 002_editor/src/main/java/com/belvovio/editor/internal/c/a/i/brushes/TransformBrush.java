/*
 * Keeps a wrap mode and a transformation matrix for subclass brushes, plus a flag recording that
 * the matrix was replaced or altered. setTransform stores the given matrix, while the reset,
 * multiply, translate, scale and rotate methods change the current matrix in place; every one of
 * them sets the flag, and no method here clears it.
 */
package com.belvovio.editor.internal.c.a.i.brushes;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Base class for brushes with a wrap mode and a geometric transformation.
 */
@SerializableAttribute
public abstract class TransformBrush extends Brush {

    /**
     * Stored as given with no range check, so any int is accepted.
     */
    private int wrapMode;
    private Matrix transform = new Matrix();
    /**
     * False after construction and becomes true on any transform call, even one that leaves the
     * matrix unchanged, such as translating by 0, 0.
     */
    private boolean transformChanged;

    /**
     * Gets or sets the wrap mode for this brush.
     */
    public int getWrapMode() {
        return this.wrapMode;
    }

    public void setWrapMode(int value) {
        this.wrapMode = value;
    }

    /**
     * Gets or sets the geometric transformation for this brush.
     */
    public Matrix getTransform() {
        return this.transform;
    }

    /**
     * Null is rejected before any field changes, so a failed call leaves matrix and flag
     * untouched. The caller's matrix is kept by reference, so later edits to it change this brush
     * without setting the flag.
     */
    public void setTransform(Matrix value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.transform = value;
        this.transformChanged = true;
    }

    public boolean isTransformChanged() {
        return transformChanged;
    }

    public void resetTransform() {
        this.transform.reset();
        this.transformChanged = true;
    }

    public void multiplyTransform(Matrix matrix) {
        this.transform.multiply(matrix);
        this.transformChanged = true;
    }

    public void multiplyTransform(Matrix matrix, int order) {
        this.transform.multiply(matrix, order);
        this.transformChanged = true;
    }

    public void translateTransform(float dx, float dy) {
        this.transform.translate(dx, dy);
        this.transformChanged = true;
    }

    public void translateTransform(float dx, float dy, int order) {
        this.transform.translate(dx, dy, order);
        this.transformChanged = true;
    }

    public void scaleTransform(float sx, float sy) {
        this.transform.scale(sx, sy);
        this.transformChanged = true;
    }

    public void scaleTransform(float sx, float sy, int order) {
        this.transform.scale(sx, sy, order);
        this.transformChanged = true;
    }

    public void rotateTransform(float angle) {
        this.transform.rotate(angle);
        this.transformChanged = true;
    }

    public void rotateTransform(float angle, int order) {
        this.transform.rotate(angle, order);
        this.transformChanged = true;
    }
}
