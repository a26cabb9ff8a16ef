package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.codec2.ImageDrawer;
import com.belvovio.editor.internal.c.a.i.internal.rasterCache.ImageCache;

/**
 * Processes raster image pixels as 32-bit data: fills the image cache, draws the data with the image drawer and forwards it to the innermost loader that is not a processor.
 */
public class Argb32PixelProcessor extends DisposableObject implements IPartialArgb32PixelLoader
{
	/**
	 * Loader that receives the processed data.
	 */
	private final IPartialArgb32PixelLoader loader;

	/**
	 * The image to process.
	 */
	private final RasterImage image;

	/**
	 * Creates a processor.
	 *
	 * @param image  The image to process.
	 * @param loader The loader that receives the processed data.
	 */
	public Argb32PixelProcessor(RasterImage image, IPartialArgb32PixelLoader loader)
	{
		this.loader = loader;
		this.image = image;
		// process looks up its drawer through this registration. releaseManagedResources removes
		// it.
		this.registerSelf();
	}

	/**
	 * Gets the loader for this image.
	 *
	 * @return The loader for this image.
	 */
	public final IPartialArgb32PixelLoader getLoader()
	{
		return loader;
	}

	/**
	 * Gets the image for the current loader.
	 *
	 * @return The image.
	 */
	public final RasterImage getImage()
	{
		return image;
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
	public void process(Rectangle area, int[] values, Point startPoint, Point endPoint)
	{
		if (values == null)
		{
			throw new ArgumentNullException("pixels");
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

		// For example, a 100 x 20 area needs at least 2000 values; longer arrays are accepted.
		int requiredLength = area.getWidth() * area.getHeight();

		if (values.length < requiredLength)
		{
			throw new ArgumentOutOfRangeException("pixels", StringHelper.concat(new String[]{"The pixels array cannot have less values than specified rectangle. Expected at least ", GroupCodes.asString(requiredLength), " integer values."}));
		}

		// Same key as PixelLoaderCache uses. When getOrCreate returns null, the fill is skipped
		// and draw receives null.
		ImageCache cache = WeakBoundsCache.getOrCreate(image, image.hashCode() ^ WeakBoundsCache.lock.hashCode());
		if (cache != null)
		{
			cache.fillInts(area, values);
		}

		ImageDrawer.lookup(this).draw(image, area, values, image.getPaletteInternal(), cache);

		//this is the actual recipient of data
		Object resultLoader = loader;
		// Nested processors are skipped, not called. Only the innermost loader that is not an
		// Argb32PixelProcessor receives the data, so inner processors do no caching or drawing of
		// their own.
		while (TypeHelper.isType(resultLoader, Argb32PixelProcessor.class))
		{
			resultLoader = TypeHelper.asType(resultLoader, Argb32PixelProcessor.class).loader;
		}

		((IPartialArgb32PixelLoader)resultLoader).process(area, values, startPoint, endPoint);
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
