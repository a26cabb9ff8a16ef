/*
 * Helpers for Matrix2 transforms: inverting without touching the input, applying a matrix to
 * shapes and points through AffineTransform, testing for identity within a tolerance, and
 * splitting the 2x2 linear part into x and y scale factors. decomposeScale drives solveScale,
 * which takes scale magnitudes from row lengths and keeps a sign combination that checkSigns
 * accepts as a scaled rotation.
 */
package com.belvovio.editor.internal.c.a.s.internal.variant;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public class TransformUtils
{
	public static Matrix2 inverse(Matrix2 matrix)
	{
		// Works on a copy because invert changes the matrix it is called on.
		Matrix2 twin = matrix.copy();
		twin.invert();
		return twin;
	}

	public static java.awt.Shape transformShape(Matrix2 matrix, java.awt.Shape shape)
	{
		if (shape == null)
		{
			return null;
		}

		if (matrix == null)
		{
			// A null matrix is replaced with a default Matrix2 before its AffineTransform is
			// taken.
			matrix = new Matrix2();
		}

		AffineTransform transform = matrix.getAffineTransform();
		return transform.createTransformedShape(shape);
	}

	public static float[] decomposeScale(Matrix2 matrix2)
	{
		float[] components = matrix2.getElements();
		float[] scale = TransformUtils.solveScale(new float[]{components[0], components[1], components[2], components[3]});
		// A two-element result is a solution; solveScale signals failure with a three-element
		// array.
		if (scale.length == 2)
		{
			return scale;
		}

		// Retries with the off-diagonal entries swapped, and returns that result as is, even if it
		// is the three-element failure form again.
		float[] transposed = new float[]{components[0], components[2], components[1], components[3]};
		scale = TransformUtils.solveScale(transposed);
		return scale;
	}

	private static float[] solveScale(float[] components)
	{
		// With no off-diagonal terms, the diagonal is the scale; for example, {2,0,0,3} gives
		// {2,3}.
		if (components[1] == 0 && components[2] == 0)
		{
			return new float[]{components[0], components[3]};
		}

		// Row lengths give the magnitudes. For {0,2,-2,0}, both are 2; the diagonal signs are 0,
		// so the first test is skipped, and checkSigns(2,2) accepts, which returns {2,2}.
		float yUnit = (float) Math.sqrt(components[2] * components[2] + components[3] * components[3]);
		float xUnit = (float) Math.sqrt(components[0] * components[0] + components[1] * components[1]);
		float xSign = Math.signum(components[0]);
		float ySign = Math.signum(components[3]);
		if (xSign != 0 && ySign != 0 && checkSigns(xUnit * xSign, yUnit * ySign, components))
		{
			return new float[]{xUnit * xSign, yUnit * ySign};
		}

		if (!TransformUtils.checkSigns(xUnit, yUnit, components))
		{
			if (TransformUtils.checkSigns(-xUnit, yUnit, components))
			{
				xUnit = -xUnit;
			}
			else if (TransformUtils.checkSigns(xUnit, -yUnit, components))
			{
				yUnit = -yUnit;
			}
			else if (TransformUtils.checkSigns(-xUnit, -yUnit, components))
			{
				xUnit = -xUnit;
				yUnit = -yUnit;
			}
			else
			{
				// No sign pairing fits, so the diagonal is returned with a trailing 0 that marks
				// failure.
				return new float[]{components[0], components[3], 0};
			}
		}

		return new float[]{xUnit, yUnit};
	}

	private static boolean checkSigns(float xUnit, float yUnit, float[] components)
	{
		// The comparison is also true for -0.0, so negative zero becomes positive zero before the
		// divisions and signum checks.
		float rotateY = (components[3] == 0) ? 0 : components[3];
		float rotateYY = rotateY / yUnit;

		float rotateExY = (components[2] == 0) ? 0 : components[2];
		float rotateEXY = rotateExY / yUnit;

		float rotateX = (components[0] == 0) ? 0 : components[0];
		float rotateXX = rotateX / xUnit;

		float rotateEYx = (components[1] == 0) ? 0 : components[1];
		float rotateEYX = rotateEYx / xUnit;

		float epsilon = 0.0001f;
		// After dividing by the scales, the entries must form a rotation: equal diagonal terms and
		// opposite off-diagonal terms, each within 0.0001.
		if (!isNear(rotateYY, rotateXX, epsilon))
		{
			return false;
		}

		if (!TransformUtils.isNear(rotateEXY, -rotateEYX, epsilon))
		{
			return false;
		}

		return Math.signum(rotateEXY) - Math.signum(rotateEYX) != 0; // the off-diagonal terms must have different signs
	}

	private static boolean isNear(float param1, float param2, float epsilon)
	{
		return param1 >= param2 - epsilon && param1 <= param2 + epsilon;
	}

	public static float computeScalar(Matrix2 matrix)
	{
		float[] scalar = matrix.getElements();
		// Drops the translation so that only the linear part reaches the decomposition.
		Matrix2 matrix2 = new Matrix2(scalar[0], scalar[1], scalar[2], scalar[3], 0, 0);

		com.belvovio.editor.internal.c.a.s.internal.variant.DoubleMatrix matrix3 = toMatrix(matrix2);
		MatrixDecomposition decomposition = new MatrixDecomposition(matrix3);
		double[] values = decomposition.getValues();
		float result = (float) values[2];

		return result;
	}

	public static com.belvovio.editor.internal.c.a.s.internal.variant.DoubleMatrix toMatrix(Matrix2 matrix)
	{
		float[] components = matrix.getElements();
		// Elements are laid out row by row, with the translation in the bottom row and 0, 0, 1 as
		// the last column.
		com.belvovio.editor.internal.c.a.s.internal.variant.DoubleMatrix matrix2 = new com.belvovio.editor.internal.c.a.s.internal.variant.DoubleMatrix(
				new double[][]{{components[0], components[1], 0.0}, {components[2], components[3], 0.0}, {components[4], components[5], 1.0}});

		return matrix2;
	}

	public static boolean isZero(double value)
	{
		// The bound is 0.0001 as a float, widened to double.
		return value >= -0.00009999999747378752 && value <= 0.00009999999747378752;
	}

	public static boolean isOne(double v)
	{
		return v >= 0.99989998340606689 && v <= 1.000100016593933;
	}

	public static boolean isIdentity(Matrix2 matrix)
	{
		if (matrix == null)
		{
			return true;
		}

		float[] a = matrix.getElements();
		boolean isIdentity = TransformUtils.isOne(a[0]) && TransformUtils.isZero(a[1]) && TransformUtils.isZero(a[2]) &&
				TransformUtils.isOne(a[3]) && TransformUtils.isZero(a[4]) && TransformUtils.isZero(a[5]);

		return isIdentity;
	}

	public static void transformPoints(AffineTransform transform, Point2D[] points)
	{
		if (points == null)
		{
			throw new ArgumentNullException("Value of 'pts' cannot be null");
		}

		if (points.length < 1)
		{
			throw new ArgumentException("Argument 'pts' is invalid");
		}

		// A single scratch point is reused for every element, and each result is written back into
		// the caller's point. AffineTransform allows the same object as both source and
		// destination.
		java.awt.geom.Point2D.Double p = new java.awt.geom.Point2D.Double();
		for (Point2D pt : points)
		{
			p.setLocation(pt.getX(), pt.getY());
			transform.transform(p, p);
			pt.setLocation(p.getX(), p.getY());
		}
	}
}
