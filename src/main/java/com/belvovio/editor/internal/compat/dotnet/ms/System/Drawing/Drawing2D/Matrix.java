/*
 * Wraps a java.awt.geom.AffineTransform as a six-element 2D matrix in the order m11, m12, m21,
 * m22, dx, dy, and delegates all arithmetic to it. Every mutating method changes the wrapped
 * transform in place. The overloads that take an order build a temporary AffineTransform and
 * combine it through the static multiply, where Prepend makes the new transform act on points
 * before the existing one and Append after it. Points and vectors are rewritten in the caller's
 * arrays. toJava, fromJava and getNativeObject share the wrapped transform rather than copying it.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.platform.dotnet.ms.core.System.Drawing.Drawing2D.MatrixUtil;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

public final class Matrix implements IDisposable
{
	/**
	 * One instance, built by the no-argument constructor, is shared by every reader of this field,
	 * and the mutating methods below change its transform for all of them.
	 */
	public static final Matrix IdentityTransform = new Matrix();

	/**
	 * The live transform that every method reads and mutates; being final, a Matrix never switches
	 * to another transform object and only changes its elements.
	 */
	final AffineTransform _nativeMatrix;

	/**
	 * Stores the given transform without copying, so later changes to it show through this Matrix;
	 * fromJava relies on this.
	 */
	Matrix(AffineTransform nativeObject)
	{
		this._nativeMatrix = nativeObject;
	}

	public Matrix()
	{
		this(new AffineTransform());
	}

	/**
	 * Builds the transform that maps rect onto a parallelogram: rect's top-left goes to plgpts[0],
	 * top-right to plgpts[1] and bottom-left to plgpts[2]. For rect (10,20,100,50) with points
	 * (0,0), (200,0), (0,100), the scale is 2 on both axes, (10,20) maps to (0,0) and (110,20)
	 * maps to (200,0). A zero width or height divides by zero and gives infinite or NaN elements.
	 */
	public Matrix(Rectangle rect, Point[] plgpts)
	{
		if (plgpts == null) throw new ArgumentNullException("Value of 'plgpts' cannot be null");
		if (plgpts.length != 3) throw new ArgumentException("Value of 'plgpts' is invalid");

		double mx0 = plgpts[1].getX() - plgpts[0].getX();
		double my0 = plgpts[1].getY() - plgpts[0].getY();
		double mx1 = plgpts[2].getX() - plgpts[0].getX();
		double my1 = plgpts[2].getY() - plgpts[0].getY();
		this._nativeMatrix = new AffineTransform(
				mx0 / rect.getWidth(),
				my0 / rect.getWidth(),
				mx1 / rect.getHeight(),
				my1 / rect.getHeight(),
				plgpts[0].getX(),
				plgpts[0].getY());
		// The translation is concatenated on the right, so it moves rect's corner to the origin
		// first and the linear part and offset above then act on coordinates relative to the
		// rectangle.
		this._nativeMatrix.translate(-rect.getX(), -rect.getY());
	}

	/**
	 * Same mapping as the integer overload, using float coordinates.
	 */
	public Matrix(RectangleF rect, PointF[] plgpts)
	{
		if (plgpts == null) throw new ArgumentNullException("Value of 'plgpts' cannot be null");
		if (plgpts.length != 3) throw new ArgumentException("Value of 'plgpts' is invalid");

		double mx0 = plgpts[1].getX() - plgpts[0].getX();
		double my0 = plgpts[1].getY() - plgpts[0].getY();
		double mx1 = plgpts[2].getX() - plgpts[0].getX();
		double my1 = plgpts[2].getY() - plgpts[0].getY();
		this._nativeMatrix = new AffineTransform(
				mx0 / rect.getWidth(),
				my0 / rect.getWidth(),
				mx1 / rect.getHeight(),
				my1 / rect.getHeight(),
				plgpts[0].getX(),
				plgpts[0].getY());
		this._nativeMatrix.translate(-rect.getX(), -rect.getY());
	}

	/**
	 * Arguments map in order to AffineTransform's m00, m10, m01, m11, m02, m12, which is the same
	 * order getElements returns them in.
	 */
	public Matrix(float m11, float m12, float m21, float m22, float dx, float dy)
	{
		this(new AffineTransform(m11, m12, m21, m22, dx, dy));
	}

	/**
	 * Each double element is narrowed to float in constructor order, so building a new Matrix from
	 * these six values rebuilds this matrix up to float precision.
	 */
	public float[] getElements()
	{
		return new float[] {
				(float)this.getNativeObject().getScaleX(), (float)this.getNativeObject().getShearY(),
				(float)this.getNativeObject().getShearX(), (float)this.getNativeObject().getScaleY(),
				(float)this.getNativeObject().getTranslateX(), (float)this.getNativeObject().getTranslateY()
		};
	}

	public boolean isIdentity()
	{
		return MatrixUtil.isMatrixEmpty(this);
	}

	/**
	 * Only an exact zero determinant counts as singular, so a nearly singular matrix still reports
	 * true.
	 */
	public boolean isInvertible()
	{
		return this.getNativeObject().getDeterminant() != 0;
	}

	public float getOffsetX()
	{
		return (float)this.getNativeObject().getTranslateX();
	}

	public float getOffsetY()
	{
		return (float)this.getNativeObject().getTranslateY();
	}

	/**
	 * AffineTransform.clone gives an independent copy, so the result and this matrix can change
	 * separately.
	 */
	public Matrix deepClone()
	{
		return new Matrix((AffineTransform)this.getNativeObject().clone());
	}

	@Override
	public void dispose()
	{
		//Nothing
	}

	/**
	 * Overwrites all six elements of the target with this matrix's elements; the target keeps its
	 * own transform object.
	 */
	public void copyTo(Matrix matrix)
	{
		matrix.getNativeObject().setTransform(this.getNativeObject());
	}

	/**
	 * Compares the six float-narrowed elements with ==, so doubles that differ only below float
	 * precision count as equal, and any NaN element makes the result false. Returns false when
	 * Operators.as yields null for obj.
	 */
	@Override
	public boolean equals(Object obj)
	{
		Matrix matrix = Operators.as(obj, Matrix.class);
		if (matrix == null) return false;

		float[] elements1 = matrix.getElements();
		float[] elements2 = this.getElements();
		boolean value = true;
		for (int i = 0; i < elements1.length; i++) value &= elements1[i] == elements2[i];
		return value;
	}

	@Override
	public int hashCode()
	{
		return this.getNativeObject().hashCode();
	}

	/**
	 * createInverse throws before setTransform runs, so a singular matrix is left unchanged and
	 * the failure surfaces as an ArgumentException that wraps the original exception.
	 */
	public void invert()
	{
		try
		{
			this._nativeMatrix.setTransform(this._nativeMatrix.createInverse());
		}
		catch (NoninvertibleTransformException e)
		{
			throw new ArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * Defaults to Prepend, so matrix acts on points before the current transform.
	 */
	public void multiply(Matrix matrix)
	{
		this.multiply(matrix, MatrixOrder.Prepend);
	}

	/**
	 * Rejects a null or non-invertible argument before combining; the static multiply defines how
	 * order is applied.
	 */
	public void multiply(Matrix matrix, int order)
	{
		if (matrix == null) throw new ArgumentNullException("Value of 'matrix' cannot be null");
		if (!matrix.isInvertible()) throw new ArgumentException("Value of 'matrix' is invalid");

		this.multiply(matrix.getNativeObject(), order);
	}

	public void reset()
	{
		this.getNativeObject().setToIdentity();
	}

	/**
	 * Angle is in degrees and converted to radians; AffineTransform.rotate concatenates on the
	 * right, which has the same effect as Prepend.
	 */
	public void rotate(float angle)
	{
		this.getNativeObject().rotate(Math.toRadians(angle));
	}

	public void rotate(float angle, int order)
	{
		this.multiply(AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
	}

	/**
	 * Rotates about point instead of the origin, also combined as Prepend.
	 */
	public void rotateAt(float angle, PointF point)
	{
		this.getNativeObject().rotate(Math.toRadians(angle), point.getX(), point.getY());
	}

	public void rotateAt(float angle, PointF point, int order)
	{
		this.multiply(AffineTransform.getRotateInstance(
				Math.toRadians(angle),
				point.getX(),
				point.getY()), order);
	}

	public void scale(float scaleX, float scaleY)
	{
		this.scale(scaleX, scaleY, MatrixOrder.Prepend);
	}

	public void scale(float scaleX, float scaleY, int order)
	{
		this.multiply(AffineTransform.getScaleInstance(scaleX, scaleY), order);
	}

	/**
	 * Like rotate and translate without an order, this uses AffineTransform's own concatenation,
	 * which has the same effect as Prepend.
	 */
	public void shear(float shearX, float shearY)
	{
		this.getNativeObject().shear(shearX, shearY);
	}

	public void shear(float shearX, float shearY, int order)
	{
		this.multiply(AffineTransform.getShearInstance(shearX, shearY), order);
	}

	/**
	 * Transforms each point in place and rejects an empty array. One float buffer is reused for
	 * every point, and results are rounded to nearest, so under a scale of 1.5 the point (1,1)
	 * becomes (2,2).
	 */
	public void transformPoints(Point[] pts)
	{
		if (pts == null) throw new ArgumentNullException("Value of 'pts' cannot be null");
		if (pts.length < 1) throw new ArgumentException("Argument 'pts' is invalid");

		Point2D.Float buffer = new Point2D.Float();
		for (int i = 0; i < pts.length; i++)
		{
			buffer.setLocation(pts[i].getX(), pts[i].getY());
			this.getNativeObject().transform(buffer, buffer);
			pts[i].setX((int)Math.round(buffer.getX()));
			pts[i].setY((int)Math.round(buffer.getY()));
		}
	}

	/**
	 * Same as the integer overload, but the float result is stored without rounding.
	 */
	public void transformPoints(PointF[] pts)
	{
		if (pts == null) throw new ArgumentNullException("Value of 'pts' cannot be null");
		if (pts.length < 1) throw new ArgumentException("Argument 'pts' is invalid");

		Point2D.Float buffer = new Point2D.Float();
		for (int i = 0; i < pts.length; i++)
		{
			buffer.setLocation(pts[i].getX(), pts[i].getY());
			this.getNativeObject().transform(buffer, buffer);
			pts[i].setX((float)buffer.getX());
			pts[i].setY((float)buffer.getY());
		}
	}

	/**
	 * deltaTransform ignores the translation, so only scale, rotation and shear reach the vectors.
	 * The int cast truncates toward zero instead of rounding: 1.5 becomes 1 and -1.5 becomes -1.
	 */
	public void transformVectors(Point[] pts)
	{
		if (pts == null) throw new ArgumentNullException("Value of 'pts' cannot be null");
		if (pts.length < 1) throw new ArgumentException("Argument 'pts' is invalid");

		Point2D.Float buffer = new Point2D.Float();
		for (int i = 0; i < pts.length; i++)
		{
			buffer.setLocation(pts[i].getX(), pts[i].getY());
			this.getNativeObject().deltaTransform(buffer, buffer);
			pts[i].setX((int)buffer.getX());
			pts[i].setY((int)buffer.getY());
		}
	}

	public void transformVectors(PointF[] pts)
	{
		if (pts == null) throw new ArgumentNullException("Value of 'pts' cannot be null");
		if (pts.length < 1) throw new ArgumentException("Argument 'pts' is invalid");

		Point2D.Float buffer = new Point2D.Float();
		for (int i = 0; i < pts.length; i++)
		{
			buffer.setLocation(pts[i].getX(), pts[i].getY());
			this.getNativeObject().deltaTransform(buffer, buffer);
			pts[i].setX((float)buffer.getX());
			pts[i].setY((float)buffer.getY());
		}
	}

	public void translate(float offsetX, float offsetY)
	{
		this.getNativeObject().translate(offsetX, offsetY);
	}

	public void translate(float offsetX, float offsetY, int order)
	{
		this.multiply(AffineTransform.getTranslateInstance(offsetX, offsetY), order);
	}

	/**
	 * Delegates to transformVectors, so translation is ignored here as well.
	 */
	public void vectorTransformPoints(Point[] pts)
	{
		this.transformVectors(pts);
	}

	/**
	 * Returns the live transform, not a copy, so mutating it mutates this Matrix.
	 */
	public AffineTransform getNativeObject()
	{
		return this._nativeMatrix;
	}

	private void multiply(AffineTransform multiple, int order)
	{
		multiply(this.getNativeObject(), multiple, order);
	}

	/**
	 * Prepend uses concatenate, giving matrix × multiple, so multiple acts on points first; Append
	 * uses preConcatenate, giving multiple × matrix. With matrix a translation by (10,0) and
	 * multiple a scale of 2, the point (1,0) becomes (12,0) under Prepend and (22,0) under Append.
	 * Any other order throws, and matrix is changed in place.
	 */
	public static void multiply(AffineTransform matrix, AffineTransform multiple, int order)
	{
		switch (order)
		{
			case MatrixOrder.Prepend:
				matrix.concatenate(multiple);
				break;
			case MatrixOrder.Append:
				matrix.preConcatenate(multiple);
				break;
			default:
				throw new ArgumentException("Value of 'order' is invalid");
		}
	}

	/**
	 * A null matrix gives null; otherwise the wrapped transform itself is returned.
	 */
	public static AffineTransform toJava(Matrix matrix)
	{
		if (matrix == null) return null;
		return matrix.getNativeObject();
	}

	/**
	 * Wraps the given transform without copying, so the caller and the new Matrix share it.
	 */
	public static Matrix fromJava(AffineTransform matrix)
	{
		if (matrix == null) return null;
		return new Matrix(matrix);
	}
}
