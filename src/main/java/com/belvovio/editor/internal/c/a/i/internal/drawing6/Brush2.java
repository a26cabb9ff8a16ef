package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Abstract class representing all brushes.
 */
public abstract class Brush2 implements DeepCloneable, IDisposable, Paint, Cloneable {
    /**
     * Owned by this brush. getMatrix and copy hand out clones, so outside code changes it only
     * through the methods here.
     */
    private com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix matrix = new com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix();

    protected boolean frozen = false;

    protected abstract Paint getPaint();

    @Override
    public PaintContext createContext(ColorModel colorModel, Rectangle rectangle, Rectangle2D rectangle2D, AffineTransform affineTransform, RenderingHints renderingHints) {
        return createPaintContext(colorModel, rectangle, rectangle2D, affineTransform, renderingHints);
    }

    protected PaintContext createPaintContext(ColorModel colorModel, Rectangle rectangle, Rectangle2D rectangle2D,
                                              AffineTransform affineTransform, RenderingHints renderingHints) {
        // The brush matrix is applied only while invertible. Scaling by zero can make it singular,
        // and the brush then paints without its own transform.
        if (getMatrix().isInvertible()) {
            Matrix.multiply(affineTransform, matrix.getNativeObject(), 1);
        }
        return getPaint().createContext(colorModel, rectangle, rectangle2D, affineTransform, renderingHints);
    }

    protected boolean isFrozen() {
        return this.frozen;
    }

    /**
     * No method here clears the flag; once frozen, getTransparency always reports OPAQUE.
     */
    protected void freeze() {
        this.frozen = true;
    }

    /**
     * Gets the transparency mode of the brush; a frozen brush is opaque.
     */
    @Override
    public int getTransparency() {
        if (isFrozen()) {
            return OPAQUE;
        }
        return this.getPaint().getTransparency();
    }

    /**
     * Returns a deep clone of this Brush2 object.
     * @return Brush2
     */
    @Override
    abstract public Object deepClone();

    /**
     * Releases all resources used by this Brush2 object.
     */
    @Override
    public void dispose() {
        onDispose(true);
    }

    protected void onDispose(boolean disposing) {
    }

    /**
     * Makes a copy of Brush2 with its own copy of the transformation matrix.
     */
    protected Brush2 copy() {
        // cloneObject copies fields shallowly. Without replacing the matrix, the original and the
        // copy would share and mutate one matrix.
        Brush2 copy = (Brush2) this.cloneObject();
        copy.matrix = matrix.deepClone();
        return copy;
    }

    /**
     * Gets a copy of the transformation matrix used by this Brush2 object.
     *
     * @return A copy of the matrix object used by this Brush2 object.
     */
    public Matrix getMatrix() {
        return this.matrix.deepClone();
    }

    /**
     * Copies the specified matrix into the transformation matrix of this Brush2 object.
     *
     * @param m The matrix to copy.
     */
    public void applyMatrix(Matrix m) {
        if (m == null) {
            throw new ArgumentNullException("Value cannot be null");
        }

        if (!m.isInvertible()) {
            throw new ArgumentException("Value is not valid");
        }
        // Values are copied into the existing matrix, so later changes to m do not reach the
        // brush.
        m.copyTo(this.matrix);
    }

    /**
     * The overloads without an order use order 0.
     */
    protected void translate(float dx, float dy) {
        this.translate(dx, dy, 0);
    }

    protected void translate(float dx, float dy, int order) {
        this.matrix.translate(dx, dy, order);
    }

    protected void reset() {
        this.matrix.reset();
    }

    protected void rotate(float angle) {
        this.rotate(angle, 0);
    }

    protected void rotate(float angle, int order) {
        this.matrix.rotate(angle, order);
    }

    protected void scale(float sx, float sy) {
        this.scale(sx, sy, 0);
    }

    protected void scale(float sx, float sy, int order) {
        this.matrix.scale(sx, sy, order);
    }

    protected void prependMatrix(Matrix m) {
        this.multiply(m, 0);
    }

    protected void multiply(Matrix m, int order) {
        if (m == null) {
            throw new ArgumentNullException("Value of 'matrix' cannot be null");
        }
        if (!m.isInvertible()) {
            throw new ArgumentException("Value of 'matrix' is invalid");
        }

        // m is cloned so concatenating never alters the caller's matrix.
        Matrix other = m.deepClone();
        // Order 0 stores m × current; any other order makes it current × m.
        if (order == 0) {
            other.getNativeObject().concatenate(this.matrix.getNativeObject());
            matrix.getNativeObject().setTransform(other.getNativeObject());
        } else {
            this.matrix.getNativeObject().concatenate(other.getNativeObject());
        }
    }

    /**
     * Brush2 implements Cloneable, so the checked exception is wrapped rather than declared.
     */
    protected Object cloneObject() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
