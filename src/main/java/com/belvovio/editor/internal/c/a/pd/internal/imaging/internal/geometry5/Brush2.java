package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Base of the brushes (solid, texture): an AWT paint with its own transformation matrix.
 * A released brush is fixed: using, changing or cloning it throws ArgumentException, as a
 * disposed brush does in GDI+.
 */
public abstract class Brush2 implements Paint, Cloneable {
    private Matrix2 matrix = new Matrix2();
    private boolean released;
    /** Counts the changes made to this brush (markChanged). */
    protected int changeCount;

    protected abstract Paint getPaint();

    public abstract Object deepClone();

    /** The paint context of getPaint() with the brush matrix applied when it is invertible. */
    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
                                      AffineTransform xform, RenderingHints hints) {
        AffineTransform transform = new AffineTransform(xform);
        if (this.matrix.isInvertible()) {
            transform.concatenate(this.matrix.getTransform());
        }
        return getPaint().createContext(cm, deviceBounds, userBounds, transform, hints);
    }

    @Override
    public int getTransparency() {
        return getPaint().getTransparency();
    }

    /** Whether the brush has been released; a fixed brush can no longer be used or cloned. */
    protected boolean isFixed() {
        return this.released;
    }

    protected void checkNotDisposed() {
        if (this.released) {
            throw new ArgumentException("Parameter is invalid.");
        }
    }

    /** Called on each change; subclasses check here whether they may be changed. */
    protected void markChanged(boolean checkModifiable) {
        notifyChanged();
    }

    protected void notifyChanged() {
        this.changeCount++;
    }

    /** The brush's own transformation matrix (not a copy). */
    protected Matrix2 getTransformMatrix() {
        return this.matrix;
    }

    /**
     * Replaces the brush transform with a copy of the given matrix.
     */
    public void setMatrix(Matrix2 matrix) {
        if (matrix == null) {
            throw new ArgumentException("Value cannot be null.");
        }
        this.matrix = matrix.copy();
        markChanged(true);
    }

    /**
     * The transform applied to the brush's paint (the matrix itself, as TextureBrush2 gives it).
     */
    public Matrix2 getTransform() {
        checkNotDisposed();
        return this.matrix;
    }

    public void setTransform(Matrix2 matrix) {
        checkNotDisposed();
        setMatrix(matrix);
    }

    /** A shallow copy of this brush with its own copy of the matrix. */
    protected Brush2 cloneBrush() {
        checkNotDisposed();
        try {
            Brush2 copy = (Brush2) super.clone();
            copy.matrix = this.matrix.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void multiplyMatrix(Matrix2 m) {
        multiplyMatrix(m, 0);
    }

    /** Multiplies the brush matrix by m; order 0 prepends m, 1 appends it. */
    protected void multiplyMatrix(Matrix2 m, int order) {
        if (m == null) {
            throw new ArgumentException("Value cannot be null.");
        }
        this.matrix.multiply(m, order);
        markChanged(true);
    }

    protected void resetMatrix() {
        this.matrix.reset();
        markChanged(true);
    }

    protected void rotateMatrix(float angle) {
        rotateMatrix(angle, 0);
    }

    protected void rotateMatrix(float angle, int order) {
        this.matrix.rotate(angle, order);
        markChanged(true);
    }

    protected void translateMatrix(float dx, float dy) {
        translateMatrix(dx, dy, 0);
    }

    protected void translateMatrix(float dx, float dy, int order) {
        this.matrix.translate(dx, dy, order);
        markChanged(true);
    }

    protected void scaleMatrix(float sx, float sy) {
        scaleMatrix(sx, sy, 0);
    }

    protected void scaleMatrix(float sx, float sy, int order) {
        this.matrix.scale(sx, sy, order);
        markChanged(true);
    }

    /** Releases the brush; from then on it is fixed. */
    protected void releaseResources() {
        this.released = true;
    }

    public void dispose() {
        releaseResources();
    }
}
