package com.belvovio.editor.internal.c.a.pd.internal.imaging.brushes;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Base for brushes with a wrap mode and a transform matrix. Every transform change sets
 * transformChanged, and nothing here clears it.
 */
@SerializableAttribute()
public abstract class TransformBrush extends Brush {
    private int wrapMode;
    private Matrix transform = new Matrix();
    private boolean transformChanged;

    public int getWrapMode() {
        return this.wrapMode;
    }

    /**
     * Any int is stored without a range check.
     */
    public void setWrapMode(int value) {
        this.wrapMode = value;
    }

    public Matrix getTransform() {
        return this.transform;
    }

    /**
     * Keeps the caller's Matrix itself, so the transform methods below mutate that same object.
     */
    public void setTransform(Matrix value) {
        if (value == null)
            throw new ArgumentNullException("value");

        this.transform = value;
        this.transformChanged = true;
    }

    public boolean isTransformChanged() {
        return this.transformChanged;
    }

    // transform API

    public void resetTransform() {
        // Even a reset sets the flag, so transformChanged means the transform was touched, not
        // that it differs from identity.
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
