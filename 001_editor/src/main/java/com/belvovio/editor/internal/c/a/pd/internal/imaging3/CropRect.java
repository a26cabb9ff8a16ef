/*
 * Holds four fractions of a rectangle's size to trim from its left, right, top and bottom edges
 * and applies them to float and int rectangles. In apply(Rectangle2), positive values move an edge
 * inward and negative values move it outward, while apply(Rectangle3) clamps negatives to zero.
 * applyInverse uses only the negative parts, scaled by the total enlargement, to map an enlarged
 * rectangle back to the area it grew from. cropImage loads raster bytes, crops them with the int
 * form and disposes the loaded source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging2.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.Rounding;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.hashing.DataHash;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Left, right, top, bottom relative crop values.
 */
public class CropRect {

	private final double left;
	private final double right;
	private final double top;
	private final double bottom;

	public CropRect(double left, double right, double top, double bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	/**
	 * Ignores the crop values entirely: it hashes the byte array with DataHash and returns the
	 * hashCode of the resulting value.
	 */
	public static int hashOf(byte[] data) {
		return DataHash.compute(data).getValue().hashCode();
	}
	
	public static boolean isNullOrEmpty(CropRect value) {
		return value == null || value.isEmpty();
	}

	public Rectangle2 apply(Rectangle2 source) {
		// Source x 10, width 200, left 0.1 and right 0.2 give a left edge at 30 and a right edge
		// at 10 + 200 * 0.8 = 170. A left of -0.1 instead puts the left edge at -10.
		double left = source.getX() + source.getWidth() * this.left;
		double right = source.getX() + source.getWidth() * (1.0 - this.right);
		double top = source.getY() + source.getHeight() * this.top;
		double bottom = source.getY() + source.getHeight() * (1.0 - this.bottom);
		return Rectangle2.fromLTRB((float) left, (float) top, (float) right, (float) bottom);
	}

	public Rectangle3 apply(Rectangle3 source) {
		// Negative values are clamped to zero here, so this form never moves an edge outward; the
		// edges are then converted to int with HexUtil.toInt.
		double left = source.getX() + source.getWidth() * MathUtil.max(0.0, this.left);
		double right = source.getX() + source.getWidth() * (1.0 - MathUtil.max(0.0, this.right));
		double top = source.getY() + source.getHeight() * MathUtil.max(0.0, this.top);
		double bottom = source.getY() + source.getHeight() * (1.0 - MathUtil.max(0.0, this.bottom));
		return Rectangle3.fromLTRB(HexUtil.toInt(left), HexUtil.toInt(top), HexUtil.toInt(right), HexUtil.toInt(bottom));
	}

	public Rectangle2 applyInverse(Rectangle2 source) {
		// With left and right both -0.25, the sum is -0.5 and w = 1 / 1.5. For a source at x 0 and
		// width 300, this puts the edges at 300 * 0.25 / 1.5 = 50 and 250, which is the 200-wide
		// area that a 1.5 times enlargement turned into 300.
		double w = 1.0 / (1.0 - MathUtil.min(0.0, this.left + this.right));
		double h = 1.0 / (1.0 - MathUtil.min(0.0, this.top + this.bottom));
		double cropLeft = -MathUtil.min(0.0, this.left);
		double cropRight = -MathUtil.min(0.0, this.right);
		double cropTop = -MathUtil.min(0.0, this.top);
		double cropBottom = -MathUtil.min(0.0, this.bottom);
		double left = source.getX() + source.getWidth() * cropLeft * w;
		double right = source.getX() + source.getWidth() * (1.0 - cropRight * w);
		double top = source.getY() + source.getHeight() * cropTop * h;
		double bottom = source.getY() + source.getHeight() * (1.0 - cropBottom * h);
		return Rectangle2.fromLTRB((float) left, (float) top, (float) right, (float) bottom);
	}

	public RasterImage2 cropImage(byte[] rasterData) {
		RasterImage2 source = new RasterImage2(rasterData);
		try {
			// The crop is applied to a rectangle at the origin that covers the whole image, so the
			// crop rectangle is in the source's pixel coordinates.
			Rectangle3 srcRect = this.apply(new Rectangle3(0, 0, source.getWidth(), source.getHeight()));
			return source.cropImage(srcRect.toBounds().toBounds());
		} finally {
			// The loaded source is disposed even when cropping throws.
			source.dispose();
		}
	}

	@Override
	public int hashCode() {
		// Each value passes through Rounding.round before the shifts and xors, so crops whose
		// values round alike share a hash.
		return Rounding.round(this.left) >> 1
				^ Rounding.round(this.right) << 3
				^ Rounding.round(this.top) << 1
				^ Rounding.round(this.bottom) >> 3;
	}

	public boolean isEmpty() {
		// Uses exact comparison with zero, so a value as small as 1e-9 makes the crop non-empty.
		return this.left == 0 && this.right == 0 && this.top == 0 && this.bottom == 0;
	}

	/**
	 * A crop may mix signs, so hasPositive and hasNegative can both return true.
	 */
	public boolean hasPositive() {
		return this.left > 0 || this.right > 0 || this.top > 0 || this.bottom > 0;
	}

	public boolean hasNegative() {
		return this.left < 0 || this.right < 0 || this.top < 0 || this.bottom < 0;
	}

	public double getLeft() {
		return left;
	}

	public double getRight() {
		return right;
	}

	public double getTop() {
		return top;
	}

	public double getBottom() {
		return bottom;
	}
}
