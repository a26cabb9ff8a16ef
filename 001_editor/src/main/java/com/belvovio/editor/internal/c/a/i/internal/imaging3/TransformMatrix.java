/*
 * Holds a six-element affine matrix in the order [a, b, c, d, e, f]. Each time the matrix is set,
 * it derives rotation, scale, skew and translation, a copy normalized by TextRunSplitter's scale
 * factor, that factor itself, and the isTransformed flag. Both the constructor and setMatrix end
 * in decompose, so the derived values match the array as it was when set. The array is stored and
 * returned by reference, so editing it in place does not update them.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.TextRunSplitter;

public class TransformMatrix {
	public static final double EPSILON = 1.0E-4D;
	private double[] matrix;
	private boolean isTransformed;
	private double rotation;
	private final PointF scale;
	private final PointF skew;
	private final PointF translate;
	private double[] normalizedMatrix;
	private double norm;

	/**
	 * Starts from the identity (a = d = 1, the rest 0), which decomposes to rotation 0, scale (1,
	 * 1) and zero skew and translation.
	 */
	public TransformMatrix() {
		this.scale = new PointF();
		this.skew = new PointF();
		this.translate = new PointF();

		this.matrix = new double[6];
		this.matrix[0] = 1.0D;
		this.matrix[3] = 1.0D;
		decompose();
	}

	public final double[] getMatrix() {
		return this.matrix;
	}

	/**
	 * Anything other than exactly six values throws; a valid array is kept as given and decomposed
	 * immediately.
	 */
	public final void setMatrix(double[] value) {
		if (value.length != 6) {
			throw new InvalidValueException("The length of transform matrix must be 6");
		}
		this.matrix = value;
		decompose();
	}

	// True when the normalized linear part differs from the identity matrix.
	public final boolean isTransformed() {
		return this.isTransformed;
	}

	public final double getRotation() {
		return this.rotation;
	}

	public final PointF getScale() {
		return this.scale.Clone();
	}

	public final PointF getSkew() {
		return this.skew.Clone();
	}

	public final PointF getTranslate() {
		return this.translate.Clone();
	}

	public final double[] getNormalizedMatrix() {
		return this.normalizedMatrix;
	}

	public final double getNorm() {
		return this.norm;
	}

	/**
	 * When (a, b) is non-zero, rotation is the angle of that column, scale.x is its length r,
	 * scale.y is the determinant divided by r, and skew.x is the arcsine of the column dot product
	 * over r squared. Example: [2, 0, 0, 3, 5, 7] gives rotation 0, scale (2, 3), skew 0 and
	 * translate (5, 7).
	 */
	private void decompose() {
		double a = this.matrix[0];
		double b = this.matrix[1];
		double c = this.matrix[2];
		double d = this.matrix[3];
		double e = this.matrix[4];
		double f = this.matrix[5];
		double delta = a * d - b * c;

		PointF translate = new PointF((float) e, (float) f);

		double rotation = 0.0D;
		PointF scale = new PointF();
		PointF skew = new PointF();
		// Otherwise the angle comes from (c, d), offset by a right angle. If all four linear terms
		// are zero, rotation, scale and skew stay zero.
		if ((a == 0.0D) && (b == 0.0D)) {
			if ((c != 0.0D) || (d != 0.0D)) {
				double r = MathUtils.sqrt(c * c + d * d);
				double alpha = d > 0.0D ? MathUtils.acos(-c / r) : -MathUtils.acos(c / r);

				rotation = 1.5707963267948966D - alpha;
				scale.setX((float) (delta / r));
				scale.setY((float) r);
				skew.setX(0.0F);
				skew.setY((float) MathUtils.asin((a * c + b * d) / (r * r)));
			}

		} else {
			double r = MathUtils.sqrt(a * a + b * b);
			double alpha = b > 0.0D ? MathUtils.acos(a / r) : -MathUtils.acos(a / r);

			rotation = alpha;
			scale.setX((float) r);
			scale.setY((float) (delta / r));
			skew.setX((float) MathUtils.asin((a * c + b * d) / (r * r)));
			skew.setY(0.0F);
		}

		this.rotation = rotation;

		scale.CloneTo(this.scale);
		skew.CloneTo(this.skew);
		translate.CloneTo(this.translate);

		// normalize must run before checkIdentity, because checkIdentity reads the normalized
		// matrix.
		normalize();
		checkIdentity();
		computeNorm();
	}

	private void computeNorm() {
		this.norm = TextRunSplitter.computeScaleFactor(this.matrix);
	}

	private void checkIdentity() {
		double[] mx = getNormalizedMatrix();

		this.isTransformed = (!(MathUtils.abs(mx[0] - 1.0D) < 1.0E-4D)
				|| !(MathUtils.abs(mx[1] - 0.0D) < 1.0E-4D) || !(MathUtils.abs(mx[2] - 0.0D) < 1.0E-4D)
				|| !(MathUtils.abs(mx[3] - 1.0D) < 1.0E-4D));
	}

	/**
	 * Divides the four linear terms by the scale factor, sets any result within 1e-4 of 1 to
	 * exactly 1, and copies the translation unchanged.
	 */
	private void normalize() {
		double[] result = new double[6];
		float norm = TextRunSplitter.computeScaleFactor(this.matrix);

		for (int i = 0; i < 4; i++) {
			result[i] = (this.matrix[i] / norm);
			if (MathUtils.abs(result[i] - 1.0D) < 1.0E-4D) {
				result[i] = 1.0D;
			}
		}

		result[4] = this.matrix[4];
		result[5] = this.matrix[5];

		this.normalizedMatrix = result;
	}
}
