/*
 * Describes a crop as four per-edge factors, each multiplied by a rectangle's width or height. It
 * applies them to float rectangles, to integer rectangles (negative factors clamped to zero), and
 * in reverse, where negative factors mark a margin around the content. cropImage and cropStream
 * decode an image, crop it to cropRect of its full bounds and free the decoded image. The static
 * hash helpers mix a hash of the content with the insets, and optionally with a ColorRange, into
 * one int.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;
import com.belvovio.editor.internal.c.a.i.internal.compression3.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.hashing.Hasher;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Immutable, so equals and hashCode stay stable while an instance is in use; each field is a
 * factor of the rectangle's size rather than a pixel count.
 */
public class CropInsets {
	private final double left;
	private final double right;
	private final double top;
	private final double bottom;

	public CropInsets(double left, double right, double top, double bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	/**
	 * Factors are not clamped, so a negative one moves that edge outside the rectangle; e.g. x=10,
	 * width=100, left=0.1, right=0.2 gives left 20 and right 10+100*0.8=90.
	 */
	public RectangleF2 cropRectF(RectangleF2 rectangle) {
		double cropLeft = (double) rectangle.getX() + (double) rectangle.getWidth() * this.left;
		double cropRight = (double) rectangle.getX() + (double) rectangle.getWidth() * (1.0D - this.right);
		double cropTop = (double) rectangle.getY() + (double) rectangle.getHeight() * this.top;
		double cropBottom = (double) rectangle.getY() + (double) rectangle.getHeight() * (1.0D - this.bottom);
		return RectangleF2.fromLeftTopRightBottom((float) cropLeft, (float) cropTop, (float) cropRight, (float) cropBottom);
	}

	public Rectangle2 cropRect(Rectangle2 rect) {
		// Negative factors are clamped to zero here, so the integer result never extends past the
		// input; e.g. width 200 with left=-0.5 keeps the left edge at x.
		double cropLeft = (double) rect.getX() + (double) rect.getWidth() * MathUtils.max(0.0D, this.left);
		double cropRight = (double) rect.getX() + (double) rect.getWidth() * (1.0D - MathUtils.max(0.0D, this.right));
		double cropTop = (double) rect.getY() + (double) rect.getHeight() * MathUtils.max(0.0D, this.top);
		double cropBottom = (double) rect.getY() + (double) rect.getHeight() * (1.0D - MathUtils.max(0.0D, this.bottom));
		return Rectangle2.fromLeftTopRightBottom(IntMath.toInt(cropLeft), IntMath.toInt(cropTop), IntMath.toInt(cropRight), IntMath.toInt(cropBottom));
	}

	// Negative insets add margins; the rectangle is expanded so that the margins fit around it.
	public RectangleF2 uncropRectF(RectangleF2 rect) {
		// The scale shrinks the margins so they fit inside rect; e.g. left=right=-0.25 sums to
		// -0.5, scale 1/1.5, each margin becomes 0.1667, so content spans x+0.1667w to x+0.8333w.
		// A non-negative sum gives scale 1.
		double marginScaleX = 1.0D / (1.0D - MathUtils.min(0.0D, this.left + this.right));
		double marginScaleY = 1.0D / (1.0D - MathUtils.min(0.0D, this.top + this.bottom));
		// Only negative factors count as margins; a positive factor contributes zero here.
		double marginLeft = -MathUtils.min(0.0D, this.left);
		double marginRight = -MathUtils.min(0.0D, this.right);
		double marginTop = -MathUtils.min(0.0D, this.top);
		double marginBottom = -MathUtils.min(0.0D, this.bottom);
		double scaledMarginRight = marginRight * marginScaleX;
		double scaledMarginBottom = marginBottom * marginScaleY;
		double cropLeft = (double) rect.getX() + (double) rect.getWidth() * marginLeft * marginScaleX;
		double cropRight = (double) rect.getX() + (double) rect.getWidth() * (1.0D - scaledMarginRight);
		double cropTop = (double) rect.getY() + (double) rect.getHeight() * marginTop * marginScaleY;
		double cropBottom = (double) rect.getY() + (double) rect.getHeight() * (1.0D - scaledMarginBottom);
		return RectangleF2.fromLeftTopRightBottom((float) cropLeft, (float) cropTop, (float) cropRight, (float) cropBottom);
	}

	public RasterImage2 cropImage(byte[] content) {
		// The decoded image is freed in the finally block, even when cropRect or extractRegion
		// throws, after the region has been taken from it.
		RasterImage2 image = new RasterImage2(content);

		try {
			return image.extractRegion(this.cropRect(new Rectangle2(0, 0, image.getWidth(), image.getHeight())));
		} finally {
			image.dispose();
		}
	}

	public final RasterImage2 cropStream(Stream stream) {
		RasterImage2 image = new RasterImage2(stream);

		try {
			// Same flow as cropImage, but the rectangle is passed as a Clone and the decoded image
			// is freed with releaseImage instead of dispose.
			return image.extractRegion(this.cropRect(new Rectangle2(0, 0, image.getWidth(), image.getHeight())).Clone());
		} finally {
			image.releaseImage();
		}
	}

	@Override
	public int hashCode() {
		// Shifting each component's hash by a different amount before XOR keeps swapped values,
		// e.g. left and right, from cancelling out.
		return Double.hashCode(this.left) >> 1 ^ Double.hashCode(this.right) << 3 ^ Double.hashCode(this.top) << 1 ^ Double.hashCode(this.bottom) >> 3;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CropInsets)) {
			return false;
		} else {
			CropInsets other = (CropInsets) obj;
			// Exact double comparison; values that differ by rounding are unequal.
			return other.bottom == this.bottom && other.left == this.left && other.right == this.right && other.top == this.top;
		}
	}

	public boolean isEmpty() {
		return this.left == 0.0D && this.right == 0.0D && this.top == 0.0D && this.bottom == 0.0D;
	}

	public boolean hasPositive() {
		return this.left > 0.0D || this.right > 0.0D || this.top > 0.0D || this.bottom > 0.0D;
	}

	public boolean hasNegative() {
		return this.left < 0.0D || this.right < 0.0D || this.top < 0.0D || this.bottom < 0.0D;
	}

	public static boolean isNullOrEmpty(CropInsets optionalValue) {
		return optionalValue == null || optionalValue.isEmpty();
	}

	public static int computeHash(byte[] content, CropInsets options) {
		int contentHashCode = Hasher.hash(content).hashCode();
		// Insets only change the hash when at least one factor is positive, so null, empty and
		// negative-only insets all give the bare content hash.
		int optionsHash = options != null && options.hasPositive() ? options.hashCode() : 0;
		return contentHashCode ^ optionsHash;
	}

	public static int computeHash(Stream content, CropInsets options) {
		int contentHashCode = Hasher.hash(content).hashCode();
		int optionsHash = options != null && options.hasPositive() ? options.hashCode() : 0;
		return contentHashCode ^ optionsHash;
	}

	public static int computeHashWithOptions(byte[] content, CropInsets cropInsets, ColorRange colorRange) {
		int hash = computeHash(content, cropInsets);
		if (colorRange != null) {
			// Multiplying by 397 before the XOR spreads the combined hash so the color range does
			// not simply cancel against it.
			hash = hash * 397 ^ colorRange.hashCode();
		}

		return hash;
	}

	public static int computeHashWithOptions(Stream content, CropInsets cropInsets, ColorRange colorRange) {
		// The position is saved before hashing and restored afterwards, so the caller can still
		// read the stream from where it was; the two-argument computeHash(Stream) does not restore
		// it.
		long pos = content.getPosition();
		int hash = computeHash(content, cropInsets);
		if (colorRange != null) {
			hash = hash * 397 ^ colorRange.hashCode();
		}

		content.setPosition(pos);
		return hash;
	}

	public double getLeft() {
		return this.left;
	}

	public double getRight() {
		return this.right;
	}

	public double getTop() {
		return this.top;
	}

	public double getBottom() {
		return this.bottom;
	}
}
