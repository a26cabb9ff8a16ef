/*
 * Static helpers that run caller-supplied delegates over the 32-bit ARGB pixels of raster bitmaps,
 * plus helpers that interpolate colors. Each pixel method locks a region and copies the locked
 * pixels into an int array. It then visits that array row by row from the region's top-left
 * corner, and the mapping and blending methods copy it back before unlocking. mapPixels and
 * mapPixelsWithCoords first clip the requested region to the bitmap through transformCorner, while
 * blendPixels and blendPixelsWithCoords lock the rectangles exactly as given. The read-write
 * methods release their locks in finally blocks.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixels2;

import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.BinaryDelegate;
import com.belvovio.editor.internal.c.a.s.internal.delegates.TernaryDelegate;
import com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate;
import com.belvovio.editor.internal.c.a.s.internal.geometry.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncDelegate2;
import com.belvovio.editor.internal.dotnet.System2.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;

// Lock modes: 1 = read-only, 3 = read-write; 2498570 is the 32 bpp ARGB pixel format.
public class PixelOps
{
	/**
	 * Locks the whole bitmap read-only, copies its pixels and unlocks it before any delegate call.
	 * It then hands each pixel value to the delegate in row-major order. Nothing is written back,
	 * so the delegate can only observe pixels.
	 */
	public static void forEachPixel(RasterBitmap bitmap, AsyncDelegate2<Integer> predicate)
	{
		Size2 bitmapSize = bitmap.getDimensions().getSize();
		int width = bitmapSize.getWidth();
		int height = bitmapSize.getHeight();

		RawBitmap rawSrcBootstrap;

		rawSrcBootstrap = bitmap.lockRegion(getBounds(bitmap).copy(), 1, 2498570);

		Guid2 srcPixels = rawSrcBootstrap.getPixelData();

		int[] srcBuf = new int[rawSrcBootstrap.getWidth() * rawSrcBootstrap.getHeight()];
		BufferCopy.copyIntsFrom(srcPixels, srcBuf, 0, srcBuf.length);
		// Unlocking before the loop means the delegate runs against the copied array, not against
		// locked memory.
		bitmap.unlockRegion(rawSrcBootstrap);

		int srcIdx = 0;
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				predicate.invoke(srcBuf[srcIdx++]);
	}

	/**
	 * Replaces each pixel of the clipped region with the mapping's result for its current value.
	 * It works on a copy that is written back once, after every pixel has been mapped.
	 */
	public static void mapPixels(RasterBitmap targetBitmap, Rectangle2 region, UnaryDelegate<Integer, Integer> pixelMapping)
	{
		IntPoint potentialCoords1 = new IntPoint(region.getX(), region.getY());
		IntPoint potentialCoords2 = new IntPoint(region.getWidth(), region.getHeight());

		// clip the region to the bitmap bounds
		Rectangle2 actualRegion = null;
		{
			// transformCorner updates its arguments through one-element arrays. The results are
			// copied back into the two points, the second of which holds a width and height, and
			// then into the clipped rectangle.
			IntPoint[] coord1Ref = new IntPoint[1];
			coord1Ref[0] = potentialCoords1;
			IntPoint[] coord2Ref = new IntPoint[1];
			coord2Ref[0] = potentialCoords2;
			transformCorner(new IntPoint(targetBitmap.getWidth(), targetBitmap.getHeight()), coord1Ref, coord2Ref);
			coord1Ref[0].copyTo(potentialCoords1);
			coord2Ref[0].copyTo(potentialCoords2);
			actualRegion = new Rectangle2(potentialCoords1.posX, potentialCoords1.posY, potentialCoords2.posX, potentialCoords2.posY);
		}
		int width = actualRegion.getWidth();
		int height = actualRegion.getHeight();

		RawBitmap rawTargetBootstrap;
		// Locked read-write because the mapped buffer is copied back into the same locked memory
		// before unlocking.
		rawTargetBootstrap = targetBitmap.lockRegion(actualRegion.copy(), 3, 2498570);
		try
		{
			Guid2 targetPixels = rawTargetBootstrap.getPixelData();

			int[] targetBuf = new int[rawTargetBootstrap.getWidth() * rawTargetBootstrap.getHeight()];
			BufferCopy.copyIntsFrom(targetPixels, targetBuf, 0, targetBuf.length);

			int targetIdx = 0;
			for (int y = 0; y < height; y++)
			{
				for (int x = 0; x < width; x++)
				{
					targetBuf[targetIdx] = pixelMapping.invoke(targetBuf[targetIdx]);
					targetIdx++;
				}
			}

			BufferCopy.copyIntsTo(targetBuf, 0, targetPixels, targetBuf.length);

		}
		finally
		{
			// Runs even if the mapping throws. In that case no mapped pixels have been written
			// back, because the copy back happens only after the loop.
			targetBitmap.unlockRegion(rawTargetBootstrap);
		}
	}

	/**
	 * Works like mapPixels, but also passes each pixel's position relative to the clipped region's
	 * top-left corner, not to the bitmap. For a region starting at (10,5), the first pixel
	 * receives (0,0).
	 */
	public static void mapPixelsWithCoords(RasterBitmap targetBitmap, Rectangle2 region, BinaryDelegate<IntPoint, Integer, Integer> pixelMapping)
	{
		IntPoint potentialCoords1 = new IntPoint(region.getX(), region.getY());
		IntPoint potentialCoords2 = new IntPoint(region.getWidth(), region.getHeight());
		// clip the region to the bitmap bounds
		Rectangle2 actualRegion = null;
		{
			IntPoint[] coord1Ref = new IntPoint[1];
			coord1Ref[0] = potentialCoords1;
			IntPoint[] coord2Ref = new IntPoint[1];
			coord2Ref[0] = potentialCoords2;
			transformCorner(new IntPoint(targetBitmap.getWidth(), targetBitmap.getHeight()), coord1Ref, coord2Ref);
			coord1Ref[0].copyTo(potentialCoords1);
			coord2Ref[0].copyTo(potentialCoords2);
			actualRegion = new Rectangle2(potentialCoords1.posX, potentialCoords1.posY, potentialCoords2.posX, potentialCoords2.posY);
		}
		int width = actualRegion.getWidth();
		int height = actualRegion.getHeight();
		RawBitmap rawTargetBootstrap;
		rawTargetBootstrap = targetBitmap.lockRegion(actualRegion.copy(), 3,
				2498570);
		try
		{
			Guid2 targetPixels = rawTargetBootstrap.getPixelData();
			int[] targetBuf = new int[rawTargetBootstrap.getWidth() * rawTargetBootstrap.getHeight()];
			BufferCopy.copyIntsFrom(targetPixels, targetBuf, 0, targetBuf.length);
			int targetIdx = 0;
			// coord is a mutable loop counter, and the delegate receives a copy, so changes it
			// makes cannot disturb the iteration.
			for (IntPoint coord = IntPoint.ZERO.copy(); coord.posY < height; coord.posY++)
			{
				coord.posX = 0;
				while (coord.posX < width)
				{
					targetBuf[targetIdx] = pixelMapping.invoke(coord.copy(), targetBuf[targetIdx]);
					targetIdx++;

					coord.posX++;
				}

			}

			BufferCopy.copyIntsTo(targetBuf, 0, targetPixels, targetBuf.length);

		}
		finally
		{
			targetBitmap.unlockRegion(rawTargetBootstrap);
		}
	}

	/**
	 * Clips one shared size against two rectangles in turn. The first call clips origin1 against
	 * inputPolySize. The second clips origin2 against outputPolySize, starting from the already
	 * reduced size, so the final size fits from both origins.
	 */
	public static void transformBounds(IntPoint inputPolySize, IntPoint outputPolySize, IntPoint[] origin1, IntPoint[] origin2,
			IntPoint[] transformedSize)
	{
		transformCorner(inputPolySize.copy(), origin1, transformedSize);
		transformCorner(outputPolySize.copy(), origin2, transformedSize);
	}

	/**
	 * Clips a rectangle given as origin and size to the area from (0,0) to inputRectSize. The
	 * origin is clamped to the last valid pixel, and the far corner is clamped between the new
	 * origin and inputRectSize. The size becomes their difference, so it is never negative.
	 * Example with a 100x80 bitmap, origin (-10,70) and size (50,30): far corner (40,100), origin
	 * (0,70), far corner (40,80), size (40,10).
	 */
	private static void transformCorner(IntPoint inputRectSize, IntPoint[] origin, IntPoint[] size)
	{
		// The far corner must be taken from the unclamped origin. That way a negative origin
		// shrinks the size instead of shifting the whole rectangle.
		IntPoint bottomRightCorner = IntPoint.add(origin[0], size[0]).copy();
		IntPoint.clamp(origin[0].copy(), IntPoint.ZERO.copy(), IntPoint.subtract(inputRectSize, IntPoint.ONE).copy()).copyTo(origin[0]);
		IntPoint.clamp(bottomRightCorner.copy(), origin[0].copy(), inputRectSize.copy()).copyTo(bottomRightCorner);
		IntPoint.subtract(bottomRightCorner, origin[0]).copyTo(size[0]);
	}

	/**
	 * Stores pixelBlender(target, source) for each pixel pair of a size-sized block, with srcImage
	 * read at sourcePosition and targetImage written at destPosition. Neither rectangle is
	 * clipped, so both must lie inside their images. The two buffers are indexed in step, which
	 * relies on both locked regions having the same width and height.
	 */
	public static void blendPixels(RasterBitmap targetImage, RasterBitmap srcImage, IntPoint destPosition, IntPoint sourcePosition, IntPoint size, BinaryDelegate<Integer, Integer, Integer> pixelBlender)
	{
		int width = size.posX;
		int height = size.posY;

		{
			int w = width;
			int h = height;
			RawBitmap rawTargetBootstrap;
			rawTargetBootstrap = targetImage.lockRegion(new Rectangle2(destPosition.posX, destPosition.posY, w, h), 3, 2498570);
			try
			{
				{
					int w1 = width;
					int h1 = height;
					RawBitmap rawSrcBootstrap;
					// This lock is nested inside the target's try, so its finally unlocks the
					// source before the target is unlocked.
					rawSrcBootstrap = srcImage.lockRegion(new Rectangle2(sourcePosition.posX, sourcePosition.posY, w1, h1), 1, 2498570);
					try
					{
						Guid2 targetPixels = rawTargetBootstrap.getPixelData();
						Guid2 srcPixels = rawSrcBootstrap.getPixelData();

						int[] targetBuf = new int[rawTargetBootstrap.getWidth() * rawTargetBootstrap.getHeight()];
						BufferCopy.copyIntsFrom(targetPixels, targetBuf, 0, targetBuf.length);
						int[] srcBuf = new int[rawSrcBootstrap.getWidth() * rawSrcBootstrap.getHeight()];
						BufferCopy.copyIntsFrom(srcPixels, srcBuf, 0, srcBuf.length);

						int targetIdx = 0;
						int srcIdx = 0;
						for (int y = 0; y < height; y++)
						{
							for (int x = 0; x < width; x++)
							{
								targetBuf[targetIdx] = pixelBlender.invoke(targetBuf[targetIdx], srcBuf[srcIdx]);
								targetIdx++;
								srcIdx++;
							}
						}
						// The target buffer is written back only after the whole block is blended.
						// If the blender throws, the target pixels stay unchanged.
						BufferCopy.copyIntsTo(targetBuf, 0, targetPixels, targetBuf.length);

						BufferCopy.copyIntsTo(srcBuf, 0, srcPixels, srcBuf.length);


					}
					finally
					{
						srcImage.unlockRegion(rawSrcBootstrap);
					}
				}

			}
			finally
			{
				targetImage.unlockRegion(rawTargetBootstrap);
			}
		}
	}

	/**
	 * Works like blendPixels, but each call also receives the position relative to the block's
	 * top-left corner, as a copy of the loop counter.
	 */
	public static void blendPixelsWithCoords(RasterBitmap targetImage, RasterBitmap srcImage, IntPoint destPosition, IntPoint sourcePosition, IntPoint size, TernaryDelegate<IntPoint, Integer, Integer, Integer> pixelBlender)
	{
		int width = size.posX;
		int height = size.posY;

		{
			int w = width;
			int h = height;
			RawBitmap rawTargetBootstrap;
			rawTargetBootstrap = targetImage.lockRegion(new Rectangle2(destPosition.posX, destPosition.posY, w, h),
					3, 2498570);
			try
			{
				{
					int w1 = width;
					int h1 = height;
					RawBitmap rawSrcBootstrap;
					rawSrcBootstrap = srcImage.lockRegion(new Rectangle2(sourcePosition.posX, sourcePosition.posY, w1,
							h1), 1, 2498570);
					try
					{
						Guid2 targetPixels = rawTargetBootstrap.getPixelData();
						Guid2 srcPixels = rawSrcBootstrap.getPixelData();

						int[] targetBuf = new int[rawTargetBootstrap.getWidth() * rawTargetBootstrap.getHeight()];
						BufferCopy.copyIntsFrom(targetPixels, targetBuf, 0, targetBuf.length);
						int[] srcBuf = new int[rawSrcBootstrap.getWidth() * rawSrcBootstrap.getHeight()];
						BufferCopy.copyIntsFrom(srcPixels, srcBuf, 0, srcBuf.length);

						int targetIdx = 0;
						int srcIdx = 0;
						for (IntPoint loop = IntPoint.ZERO.copy(); loop.posY < height; loop.posY++)
						{
							loop.posX = 0;
							while (loop.posX < width)
							{
								targetBuf[targetIdx] = pixelBlender.invoke(loop.copy(), targetBuf[targetIdx],
										srcBuf[srcIdx]);
								targetIdx++;
								srcIdx++;

								loop.posX++;
							}

						}
						BufferCopy.copyIntsTo(targetBuf, 0, targetPixels, targetBuf.length);

						BufferCopy.copyIntsTo(srcBuf, 0, srcPixels, srcBuf.length);


					}
					finally
					{
						srcImage.unlockRegion(rawSrcBootstrap);
					}
				}

			}
			finally
			{
				targetImage.unlockRegion(rawTargetBootstrap);
			}
		}
	}

	/**
	 * Blends the overlapping top-left area of the two images. For example, a 200x100 target and a
	 * 150x120 source give a 150x100 block at (0,0) in both.
	 */
	public static void blendImages(RasterBitmap targetImage, RasterBitmap srcImage, BinaryDelegate<Integer, Integer, Integer> pixelBlender)
	{
		int width = MathHelper.min(targetImage.getWidth(), srcImage.getWidth());
		int height = MathHelper.min(targetImage.getHeight(), srcImage.getHeight());

		Rectangle2 rect = new Rectangle2(0, 0, width, height);
		blendPixels(targetImage, srcImage, new IntPoint(rect.getLocation().getX(), rect.getLocation().getY()), new IntPoint(rect.getLocation().getX(), rect.getLocation().getY()), new IntPoint(rect.getSize().getWidth(), rect.getSize().getHeight()), pixelBlender);
	}

	private static Rectangle2 getBounds(RasterBitmap bitmap)
	{
		return new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * Linearly interpolates each ARGB channel, reading each channel as an unsigned 0..255 value. A
	 * fraction of 0 yields color1's channels and 1 yields color2's. For example, channels 100 and
	 * 200 at 0.25 give 125.
	 */
	public static Color2 blendColors(Color2 color1, Color2 color2, double fraction)
	{
		return Color2.fromArgb(
				blendChannel(color1.getA() & 0xff, color2.getA() & 0xff, fraction),
				blendChannel(color1.getR() & 0xff, color2.getR() & 0xff, fraction),
				blendChannel(color1.getG() & 0xff, color2.getG() & 0xff, fraction),
				blendChannel(color1.getB() & 0xff, color2.getB() & 0xff, fraction)
		);
	}

	/**
	 * Computes channel1 + fraction * (channel2 - channel1) and converts the result to int through
	 * TypeHelper. Fractions outside 0..1 extrapolate beyond both channels.
	 */
	private static int blendChannel(int channel1, int channel2, double fraction)
	{
		// 14 is the type code of a double-precision value
		return TypeHelper.toInt(Double.valueOf(channel1 + fraction * (channel2 - channel1)), 14);
	}

}
