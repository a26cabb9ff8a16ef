package com.belvovio.editor.internal.c.a.i.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.imaging.cB;
import com.belvovio.editor.internal.c.a.i.internal.lf.b;

/**
 * Representation of raw data loader for wrapping other loaders.
 */
public class WrappingRawDataLoader extends b implements IPartialRawDataLoader
{
	private final IPartialRawDataLoader next;
	private final RawDataSettings settings;

	/**
	 * @param image image to load pixels from.
	 * @param rect Region to load pixels from.
	 * @param rawDataSettings Raw data settings.
	 * @param next original loader.
	 *
	 */
	public WrappingRawDataLoader(RasterImage image, Rectangle rect, RawDataSettings rawDataSettings,
		IPartialRawDataLoader next)
	{
		super(image, rect.Clone());
		// Settings are required; next is not checked.
		if (rawDataSettings == null)
		{
			throw new ArgumentNullException("rawDataSettings");
		}
		this.next = next;
		settings = rawDataSettings;
	}

	/**
	 * Process raw data.
	 *
	 * @param region A region to load.
	 * @param rawData A buffer to store loaded pixels.
	 * @param start An initial point to load pixels.
	 * @param end A terminal point to load pixels.
	 *
	 * @see com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader#process(Rectangle, byte[], Point, Point)
	 */
	@Override
	public void process(Rectangle region, byte[] rawData, Point start, Point end)
	{
		if (rawData == null)
		{
			throw new ArgumentNullException("data");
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
		final RawDataSettings rawDataSettings = this.settings;
		// Both sizes are worked out from bit offsets. minRowSize is the byte holding the left
		// edge, and requiredRowSize counts bytes up to the one holding the last bit before right.
		// At 24 bpp with left 2 and right 5, min = 6 and required = (120-1)/8 - 6 + 1 = 9, which
		// is 3 pixels of 3 bytes. At 1 bpp with left 3 and right 13, min = 0 and required = 2.
		final int minRowSize = region.getLeft() * rawDataSettings.getPixelDataFormat().getBitsPerPixel() / 8;
		final int requiredRowSize =
			(region.getRight() * rawDataSettings.getPixelDataFormat().getBitsPerPixel() - 1) / 8
			- minRowSize + 1;
		if (rawDataSettings.getLineSize() < requiredRowSize)
		{
			throw new ArgumentOutOfRangeException("rawDataSettings",
				com.belvovio.editor.internal.c.a.i.internal.nu.aV.a(
					new String[] { "The line size for raw data settings is incorrect. Expected ", com.belvovio.editor.internal.c.a.i.internal.nu.au.b(requiredRowSize), " bytes at least." }));
		}
		// Several rows need a full line for each row; for example, line size 12 and height 4 need
		// 48 bytes.
		int dataRequiredLength = rawDataSettings.getLineSize() * region.getHeight();
		if (region.getHeight() == 1) // a single row needs only the bytes covering the region
		{
			dataRequiredLength = requiredRowSize;
		}
		if (rawData.length < dataRequiredLength)
		{
			throw new ArgumentOutOfRangeException("data",
				com.belvovio.editor.internal.c.a.i.internal.nu.aV.a(
					new String[] { "The raw data array cannot have less values than specified rectangle. Expected at least ", com.belvovio.editor.internal.c.a.i.internal.nu.au.b(dataRequiredLength), " raw data values." }));
		}
		RasterImage image = e();
		int cacheKey = image.hashCode() ^ cB.a.hashCode();
		com.belvovio.editor.internal.c.a.i.internal.kA.a transform = cB.a(image, cacheKey);
		if (transform != null)
		{
			transform.a(e().getBounds(), rawData, region, rawDataSettings);
		}
		RawDataSettings initialSettings = rawDataSettings.copy();
		a(initialSettings);
		com.belvovio.editor.internal.c.a.i.internal.kx.b.a(this).a(this, region, rawData, initialSettings, transform);
		IPartialRawDataLoader loader = this.next;
		// Skips intermediate raw wrappers and passes the data straight to the innermost loader
		// that is not a wrapper.
		while (loader instanceof WrappingRawDataLoader)
		{
			loader = ((WrappingRawDataLoader)loader).next;
		}
		loader.process(region, rawData, start, end);
	}

	/**
	 * Process raw data.
	 *
	 * @param region A region to load.
	 * @param rawData A buffer to store loaded pixels.
	 * @param start An initial point to load pixels.
	 * @param end A terminal point to load pixels.
	 * @param options The load options.
	 *
	 * @see com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader#process(Rectangle, byte[], Point, Point, LoadOptions)
	 */
	@Override
	public void process(Rectangle region, byte[] rawData, Point start, Point end, LoadOptions options)
	{
		// Load options are ignored; this behaves exactly like the four-argument form.
		this.process(region, rawData, start, end);
	}

}
