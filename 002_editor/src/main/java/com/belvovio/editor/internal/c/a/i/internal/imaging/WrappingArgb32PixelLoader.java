package com.belvovio.editor.internal.c.a.i.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.imaging.cB;
import com.belvovio.editor.internal.c.a.i.internal.lf.b;

/**
 * Base for pixel loaders that wrap an original loader and finally pass the pixels on to it.
 */
public class WrappingArgb32PixelLoader extends b implements IPartialArgb32PixelLoader
{
	private final IPartialArgb32PixelLoader next;

	/**
	 * @param image image to load pixels from.
	 * @param rect Region to load pixels from.
	 * @param next original loader.
	 *
	 */
	public WrappingArgb32PixelLoader(RasterImage image, Rectangle rect, IPartialArgb32PixelLoader next)
	{
		super(image, rect);

		this.next = next;
	}

	/**
	 * Only whole-rectangle requests are accepted: start must be the rectangle's location and end
	 * its right-bottom point. The length check uses long, so width*height cannot overflow; for
	 * example 50000 x 50000 = 2,500,000,000 is above the int range.
	 */
	protected static void validateRegion(Rectangle rectangle,
		com.belvovio.editor.internal.c.a.i.internal.nm.m<?> pixels, Point start, Point end)
	{
		if (pixels == null || pixels.h() == null)
		{
			throw new ArgumentNullException("pixels");
		}
		if (Point.op_Inequality(start, rectangle.getLocation()))
		{
			throw new ArgumentOutOfRangeException("start",
				"Start point should correspond to rectangle location. Other values currently not supported.");
		}
		if (Point.op_Inequality(end, new Point(rectangle.getRight(), rectangle.getBottom())))
		{
			throw new ArgumentOutOfRangeException("end",
				"End point should correspond to rectangle right bottom point. Other values currently not supported.");
		}
		long minLength = (long)rectangle.getWidth() * (long)rectangle.getHeight();
		if (pixels.f() < minLength)
		{
			throw new ArgumentOutOfRangeException("pixels",
				com.belvovio.editor.internal.c.a.i.internal.nu.aV.a(
					new Object[] { "The pixels array cannot have less values than specified rectangle. Expected at least ", (Long)minLength, " integer values." }));
		}
	}

	/**
	 * Gets original loader.
	 *
	 * @return original loader.
	 *
	 */
	public final IPartialArgb32PixelLoader getNext()
	{
		return next;
	}

	/**
	 * Implementation of pixel processing. Works with int data.
	 *
	 * @param region A region to load.
	 * @param rawArgb32Pixels A buffer to store loaded pixels.
	 * @param start An initial point to load pixels.
	 * @param end A terminal point to load pixels.
	 *
	 * @see com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader#process(Rectangle, int[], Point, Point)
	 */
	@Override
	public void process(Rectangle region, int[] rawArgb32Pixels, Point start, Point end)
	{
		WrappingArgb32PixelLoader.validateRegion(region,
			new com.belvovio.editor.internal.c.a.i.internal.kX.a(rawArgb32Pixels), start, end);
		RasterImage image = e();
		// Cache key is the image hash XOR the cB.a hash. The 64-bit and raw loaders use the same
		// formula, so all of them share one transform entry per image.
		int cacheKey = image.hashCode() ^ cB.a.hashCode();
		com.belvovio.editor.internal.c.a.i.internal.kA.a transform = cB.a(image, cacheKey);
		// The transform may be null; the call below still receives it.
		if (transform != null)
		{
			transform.a(e().getBounds(), rawArgb32Pixels, region);
		}
		com.belvovio.editor.internal.c.a.i.internal.kx.b.a(this).a(this, region, rawArgb32Pixels, image.v(), transform);
		IPartialArgb32PixelLoader loader = this.next;
		// Skips every intermediate wrapper and hands the pixels straight to the innermost loader
		// that is not a wrapper. The intermediate wrappers' own processing does not run.
		while (loader instanceof WrappingArgb32PixelLoader)
		{
			loader = ((WrappingArgb32PixelLoader)loader).next;
		}
		loader.process(region, rawArgb32Pixels, start, end);
	}

}
