/*
 * Defines the abstract base for brushes that act as AWT Paint objects, where subclasses supply the
 * native Paint and this class keeps an extra brush transform. When Java2D asks for a paint
 * context, that transform is combined into the device transform before the request goes to the
 * native paint. The transform is held privately and changed only in place by the protected
 * translate, rotate, scale, multiply and reset helpers, each of which defaults to order 0. Cloning
 * deep-copies the transform so copies never share it.
 */
package com.belvovio.editor.internal.c.a.ms.System.Drawing;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.dotnet.ms.System.Drawing.Drawing2D.HatchBrush;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.ms.System.ICloneable;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public abstract class Brush implements ICloneable, IDisposable, Paint, Cloneable {

    private Matrix _brushTransform = new Matrix();

    protected boolean _disposed = false;

    protected abstract Paint getNativeObject();

    @Override
    public PaintContext createContext(ColorModel cm, java.awt.Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        return createContextInternal(cm, deviceBounds, userBounds, xform, hints);
    }

    /**
     * Hatch brushes are drawn through a TextureBrush built from the hatch image, with a source
     * rectangle covering the whole image; every other brush hands the request to its own native
     * Paint.
     */
    protected PaintContext createContextInternal(ColorModel cm, java.awt.Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // apply brush transform
        if (getBrushTransform().isInvertible()) {
            // Passes the device transform xform and the brush's native transform to
            // Matrix.multiply with order 1 before the context is built. The invertibility test
            // runs on the copy returned by getBrushTransform.
            Matrix.multiply(xform, _brushTransform.getNativeObject(), 1);
        }

        // invoke createContext on native brush object
        if (this instanceof HatchBrush) {
            Image image = ((HatchBrush) this).getImage();
            TextureBrush textureBrush = new TextureBrush(image, 0, new Rectangle(0, 0, image.getWidth(), image.getHeight()));
            return textureBrush.getNativeObject().createContext(cm, deviceBounds, userBounds, xform, hints);
        } else {
            return getNativeObject().createContext(cm, deviceBounds, userBounds, xform, hints);
        }
    }

    protected boolean isDisposed() {
        return _disposed;
    }

    protected void setDisposed() {
        _disposed = true;
    }

    @Override
    public int getTransparency() {
        // A disposed brush reports OPAQUE without touching its native Paint.
        if (isDisposed()) {
            // return default transparency type
            return Paint.OPAQUE;
        }

        return getNativeObject().getTransparency();
    }

    @Override
    public abstract Object deepClone();

    @Override
    public void dispose() {
        dispose(true);
    }

    /**
     * Does nothing here; dispose() calls it with true so subclasses can release their resources.
     */
    protected void dispose(boolean disposing) {
    }

    protected Brush internalClone() {
        Brush brush = (Brush) memberwiseClone();
        // The shallow copy would otherwise share the matrix, and the in-place helpers below would
        // change both brushes at once.
        brush._brushTransform = _brushTransform.deepClone();
        return brush;
    }

    public Matrix getBrushTransform() {
        // returns a copy, not the internal matrix
        return _brushTransform.deepClone();
    }

    public void setBrushTransform(Matrix transform) {
        // Null and non-invertible matrices are rejected before anything changes, so a failed call
        // leaves the transform as it was.
        if (transform == null) {
            throw new ArgumentNullException("Value cannot be null");
        } else if (!transform.isInvertible()) {
            throw new ArgumentException("Value is not valid");
        }

        // Writes into the held matrix rather than storing the caller's reference in the field.
        transform.copyTo(_brushTransform);
    }

    protected void brushTranslateTransform(float dx, float dy) {
        brushTranslateTransform(dx, dy, 0);
    }

    protected void brushTranslateTransform(float dx, float dy, int order) {
        _brushTransform.translate(dx, dy, order);
    }

    protected void brushResetTransform() {
        // Resets the geometric transform to identity 
        _brushTransform.reset();
    }

    protected void brushRotateTransform(float angle) {
        brushRotateTransform(angle, 0);
    }

    protected void brushRotateTransform(float angle, int order) {
        _brushTransform.rotate(angle, order);
    }

    protected void brushScaleTransform(float sx, float sy) {
        brushScaleTransform(sx, sy, 0);
    }

    protected void brushScaleTransform(float sx, float sy, int order) {
        _brushTransform.scale(sx, sy, order);
    }

    protected void brushMultiplyTransform(Matrix matrix) {
        brushMultiplyTransform(matrix, 0);
    }

    protected void brushMultiplyTransform(Matrix matrix, int order) {
        // System.ArgumentNullException - matrix is null 
        if (matrix == null) {
            throw new ArgumentNullException("Value of 'matrix' cannot be null");
        } else if (!matrix.isInvertible()) {
            throw new ArgumentException("Value of 'matrix' is invalid");
        }

        // Works on a copy so that concatenate never alters the caller's matrix.
        Matrix m = matrix.deepClone();
        // With order 0 the result is matrix·brush, so points go through the old brush transform
        // first and then the matrix. Any other order gives brush·matrix, which applies the matrix
        // first.
        if (order == 0) {
            m.getNativeObject().concatenate(_brushTransform.getNativeObject());
            _brushTransform.getNativeObject().setTransform(m.getNativeObject());
        } else {
            _brushTransform.getNativeObject().concatenate(m.getNativeObject());
        }
    }

    /// <summary>
    /// Creates a shallow copy of this instance.
    /// </summary>
    /// <returns>The new shallow copy as <seealso cref="Object" />.</returns>
    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // Brush implements Cloneable, and the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
