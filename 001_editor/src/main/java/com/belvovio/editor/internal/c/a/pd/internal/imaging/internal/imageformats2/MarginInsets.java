/*
 * Treats four margins as fractions of a rectangle's width and height and applies them as crops.
 * Positive values cut inward. The float crop also lets negative values grow the rectangle, while
 * the integer crop ignores them. inverseCrop uses only the negative parts, to find where the
 * original area sits inside the grown one. Equality is exact on all four values, and computeHash
 * combines image bytes, crop and background range into one hash.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.hashing.ByteDigest;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;

public class MarginInsets {
	private final double left;
	private final double right;
	private final double top;
	private final double bottom;

	public MarginInsets(double left, double right, double top, double bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	public RectangleF2 cropRectangle(RectangleF2 rectangle) {
		// With x 0, width 200, left 0.1 and right 0.25, x1 is 20 and x2 is 150; negative values
		// move the edges outward.
		double x1 = rectangle.getX() + rectangle.getWidth() * this.left;
		double x2 = rectangle.getX() + rectangle.getWidth() * (1 - this.right);
		double y1 = rectangle.getY() + rectangle.getHeight() * this.top;
		double y2 = rectangle.getY() + rectangle.getHeight() * (1 - this.bottom);

		return RectangleF2.fromLeftTopRightBottom((float) x1, (float) y1, (float) x2, (float) y2);
	}

	public Rectangle2 cropRectangle(Rectangle2 rectangle) {
		// Negative insets are clamped to 0 here, so the integer result never extends past the
		// input.
		double x1 = rectangle.getX() + rectangle.getWidth() * ExtendedMath.max(0, this.left);
		double x2 = rectangle.getX() + rectangle.getWidth() * (1 - ExtendedMath.max(0, this.right));
		double y1 = rectangle.getY() + rectangle.getHeight() * ExtendedMath.max(0, this.top);
		double y2 = rectangle.getY() + rectangle.getHeight() * (1 - ExtendedMath.max(0, this.bottom));

		return Rectangle2.fromLeftTopRightBottom(IntMath.toInt(x1), IntMath.toInt(y1), IntMath.toInt(x2), IntMath.toInt(y2));
	}

	public RectangleF2 inverseCrop(RectangleF2 rectangle) {
		// Example: left -0.25 and right 0 give sx 0.8 and l 0.25, so x1 = x + 0.2w and x2 = x + w.
		// For an area grown by a quarter of its width on the left, the original starts a fifth of
		// the way in.
		double sx = 1.0 / (1 - ExtendedMath.min(0, this.left + this.right));
		double sy = 1.0 / (1 - ExtendedMath.min(0, this.top + this.bottom));
		double l = -ExtendedMath.min(0, this.left);
		double r = -ExtendedMath.min(0, this.right);
		double t = -ExtendedMath.min(0, this.top);
		double b = -ExtendedMath.min(0, this.bottom);

		double x1 = rectangle.getX() + rectangle.getWidth() * l * sx;
		double x2 = rectangle.getX() + rectangle.getWidth() * (1 - r * sx);
		double y1 = rectangle.getY() + rectangle.getHeight() * t * sy;
		double y2 = rectangle.getY() + rectangle.getHeight() * (1 - b * sy);

		return RectangleF2.fromLeftTopRightBottom((float) x1, (float) y1, (float) x2, (float) y2);
	}

	public RasterImage2 cropImage(byte[] src) {
		// The decoded source is disposed in finally, whether cropTo returns or throws.
		RasterImage2 image = new RasterImage2(src);

		try {
			return image.cropTo(this.cropRectangle(new Rectangle2(0, 0, image.getWidth(), image.getHeight())));
		} finally {
			image.dispose();
		}
	}

	@Override
	public int hashCode() {
		return (Double.hashCode(this.left) >> 1) ^ (Double.hashCode(this.right) << 3)
				^ (Double.hashCode(this.top) << 1) ^ (Double.hashCode(this.bottom) >> 3);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof MarginInsets)) {
			return false;
		}

		MarginInsets marginInsets = (MarginInsets) obj;
		return marginInsets.bottom == this.bottom
				&& marginInsets.left == this.left
				&& marginInsets.right == this.right
				&& marginInsets.top == this.top;
	}

	public boolean isZero() {
		return this.left == 0 && this.right == 0 && this.top == 0 && this.bottom == 0;
	}

	public boolean hasPositive() {
		return this.left > 0 || this.right > 0 || this.top > 0 || this.bottom > 0;
	}

	public boolean hasNegative() {
		return this.left < 0 || this.right < 0 || this.top < 0 || this.bottom < 0;
	}

	public static boolean isNullOrZero(MarginInsets marginInsets) {
		return marginInsets == null || marginInsets.isZero();
	}

	public static int computeHash(byte[] image, MarginInsets crop) {
		// The crop counts only when it has a positive inset, so a null, zero or purely negative
		// crop hashes the same as no crop.
		return ByteDigest.compute(image).hashCode() ^ ((crop != null && crop.hasPositive()) ? crop.hashCode() : 0);
	}

	public static int computeHash(byte[] image, MarginInsets crop, ColorRange removeBackground) {
		int hash = MarginInsets.computeHash(image, crop);

		if (removeBackground != null) {
			// The background range is mixed in with the same factor 397 that ColorRange uses; a
			// null range leaves the hash unchanged.
			hash = (hash * 397) ^ removeBackground.hashCode();
		}

		return hash;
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
