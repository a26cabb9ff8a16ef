/*
 * Base for Paint implementations that carry their own Matrix2, applied whenever createContext
 * builds a context from the subclass's getPaint(). The matrix is adjusted through the setter and
 * the protected translate, rotate, scale and concat methods, while getTransform hands out copies.
 * Subclasses supply deepClone and may override disposeResources, which dispose calls with true.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public abstract class TransformablePaint implements IDisposable, DeepCloneable, Paint, Cloneable
{
	private Matrix2 matrix = new Matrix2();

	public abstract Paint getPaint();

	// Combines this paint's own transform into the device transform before delegating.
	@Override
	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints)
	{
		// The check runs on a copy from getTransform. A singular matrix, for example after
		// scale(0, 0), is skipped and xform is passed on as received.
		if (getTransform().isInvertible())
		{
			Matrix2.combine(xform, matrix.getAffineTransform(), 1);
		}
		return getPaint().createContext(cm, deviceBounds, userBounds, xform, hints);
	}

	@Override
	public abstract Object deepClone();

	protected boolean disposed = false;

	@Override
	public void dispose()
	{
		disposeResources(true);
	}

	protected void disposeResources(boolean disposing)
	{

	}

	protected TransformablePaint copyPaint()
	{
		// Object.clone shares the matrix field, so the clone is given its own matrix.copy() before
		// it is returned.
		TransformablePaint result = (TransformablePaint)cloneObject();
		result.matrix = matrix.copy();
		return result;
	}

	public Matrix2 getTransform()
	{
		return matrix.copy();
	}

	public void setTransform12(Matrix2 value)
	{
		// Null throws ArgumentNullException and a non-invertible value throws ArgumentException;
		// otherwise copyTo writes value into the existing matrix.
		if (value != null)
		{
			if (value.isInvertible())
			{
				value.copyTo(matrix);
			}
			else
			{
				throw new ArgumentException("Value is not valid");
			}
		}
		else
		{
			throw new ArgumentNullException("Value cannot be null");
		}
	}

	protected void translate(float dx, float dy)
	{
		translate(dx, dy, 0);
	}

	protected void translate(float dx, float dy, int order)
	{
		matrix.translate(dx, dy, order);
	}

	protected void rotate(float angle, int order)
	{
		matrix.rotate(angle, order);
	}

	protected void scale(float sx, float sy)
	{
		scale(sx, sy, 0);
	}

	protected void scale(float sx, float sy, int order)
	{
		matrix.scale(sx, sy, order);
	}

	public void prependTransform(Matrix2 matrix)
	{
		concatTransform(matrix, 0);
	}

	protected void concatTransform(Matrix2 matrix, int order)
	{
		if (matrix == null)
		{
			throw new ArgumentNullException("Value of 'matrix' cannot be null");
		}
		if (!matrix.isInvertible())
		{
			throw new ArgumentException("Value of 'matrix' is invalid");
		}
		Matrix2 matr = (Matrix2)matrix.copy();

		// Order 0 stores matr times the current matrix, so a point is mapped by the current matrix
		// first and then by the new one. Any other order stores the current matrix times matr,
		// mapping by the new one first.
		if (order == 0)
		{
			matr.getAffineTransform().concatenate(this.matrix.getAffineTransform());
			this.matrix.getAffineTransform().setTransform(matr.getAffineTransform());
		}
		else
		{
			this.matrix.getAffineTransform().concatenate(matr.getAffineTransform());
		}
	}

	protected Object cloneObject()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			// The checked CloneNotSupportedException is rethrown unchecked as
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	protected boolean isDisposed()
	{
		return disposed;
	}

	protected void markDisposed()
	{
		disposed = true;
	}
}
