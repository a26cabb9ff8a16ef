/*
 * Holds four side offsets, each a fraction of a rectangle's width or height, and applies them to
 * float and integer rectangles and to encoded images. A positive fraction moves a side inward and
 * a negative one moves it outward. transformRect ignores the negative part, and transformImage
 * crops a decoded image with transformRect. inverseTransform uses only the negative parts, and the
 * static helpers combine an image's hash with the transform's.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging;

import com.belvovio.editor.internal.c.a.s.internal.conversion.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.streams.DoubleConverter;
import com.belvovio.editor.internal.c.a.s.internal.streams.RasterImage2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Относительные отступы от сторон прямоугольника.
 */
public class RectangleTransform 
{
	private final double leftFactor;

	private final double rightFactor;

	private final double topFactor;

	private final double bottomFactor;

	public RectangleTransform (double leftFactor, double rightFactor, double topFactor, double bottomFactor)
	{
		this.leftFactor = leftFactor;
		this.rightFactor = rightFactor;
		this.topFactor = topFactor;
		this.bottomFactor = bottomFactor;
	}

	/**
	 * Сужает прямоугольник на заданные доли ширины и высоты.
	 */
	public final RectangleF2 transform(RectangleF2 rect)
	{
		// Right and bottom are measured back from the far side: for a rectangle at 0,0 of width
		// 100, left 0.1 and right 0.2 give left 10 and right 80.
		double newLeft = rect.getLeft() + rect.getWidth() * leftFactor;
		double newRight = rect.getLeft() + rect.getWidth() * (1 - rightFactor);
		double newTop = rect.getTop() + rect.getHeight() * topFactor;
		double newBottom = rect.getTop() + rect.getHeight() * (1 - bottomFactor);
		return RectangleF2.fromLTRB((float) newLeft, (float) newTop, (float) newRight, (float) newBottom);
	}

	public final Rectangle2 transformRect(Rectangle2 rect)
	{
		// clipps at rect border
		double newLeft = rect.getX() + rect.getWidth() * MathHelper.max(0.0f, leftFactor);
		double newRight = rect.getX() + rect.getWidth() * (1 - MathHelper.max(0.0f, rightFactor));
		double newTop = rect.getY() + rect.getHeight() * MathHelper.max(0.0f, topFactor);
		double newBottom = rect.getY() + rect.getHeight() * (1 - MathHelper.max(0.0f, bottomFactor));

		// Each negative factor is raised to 0, so the result stays inside rect. Coordinates are
		// converted to int by ArgumentGuard.toInt32 only after the fractions are applied.
		return Rectangle2.fromLTRB(ArgumentGuard.toInt32(newLeft), ArgumentGuard.toInt32(newTop), ArgumentGuard.toInt32(newRight), ArgumentGuard.toInt32(newBottom));
	}

	/**
	 * The inverse transform.
	 */
	public final RectangleF2 inverseTransform(RectangleF2 rect)
	{
		// With left -0.25 and right 0, leftRatio is 1 / 1.25 = 0.8 and left is 0.25. The result
		// then starts 0.2 of the width in and ends at the right edge, which is where the original
		// lies inside a rectangle that transform widened by 25% on the left. Positive factors add
		// nothing here.
		double leftRatio = 1.0f / (1.0f - MathHelper.min(0.0f, leftFactor + rightFactor));
		double topRatio = 1.0f / (1.0f - MathHelper.min(0.0f, topFactor + bottomFactor));

		double left = -MathHelper.min(0.0f, leftFactor);
		double right = -MathHelper.min(0.0f, rightFactor);
		double top = -MathHelper.min(0.0f, topFactor);
		double bottom = -MathHelper.min(0.0f, bottomFactor);

		double newLeft = rect.getLeft() + rect.getWidth() * left * leftRatio;
		double newRight = rect.getLeft() + rect.getWidth() * (1 - right * leftRatio);
		double newTop = rect.getTop() + rect.getHeight() * top * topRatio;
		double newBottom = rect.getTop() + rect.getHeight() * (1 - bottom * topRatio);
		return RectangleF2.fromLTRB((float) newLeft, (float) newTop, (float) newRight, (float) newBottom);
	}

	public final RasterImage2 transformImage(byte[] originImage)
	{
		RasterImage2 image = new RasterImage2(originImage);
		try
		{
			// Cropping uses the whole-image rectangle after transformRect, so only inward offsets
			// take effect. The decoded source is disposed even when cropping fails.
			Rectangle2 transformedRect = transformRect(new Rectangle2(0, 0, image.getWidth(), image.getHeight()));
			return image.extractRegion(transformedRect.cloneValue().cloneValue());
		}
		finally
		{
			if (image != null)
			{
				image.dispose();
			}
		}
	}

	@Override
	public int hashCode()
	{
		return (DoubleConverter.toInt(leftFactor) >> 1) ^ (DoubleConverter.toInt(rightFactor) << 3) ^ (DoubleConverter.toInt(topFactor) << 1) ^ (DoubleConverter.toInt(bottomFactor) >> 3);
	}

	public final boolean isEmpty()
	{
		return leftFactor == 0 && rightFactor == 0 && topFactor == 0 && bottomFactor == 0;
	}

	public final boolean isNonZero()
	{
		// Only positive factors count here, so a transform whose factors are all negative or zero,
		// but not all zero, is neither empty nor non-zero.
		return leftFactor > 0 || rightFactor > 0 || topFactor > 0 || bottomFactor > 0;
	}

	public static boolean isNullOrEmpty(RectangleTransform transformation)
	{
		return transformation == null || transformation.isEmpty();
	}

	/**
	 * A transform without a positive factor contributes 0, so for the same image bytes it hashes
	 * the same as null.
	 */
	public static int computeHash(byte[] originImage, RectangleTransform transformation)
	{
		return UnitConverter.fromBytes(originImage).getValue().hashCode()
				^ ((transformation != null && transformation.isNonZero()) ? transformation.hashCode() : 0);
	}

	public static int computeHashWithBounds(byte[] originImage, RectangleTransform transformation, final BoundingBox contourBounds)
	{
		int hash = computeHash(originImage, transformation);
		if (contourBounds != null)
		{
			// Multiplication binds first, giving (hash * 397) ^ bounds hash, and int overflow
			// wraps.
			hash = hash * 397 ^ contourBounds.hashCode();
		}
		return hash;
	}
}
