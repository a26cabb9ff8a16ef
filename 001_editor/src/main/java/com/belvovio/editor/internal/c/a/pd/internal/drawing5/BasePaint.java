/*
 * Base for paint objects that keep their own 2D transform matrix and turn themselves into AWT
 * paint contexts. A rendering call to createContext combines the device transform with this
 * paint's matrix when that matrix is invertible. It then either rasterises a pattern-styled paint
 * into a bitmap paint or delegates to the subclass's createPaint result. All transform helpers act
 * on the one owned Matrix2; getTransform hands out copies, while setTransform and multiply reject
 * null or non-invertible input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternStyle;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;

public abstract class BasePaint implements Disposable, ICloneable2, Paint, Cloneable
{
    // Fields

    private Matrix2 matrix;
    protected boolean opaque;

    /**
     * Subclasses supply the concrete AWT Paint; it is requested again on each non-pattern context
     * request and on each transparency query for a non-opaque paint.
     */
    protected abstract Paint createPaint();

    @Override
    public PaintContext createContext(ColorModel model, Rectangle rectangle, Rectangle2D userBounds, AffineTransform transform, RenderingHints hints)
    {
        return createPaintContext(model, rectangle, userBounds, transform, hints);
    }

    // Methods
    protected PaintContext createPaintContext(ColorModel model, Rectangle rectangle, Rectangle2D userBounds, AffineTransform transform, RenderingHints hints)
    {
        // getTransform returns a copy, so this check leaves the stored matrix alone; a
        // non-invertible matrix means the incoming transform is used without it.
        if (getTransform().isInvertible())
        {
            // The order argument here is 1, unlike the 0 that the protected transform overloads
            // pass by default.
            Matrix2.multiplyTransform(transform, this.matrix.getTransform(), 1);
        }

        if (this instanceof PatternStyle)
        {
            // A pattern style is drawn from its image: a 16x16 pattern becomes a BitmapPaint whose
            // source rectangle is (0, 0, 16, 16), the whole bitmap.
            Bitmap2 bmp = ((PatternStyle)this).toImage();
            BitmapPaint tBrush = new BitmapPaint(bmp, 0, new Rectangle3(0, 0, bmp.getWidth(), bmp.getHeight()));
            return tBrush.createPaint().createContext(model, rectangle, userBounds, transform, hints);
        }

        return createPaint().createContext(model, rectangle, userBounds, transform, hints);
    }

    protected boolean isOpaque()
    {
        return opaque;
    }

    /**
     * There is no matching call to clear the flag, so once set the paint reports OPAQUE until a
     * subclass writes the field directly.
     */
    protected void setOpaque()
    {
        opaque = true;
    }

    @Override
    public int getTransparency()
    {
        if (isOpaque())
        {
            return Transparency.OPAQUE;
        }
        else
        {
            return createPaint().getTransparency();
        }
    }

    @Override
    public abstract Object deepClone();

    @Override
    public void dispose()
    {
        disposeResources(true);
    }

    /**
     * Hook for subclasses; dispose always passes true, and the base version does nothing.
     */
    protected void disposeResources(boolean disposing)
    { }

    protected BasePaint copyPaint()
    {
        // Object.clone copies the matrix field by reference, so the next line gives the clone its
        // own matrix from copy().
        BasePaint clone = (BasePaint)cloneObject();
        clone.matrix = this.matrix.copy();
        return clone;
    }

    public BasePaint()
    {
        this.matrix = new Matrix2();
        this.opaque = false;
    }

    public Matrix2 getTransform()
    {
        // Callers get a copy, so edits to it take effect only when passed back through
        // setTransform.
        return this.matrix.copy();
    }

    public void setTransform(Matrix2 value)
    {
        if (value == null)
        {
            throw new ArgumentNullException2("Value cannot be null");
        }
        if (!value.isInvertible())
        {
            throw new ArgumentException2("Value is not valid");
        }
        // The value is written into the existing matrix, so the field keeps pointing to the same
        // Matrix2 object.
        value.copyTo(this.matrix);
    }

    protected void translate(float dx, float dy)
    {
        translate(dx, dy, 0);
    }

    /**
     * The order value is passed straight to Matrix2; the two-argument overload uses 0.
     */
    protected void translate(float dx, float dy, int order)
    {
        this.matrix.translate(dx, dy, order);
    }

    protected void resetTransform()
    {
        this.matrix.reset();
    }

    protected void rotate(float angle)
    {
        rotate(angle, 0);
    }

    protected void rotate(float angle, int order)
    {
        this.matrix.rotate(angle, order);
    }

    protected void scale(float sx, float sy)
    {
        scale(sx, sy, 0);
    }

    protected void scale(float sx, float sy, int order)
    {
        this.matrix.scale(sx, sy, order);
    }

    protected void multiply(Matrix2 value)
    {
        multiply(value, 0);
    }

    protected void multiply(Matrix2 value, int order)
    {
        if (value == null)
        {
            throw new ArgumentNullException2("Value of 'matrix' cannot be null");
        }
        if (!value.isInvertible())
        {
            throw new ArgumentException2("Value of 'matrix' is invalid");
        }

        Matrix2 tempMatrix = value.copy();
        Matrix2.multiplyTransform(this.matrix.getTransform(), tempMatrix.getTransform(), order);
    }

    protected Object cloneObject()
    {
        try
        {
            // BasePaint implements Cloneable, so Object.clone does not throw here; the checked
            // exception is still wrapped as an unchecked IllegalStateException.
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

}
