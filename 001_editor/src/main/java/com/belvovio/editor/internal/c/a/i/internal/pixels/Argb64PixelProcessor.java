package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.codec2.ImageDrawer;
import com.belvovio.editor.internal.c.a.i.internal.rasterCache.ImageCache;

/**
 * Processes raster image pixels as 64-bit data: fills the image cache, draws the data with the image drawer and forwards it to the innermost loader that is not a processor.
 */
public class Argb64PixelProcessor extends DisposableObject implements IPartialArgb64PixelLoader
{
	/**
	 * The loader - the actual result recipient
	 */
	private final IPartialArgb64PixelLoader loader;

	/**
	 * The image to process
	 */
	private final RasterImage image;

	/**
	 * Creates the processor.
	 *
	 * @param image  The image to process.
	 * @param loader The loader - the actual result recipient.
	 */
	public Argb64PixelProcessor(RasterImage image, IPartialArgb64PixelLoader loader)
	{
		this.loader = loader;
		this.image = image;
		// process64 looks up its drawer through this registration. releaseManagedResources removes
		// it.
		this.registerSelf();
	}

	/**
	 * This method is not in use. Use <see cref="process64"/> method to process image data.
	 *
	 * @param area       Original image area.
	 * @param values     Pixel data of the area.
	 * @param startPoint Point of the first value.
	 * @param endPoint   Point of the last value.
	 * @exception NotSupportedException Always.
	 */
	@Override
	public void process(Rectangle area, int[] values, Point startPoint, Point endPoint)
	{
		// Always throws. This processor handles only 64-bit data through process64.
		throw new NotSupportedException(StringHelper.concat(new String[]{
				"The processor ",
				ReferenceHelper.getType(this).getName(),
				" doesn't work with 32-bit data."}));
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
	public void process64(Rectangle area, long[] values, Point startPoint, Point endPoint)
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
			cache.fillLongs(area, values);
		}

		// The palette comes from getPalette, while the 32-bit processor uses getPaletteInternal.
		ImageDrawer.lookup(this).draw(image, area, values, image.getPalette(), cache);

		//this is the actual recipient of data
		Object resultLoader = loader;
		// Nested processors are skipped, not called. Only the innermost loader that is not an
		// Argb64PixelProcessor receives the data via process64.
		while (TypeHelper.isType(resultLoader, Argb64PixelProcessor.class))
		{
			resultLoader = TypeHelper.asType(resultLoader, Argb64PixelProcessor.class).loader;
		}

		((IPartialArgb64PixelLoader)resultLoader).process64(area, values, startPoint, endPoint);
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
