package com.belvovio.editor.internal.c.a.i.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.imaging.cB;
import com.belvovio.editor.internal.c.a.i.internal.kx.b;

/**
 * Base class for other 64-bit loaders which wraps original loader.
 */
public class WrappingArgb64PixelLoader extends WrappingArgb32PixelLoader implements IPartialArgb64PixelLoader
{
	/**
	 * @param image image to load pixels from.
	 * @param rect Region to load pixels from.
	 * @param next original loader.
	 */
	public WrappingArgb64PixelLoader(RasterImage image, Rectangle rect, IPartialArgb64PixelLoader next)
	{
		super(image, rect, next);
	}

	/**
	 * This cast holds because the constructor only accepts an IPartialArgb64PixelLoader as next.
	 */
	private IPartialArgb64PixelLoader getNextLoader()
	{
		return (IPartialArgb64PixelLoader)getNext();
	}

	/**
	 * Process 32-bit pixel buffer.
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
		// Checks the 32-bit buffer before widening it. process64 then checks the widened array
		// again.
		if (rawArgb32Pixels == null)
		{
			throw new ArgumentNullException("pixels");
		}
		if (Point.op_Inequality(start, region.getLocation()))
		{
			throw new ArgumentOutOfRangeException("start",
				"Start point should correspond to rectangle location. Other values currently not supported.");
		}
		if (Point.op_Inequality(end, new Point(region.getRight(), region.getBottom())))
		{
			throw new ArgumentOutOfRangeException("end",
				"End point should correspond to rectangle right bottom point. Other values currently not supported.");
		}
		// Needs at least width*height values; for example, a 100 x 20 region needs 2000.
		int minLength = region.getWidth() * region.getHeight();
		if (rawArgb32Pixels.length < minLength)
		{
			throw new ArgumentOutOfRangeException("pixels",
				com.belvovio.editor.internal.c.a.i.internal.nu.aV.a(
					new String[] { "The pixels array cannot have less values than specified rectangle. Expected at least ", com.belvovio.editor.internal.c.a.i.internal.nu.au.b(minLength), " integer values." }));
		}
		// A long[] is always a different array from the int[], so anything process64 writes never
		// reaches rawArgb32Pixels.
		long[] longPixels = com.belvovio.editor.internal.c.a.i.internal.bz.a.a(rawArgb32Pixels);
		this.process64(region, longPixels, start, end);
	}

	/**
	 * Process 64-bit pixels buffer.
	 *
	 * @param region A region to load.
	 * @param rawArgb64Pixels A buffer to store loaded pixels.
	 * @param start An initial point to load pixels.
	 * @param end A terminal point to load pixels.
	 *
	 * @see com.belvovio.editor.internal.c.a.i.IPartialArgb64PixelLoader#process64(Rectangle, long[], Point, Point)
	 */
	@Override
	public final void process64(Rectangle region, long[] rawArgb64Pixels, Point start, Point end)
	{
		WrappingArgb64PixelLoader.validateRegion(region,
			new com.belvovio.editor.internal.c.a.i.internal.kX.c(rawArgb64Pixels), start, end);
		RasterImage image = e();
		int cacheKey = image.hashCode() ^ cB.a.hashCode();
		com.belvovio.editor.internal.c.a.i.internal.kA.a transform = cB.a(image, cacheKey);
		if (transform != null)
		{
			transform.a(e().getBounds(), rawArgb64Pixels, region);
		}
		// Passes the image palette here, whereas the 32-bit path passes image.v().
		b.a(this).a(this, region, rawArgb64Pixels, image.getPalette(), transform);
		IPartialArgb64PixelLoader loader = (IPartialArgb64PixelLoader)getNext();
		// Walks the chain to the innermost loader that is not a 64-bit wrapper and hands the
		// 64-bit pixels to it directly.
		while (loader instanceof WrappingArgb64PixelLoader)
		{
			loader = ((WrappingArgb64PixelLoader)loader).getNextLoader();
		}
		loader.process64(region, rawArgb64Pixels, start, end);
	}

}
