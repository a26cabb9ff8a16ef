/*
 * Represents one SVG transform as a kind code plus a Matrix2, keeping a rotation's angle and
 * origin separately. toKey renders the transform as a compact string key, with a distinct prefix
 * per kind. toCss renders the same data as a transform function. Both treat kind 0 or an identity
 * matrix as empty: toKey returns an empty string and toCss returns null. The static helpers extend
 * those results to a null transform.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

final class SvgTransform {
	private int kind; // 0 = empty, 1 = translate, 2 = scale, 3 = rotate, 4 = matrix
	private Matrix2 matrix;

	private float angle;
	private float originX;
	private float originY;

	private void setMatrix(Matrix2 matrix) {
		this.matrix = matrix;
		// A null or identity matrix gives kind 0; any other matrix gives kind 4.
		this.kind = (matrix == null || matrix.isIdentity()) ? 0 : 4;
	}

	public SvgTransform(Matrix2 matrix, int kind) {
		setMatrix(matrix);
		// The given kind overrides the one setMatrix chose. isIdentity still reports true for an
		// identity matrix, whatever the kind.
		this.kind = kind;
	}

	public static SvgTransform identity() {
		// The identity has a null matrix. isIdentity checks kind 0 first, so the matrix is never
		// read.
		return new SvgTransform(0, null, 0, 0, 0);
	}

	public static SvgTransform ofRotation(float angle, float originX, float originY) {
		// Java's % keeps the sign of the angle, so negatives are shifted into 0..360. For example,
		// -90 becomes 270, and 720 becomes 0, which returns the identity.
		float target = angle % 360;
		if (target < 0) {
			target += 360;
		}
		if (target == 0) {
			return identity();
		}
		Matrix2 matrix = new Matrix2();
		matrix.rotate(target, new PointF2(originX, originY));
		return new SvgTransform(3, matrix, target, originX, originY);
	}

	private SvgTransform(int kind, Matrix2 matrix, float angle, float originX, float originY) {
		this.kind = kind;
		this.matrix = matrix;
		this.angle = angle;
		this.originX = originX;
		this.originY = originY;
	}

	public final String toKey() {
		if (isIdentity()) {
			return StringHelper.EMPTY;
		}
		// Translate uses matrix elements 4 and 5, scale uses 0 and 3, and rotation uses its stored
		// angle and origin. The prefixes tt, ts, tr and tm keep keys of different kinds apart.
		switch (kind) {
			case 1:
				return StringHelper.format("tt{0}_{1}e", new Object[]{XmlConvert.toString(matrix.getElements()[4]), XmlConvert.toString(matrix.getElements()[5])});
			case 2:
				return StringHelper.format("ts{0}_{1}e", new Object[]{XmlConvert.toString(matrix.getElements()[0]), XmlConvert.toString(matrix.getElements()[3])});
			case 3:
				return StringHelper.format("tr{0}_{1}_{2}e", new Object[]{XmlConvert.toString(angle), XmlConvert.toString(originX), XmlConvert.toString(originY)});
			case 4:
				return StringHelper.format("tm{0}_{1}_{2}_{3}_{4}_{5})", new Object[]{XmlConvert.toString(matrix.getElements()[0]), XmlConvert.toString(matrix.getElements()[1]), XmlConvert.toString(matrix.getElements()[2]), XmlConvert.toString(matrix.getElements()[3]), XmlConvert.toString(matrix.getElements()[4]), XmlConvert.toString(matrix.getElements()[5])});
			default:
				return StringHelper.EMPTY;
		}
	}

	public final String toCss() {
		if (isIdentity()) {
			return null;
		}
		switch (kind) {
			case 1:
				// A zero y offset is left out. For example, an x offset of 5 gives translate(5).
				return (matrix.getElements()[5] != 0) ? StringHelper.format("translate({0}, {1})", new Object[]{XmlConvert.toString(matrix.getElements()[4]), XmlConvert.toString(matrix.getElements()[5])}) : StringHelper.format("translate({0})", new Object[]{XmlConvert.toString(matrix.getElements()[4])});
			case 2:
				// Equal x and y scales print once. For example, 2 and 2 give scale(2).
				return (matrix.getElements()[3] != matrix.getElements()[0]) ? StringHelper.format("scale({0}, {1})", new Object[]{XmlConvert.toString(matrix.getElements()[0]), XmlConvert.toString(matrix.getElements()[3])}) : StringHelper.format("scale({0})", new Object[]{XmlConvert.toString(matrix.getElements()[0])});
			case 3:
				// A zero originY drops the origin arguments: with originX also zero only the angle
				// is printed, otherwise the angle and originX.
				if (originY == 0) {
					if (originX == 0) {
						return StringHelper.format("rotate({0})", new Object[]{XmlConvert.toString(angle)});
					}
					return StringHelper.format("rotate({0}, {1})", new Object[]{XmlConvert.toString(angle), XmlConvert.toString(originX)});
				}
				return StringHelper.format("rotate({0}, {1}, {2})", new Object[]{XmlConvert.toString(angle), XmlConvert.toString(originX), XmlConvert.toString(originY)});
			case 4:
				return StringHelper.format("matrix({0}, {1}, {2}, {3}, {4}, {5})", new Object[]{XmlConvert.toString(matrix.getElements()[0]), XmlConvert.toString(matrix.getElements()[1]), XmlConvert.toString(matrix.getElements()[2]), XmlConvert.toString(matrix.getElements()[3]), XmlConvert.toString(matrix.getElements()[4]), XmlConvert.toString(matrix.getElements()[5])});
			default:
				return null;
		}
	}

	public static String keyOf(SvgTransform transform) {
		return (transform == null) ? StringHelper.EMPTY : transform.toKey();
	}

	public static String formatKey(SvgTransform transform, String template) {
		// The template receives the key as its {0} argument. A null transform gives an empty
		// string without formatting.
		return (transform == null) ? StringHelper.EMPTY : StringHelper.format(template, new Object[]{transform.toKey()});
	}

	public static String cssOf(SvgTransform transform) {
		return (transform == null) ? null : transform.toCss();
	}

	public final boolean isIdentity() {
		return kind == 0 || matrix.isIdentity();
	}
}
