package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.codec2.ImageDrawer;
import com.belvovio.editor.internal.c.a.i.internal.rasterCache.ImageCache;

/**
 * Processes raw data of an image.
 */
public class RawDataPixelProcessor extends DisposableObject implements IPartialRawDataLoader
{
	/**
	 * The actual recipient of the proccesed data.
	 */
	private final IPartialRawDataLoader loader;

	/**
	 * The image to load and channels to draw on the data of.
	 */
	private final RasterImage image;

	/**
	 * The raw data settings of the processed data.
	 */
	private final RawDataSettings rawDataSettings;

	/**
	 * Creates an instance of class for processing.
	 *
	 * @param image           The image to load and channels to draw on the data of.
	 * @param rawDataSettings The raw data settings of the processed data.
	 * @param loader          The actual recipient of the proccesed data.
	 */
	public RawDataPixelProcessor(RasterImage image, RawDataSettings rawDataSettings, IPartialRawDataLoader loader)
	{
		// The settings are required because process derives byte offsets and line size from them.
		// image and loader are not checked.
		if (rawDataSettings == null)
		{
			throw new ArgumentNullException("rawDataSettings");
		}

		this.loader = loader;
		this.image = image;
		this.rawDataSettings = rawDataSettings;
		// process looks up its drawer through this registration. releaseManagedResources removes
		// it.
		this.registerSelf();
	}

	/**
	 * Processes specified portion of data in area of image.
	 *
	 * @param area       Original image area.
	 * @param values     Pixel data of the area, after processing will be forwarded to the external loader.
	 * @param startPoint Point of the first value.
	 * @param endPoint   Point of the last value.
	 */
	@Override
	public void process(Rectangle area, byte[] values, Point startPoint, Point endPoint)
	{
		if (values == null)
		{
			throw new ArgumentNullException("data");
		}

		// Only whole-area calls are accepted: start must be the area's location and end must be
		// (right, bottom).
		if (Point.op_Inequality(startPoint, area.getLocation()))
		{
			throw new ArgumentOutOfRangeException("start", "Start point should correspond to rectangle location. Other values currently not supported.");
		}

		if (Point.op_Inequality(endPoint, new Point(area.getRight(), area.getBottom())))
		{
			throw new ArgumentOutOfRangeException("end", "End point should correspond to rectangle right bottom point. Other values currently not supported.");
		}

		// startIndex is the byte holding the left edge, and totalSize is the byte span up to the
		// right edge. At 4 bits per pixel with left 3 and right 10: startIndex = 12 / 8 = 1 and
		// totalSize = (39 / 8) - 1 + 1 = 4.
		int startIndex = area.getLeft() * rawDataSettings.getPixelDataFormat().getBitsPerPixel() / 8;
		int totalSize = ((area.getRight() * rawDataSettings.getPixelDataFormat().getBitsPerPixel() - 1) / 8) - startIndex + 1;

		// Each line of raw data must cover at least that span, or the call is rejected before the
		// cache or drawer is touched.
		if (rawDataSettings.getLineSize() < totalSize)
		{
			throw new ArgumentOutOfRangeException("rawDataSettings", StringHelper.concat(new String[]{"The line size for raw data settings is incorrect. Expected ", GroupCodes.asString(totalSize), " bytes at least."}));
		}

		//fill the cache
		ImageCache cache = WeakBoundsCache.getOrCreate(image, image.hashCode() ^ WeakBoundsCache.lock.hashCode());
		// Same key as PixelLoaderCache uses. When getOrCreate returns null, the fill is skipped
		// and draw receives null.
		if (cache != null)
		{
			cache.fillRaw(values, area.Clone(), rawDataSettings);
		}

		//draw the data
		ImageDrawer.lookup(this).draw(image, area, values, rawDataSettings, cache);

		//this is the actual recipient of data
		Object resultLoader = loader;
		// Nested processors are skipped, not called. Only the innermost loader that is not a
		// RawDataPixelProcessor receives the bytes.
		while (TypeHelper.isType(resultLoader, RawDataPixelProcessor.class))
		{
			resultLoader = TypeHelper.asType(resultLoader, RawDataPixelProcessor.class).loader;
		}

		((IPartialRawDataLoader)resultLoader).process(area, values, startPoint, endPoint);
	}

	/**
	 * Processes specified portion of data in area of image.
	 *
	 * @param area        Original image area.
	 * @param values      Pixel data of the area, after processing will be forwarded to the external loader.
	 * @param startPoint  Point of the first value.
	 * @param endPoint    Point of the last value.
	 * @param loadOptions The load options.
	 */
	@Override
	public void process(Rectangle area, byte[] values, Point startPoint, Point endPoint, LoadOptions loadOptions)
	{
		// loadOptions is ignored. The checks and forwarding are the same as in the overload
		// without it.
		this.process(area, values, startPoint, endPoint);
	}

	/**
	 * Releases all managed resources.
	 */
	@Override
	protected void releaseManagedResources()
	{
		// Undoes the registration made in the constructor.
		ImageDrawer.remove(this);
		super.releaseManagedResources();
	}

	/**
	 * Registers itself for retrieving properties.
	 */
	private void registerSelf()
	{
		ImageDrawer.store(this, this.image);
	}
}
