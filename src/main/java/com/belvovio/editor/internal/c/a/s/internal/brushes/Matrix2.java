package com.belvovio.editor.internal.c.a.s.internal.brushes;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.variant.TransformUtils;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/**
 * Represent a 3x2 affine matrix. This class cannot be inherited.
 */
public final class Matrix2 implements IDisposable
{
	/**
	 * Identity matrix
	 */
	public static final Matrix2 IDENTITY = new Matrix2();

	/**
	 * This object is shared, not copied. getAffineTransform and unwrap return it, and wrap and the
	 * package constructor adopt the caller's instance. Changes made through any of these reach
	 * this matrix.
	 */
	final AffineTransform transform;

	/**
	 * Initializes a new instance of the Matrix class that represents the identity matrix.
	 */
	public Matrix2()
	{
		this(new AffineTransform());
	}

	/**
	 * Initializes a new instance of the Matrix class that represents a geometric translation
	 * transform, based on the specified rectangle and array of points.
	 *
	 * @param rect

	The rectangle to be transformed, which becomes the horizontal
	 * basis of the translated parallelogram.

	 * @param plgpts

	An array of points that become the upper-left point, upper-right point, and lower-left point of
	 * the translated parallelogram.
	 */
	public Matrix2(RectangleF2 rect, PointF2[] plgpts)
	{
		if (plgpts == null)
		{
			throw new ArgumentNullException("Value of 'plgpts' cannot be null");
		}

		if (plgpts.length != 3)
		{
			throw new ArgumentException("Value of 'plgpts' is invalid");
		}

		// p1 minus p0 is the image of the rectangle's top edge, and p2 minus p0 the image of its
		// left edge.
		double dx1 = plgpts[1].getX() - plgpts[0].getX();
		double dy1 = plgpts[1].getY() - plgpts[0].getY();

		double dx2 = plgpts[2].getX() - plgpts[0].getX();
		double dy2 = plgpts[2].getY() - plgpts[0].getY();

		// Edges are divided by the rectangle's width and height, so both must be non-zero. Rect
		// 0,0,10,20 with points (0,0),(20,0),(0,40) gives a scale of 2 by 2.
		transform = new AffineTransform(dx1 / rect.getWidth(), dy1 / rect.getWidth(), dx2 / rect.getHeight(), dy2 / rect.getHeight(), plgpts[0].getX(), plgpts[0].getY());
		// Because this is concatenated after construction, points are first shifted so the rect's
		// corner sits at the origin, then mapped onto plgpts[0].
		transform.translate(-rect.getX(), -rect.getY());
	}

	Matrix2(AffineTransform af)
	{
		this.transform = af;
	}

	public Matrix2(float m11, float m21, float m12, float m22, float dx, float dy)
	{
		this(new AffineTransform(m11, m21, m12, m22, dx, dy));
	}

	public float[] getElements()
	{
		// This is the order the six-float constructor takes, so passing these values back rebuilds
		// the matrix up to float rounding.
		return new float[]{(float) this.getAffineTransform().getScaleX(), (float) this.getAffineTransform().getShearY(), (float) this.getAffineTransform().getShearX(), (float) this.getAffineTransform().getScaleY(), (float) this.getAffineTransform().getTranslateX(), (float) this.getAffineTransform().getTranslateY()};
	}

	/**
	 * Gets a value indicating whether this Matrix defines an identity transform.
	 */
	public boolean isIdentity()
	{
		return TransformUtils.isIdentity(this);
	}

	/**
	 * Gets a value indicating whether this Matrix has an inverse.
	 */
	public boolean isInvertible()
	{
		// Only an exactly zero determinant counts as singular; even a tiny non-zero value is
		// treated as invertible.
		return Math.abs(this.getAffineTransform().getDeterminant()) > Double.MIN_VALUE;
	}

	/**
	 * Gets the x translation value (the dx value, or the element in the third row and first column) of this Matrix.
	 */
	public float getOffsetX()
	{
		return (float)this.getAffineTransform().getTranslateX();
	}

	/**
	 * Gets the y translation value (the dy value, or the element in the third row and second column) of this Matrix.
	 */
	public float getOffsetY()
	{
		return (float)this.getAffineTransform().getTranslateY();
	}

	/**
	 * Creates an exact copy of this Matrix.
	 */
	public Matrix2 copy()
	{
		return new Matrix2((AffineTransform)this.getAffineTransform().clone());
	}

	@Override
	public void dispose()
	{
	}

	/**
	 * Copies the elements of this Matrix to a specified destination Matrix.
	 */
	public void copyTo(Matrix2 matrix)
	{
		matrix.getAffineTransform().setTransform(this.getAffineTransform());
	}

	@Override
	public boolean equals(Object obj)
	{
		// Elements are compared after narrowing to float, so differences below float precision are
		// ignored. Null or a non-Matrix2 argument gives false.
		Matrix2 matrix = TypeHelper.asType(obj, Matrix2.class);
		if (matrix == null)
		{
			return false;
		}
		float[] elements1 = matrix.getElements();
		float[] elements = this.getElements();
		boolean result = true;
		for (int i = 0; i < elements1.length; i++)
		{
			result &= elements1[i] == elements[i];
		}

		return result;
	}

	@Override
	public int hashCode()
	{
		return this.getAffineTransform().hashCode();
	}

	/**
	 * Inverts the elements of this Matrix.
	 */
	public void invert()
	{
		try
		{
			// A singular matrix throws ArgumentException and leaves this matrix unchanged.
			transform.setTransform(transform.createInverse());
		}
		catch ( NoninvertibleTransformException e )
		{
			throw new ArgumentException(e.getMessage(), e);
		}
	}

	public void multiply(Matrix2 matrix)
	{
		// Order 0 is the default here, as it is for rotate, shear and translate without an order
		// argument. The new transform acts on points before the existing one.
		multiply(matrix, 0);
	}

	/**
	 * Multiplies this Matrix by another Matrix by using a specified order.
	 */
	public void multiply(Matrix2 matrix, int order)
	{
		if (matrix == null)
		{
			throw new ArgumentNullException("Value of 'matrix' cannot be null");
		}

		applyOrdered(matrix.getAffineTransform(), order);
	}

	/**
	 * Resets this Matrix to have the identity matrix form.
	 */
	public void setIdentity()
	{
		this.getAffineTransform().setToIdentity();
	}

	/**
	 * Angles are in degrees.
	 */
	public void rotate(float angle)
	{
		this.getAffineTransform().rotate(Math.toRadians(angle));
	}

	public void rotate(float angle, int order)
	{
		applyOrdered(AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
	}

	public void rotate(float angle, PointF2 center)
	{
		this.getAffineTransform().rotate(Math.toRadians(angle), center.getX(), center.getY());
	}

	public void rotate(float angle, PointF2 center, int order)
	{
		applyOrdered(AffineTransform.getRotateInstance(Math.toRadians(angle), center.getX(), center.getY()), order);
	}

	public void scale(float scaleX, float scaleY)
	{
		scale(scaleX, scaleY, 0);
	}

	public void scale(float scaleX, float scaleY, int order)
	{
		applyOrdered(AffineTransform.getScaleInstance(scaleX, scaleY), order);
	}

	public void shear(float shearX, float shearY)
	{
		this.getAffineTransform().shear(shearX, shearY);
	}

	public void transformPoints(Vector2[] pts)
	{
		if (pts == null)
		{
			throw new ArgumentNullException("Value of 'pts' cannot be null");
		}

		// Empty arrays are rejected as well as null, here and in the other transform methods.
		if (pts.length < 1)
		{
			throw new ArgumentException("Argument 'pts' is invalid");
		}

		Point2D.Float pt = new Point2D.Float();
		for (int i = 0; i < pts.length; i++)
		{
			pt.setLocation(pts[i].getX(), pts[i].getY());
			this.getAffineTransform().transform(pt, pt);
			// Results are rounded to whole numbers, e.g. 2.5 becomes 3 and -2.5 becomes -2.
			pts[i].setX((int)Math.round(pt.getX()));
			pts[i].setY((int)Math.round(pt.getY()));
		}
	}

	public void transformPoints(PointF2[] pts)
	{
		if (pts == null)
		{
			throw new ArgumentNullException("Value of 'pts' cannot be null");
		}

		if (pts.length < 1)
		{
			throw new ArgumentException("Argument 'pts' is invalid");
		}

		Point2D.Float pt = new Point2D.Float();
		for (int i = 0; i < pts.length; i++)
		{
			pt.setLocation(pts[i].getX(), pts[i].getY());
			this.getAffineTransform().transform(pt, pt);
			pts[i].setX((float)pt.getX());
			pts[i].setY((float)pt.getY());
		}
	}

	/**
	 * Multiplies each vector in an array by the matrix. The translation elements
	 * of this matrix (third row) are ignored.
	 *
	 */
	public void transformVectors(PointF2[] points)
	{
		if (points == null)
		{
			throw new ArgumentNullException("Value of 'pts' cannot be null");
		}

		if (points.length < 1)
		{
			throw new ArgumentException("Argument 'pts' is invalid");
		}

		Point2D.Float pt = new Point2D.Float();
		for (int i = 0; i < points.length; i++)
		{
			pt.setLocation(points[i].getX(), points[i].getY());
			// deltaTransform skips translation, so only rotation, scale and shear apply.
			this.getAffineTransform().deltaTransform(pt, pt);
			points[i].setX((float)pt.getX());
			points[i].setY((float)pt.getY());
		}
	}

	public void translate(float offsetX, float offsetY)
	{
		this.getAffineTransform().translate(offsetX, offsetY);
	}

	public void translate(float offsetX, float offsetY, int order)
	{
		applyOrdered(AffineTransform.getTranslateInstance(offsetX, offsetY), order);
	}

	public AffineTransform getAffineTransform()
	{
		return transform;
	}

	private void applyOrdered(AffineTransform another, int order)
	{
		combine(this.getAffineTransform(), another, order);
	}

	/**
	 * Combines two transforms: order 0 appends the second transform, order 1 prepends it.
	 */
	public static void combine(AffineTransform first, AffineTransform second, int order)
	{
		// With order 0, first becomes first times second, so second acts on points first. With
		// order 1, second acts last. Any other order throws.
		switch (order)
		{
			case 0:
				first.concatenate(second);
				break;
			case 1:
				first.preConcatenate(second);

				break;
			default:
				throw new ArgumentException("Value of 'order' is invalid");
		}
	}

	/**
	 * Null maps to null both ways, and the same transform object is passed through.
	 */
	public static AffineTransform unwrap(Matrix2 matrix)
	{
		if (matrix == null)
		{
			return null;
		}
		return matrix.getAffineTransform();
	}

	public static Matrix2 wrap(AffineTransform src)
	{
		if (src == null)
		{
			return null;
		}
		return new Matrix2(src);
	}
}
