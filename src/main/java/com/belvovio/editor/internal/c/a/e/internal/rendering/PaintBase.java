package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Base class for paints that carry a transformation matrix.
 */
public abstract class PaintBase implements DeepCloneable, IDisposable, Paint, Cloneable {

    /**
     * The transform matrix.
     */
    private Matrix2 transformMatrix = new Matrix2();

    /**
     * The disposed flag.
     */
    protected boolean disposed = false;

    /**
     * Creates the base paint.
     *
     * @return the paint
     */
    protected abstract Paint createBasePaint();

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
                                      AffineTransform xform, RenderingHints hints) {
        return createPaintContext(cm, deviceBounds, userBounds, xform, hints);
    }

    /**
     * Creates the paint context.
     *
     * @param cm           the <code>ColorModel</code> that receives
     *                     the <code>Paint</code> data.  This is used only as a
     *                     hint.
     * @param deviceBounds the device space bounding box
     *                     of the graphics primitive being rendered.
     * @param userBounds   the user space bounding box
     *                     of the graphics primitive being rendered.
     * @param xform        the {@link java.awt.geom.AffineTransform} from user
     *                     space into device space.
     * @param hints        the set of {@link java.awt.RenderingHints} that the context
     *                     object can use to choose between rendering alternatives.
     * @return the paint context
     */
    protected PaintContext createPaintContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
                                              AffineTransform xform, RenderingHints hints) {

        // getMatrix returns a copy, so this check leaves the paint unchanged; a non-invertible
        // matrix is skipped and xform is used as given.
        if (getMatrix().isInvertible()) {
            Matrix2.multiplyTransforms(xform, transformMatrix.getTransform(), 1);
        }

        return createBasePaint().createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    /**
     * Checks if is disposed.
     *
     * @return true, if is disposed
     */
    protected boolean isDisposed() {
        return disposed;
    }

    /**
     * Mark disposed.
     */
    protected void markDisposed() {
        disposed = true;
    }

    /**
     * Returns the transparency mode for the graphics primitive  by delegating
     * this call to base paint.
     * <p>Returns <code>Transparency.OPAQUE</code> if this paint
     * is disposed.</p>
     *
     * @return the <code>Transparency</code> mode of this paint.
     */
    @Override
    public int getTransparency() {
        // A disposed paint answers OPAQUE without building the base paint.
        return isDisposed() ? Transparency.OPAQUE : createBasePaint().getTransparency();
    }

    /**
     * Creates a deep clone of this object.
     *
     * @return clone of object
     */
    @Override
    public abstract Object deepClone();

    /**
     * Release all of the resources used by this object.
     */
    @Override
    public void dispose() {
        dispose2(true);
    }

    /**
     * Dispose the object.
     *
     * @param disposing <code>true</code> if disposing, <code>false</code> if finalizing.
     */
    protected void dispose2(boolean disposing) {
    }

    /**
     * Clones this instance with transform matrix.
     *
     * @return {@link PaintBase} with clone of transform matrix.
     */
    protected PaintBase cloneWithMatrix() {

        // The shallow clone shares transformMatrix, so it is replaced with a copy to keep the two
        // paints independent.
        PaintBase res = (PaintBase) cloneObject();
        res.transformMatrix = transformMatrix.copy();
        return res;

    }

    /**
     * Get transformation matrix.
     *
     * @return copy of the {@link Matrix2} of this object.
     */
    public Matrix2 getMatrix() {
        // Changes to the returned copy never reach this paint; use setMatrix or applyMatrix.
        return transformMatrix.copy();
    }

    /**
     * Set transformation matrix.
     *
     * @param value Transformation matrix.
     */
    public void setMatrix(Matrix2 value) {
        if (value == null) {
            throw new ArgumentNullException("Value cannot be null");
        }

        // Only invertible matrices are accepted here and in applyMatrix.
        if (!value.isInvertible()) {
            throw new ArgumentException("Value is not valid");
        }

        value.applyTo(transformMatrix);
    }

    /**
     * Prepend transformation matrix to transformation matrix of object.
     *
     * @param value Transformation matrix.
     */
    protected void prependMatrix(Matrix2 value) {
        applyMatrix(value, 0);
    }

    /**
     * Apply transformation matrix to transformation matrix of object.
     *
     * @param value        Transformation matrix.
     * @param transMatrixB 0 to prepend the matrix, any other value to append it
     */
    protected void applyMatrix(Matrix2 value, int transMatrixB) {
        if (value == null) {
            throw new ArgumentNullException("Value of 'matrix' cannot be null");
        }

        if (!value.isInvertible()) {
            throw new ArgumentException("Value of 'matrix' is invalid");
        }

        // The argument is cloned because concatenate changes the matrix it is called on.
        Matrix2 aplMatr = value.copy();
        // Mode 0 yields value times current; any other mode yields current times value.
        if (transMatrixB == 0) {
            aplMatr.getTransform().concatenate(transformMatrix.getTransform());
            transformMatrix.getTransform().setTransform(aplMatr.getTransform());
        } else {
            transformMatrix.getTransform().concatenate(aplMatr.getTransform());
        }
    }

    /**
     * Creates a shallow clone of this object.
     *
     * @return the clone.
     */
    protected Object cloneObject() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            // Will never thrown
            throw new IllegalStateException(e);
        }
    }
}
