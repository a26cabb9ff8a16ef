package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.rasterization.RasterPixels;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;

/**
 * Pixel drawer that reads the rendered bitmap back into the buffer and stores
 * the region in the bounds cache.
 */
public class DirectPixelDrawer extends BufferedPixelDrawer
{

	/**
	 * Creates a new instance for the specified image.
	 * 
	 * @param image
	 *            Image to draw to
	 */
	public DirectPixelDrawer(RasterImage image)
	{
		super(image);
	}

	/**
	 * Synchronizes the buffer with the cache.
	 * 
	 * @param rect
	 *            Rectangle being drawn
	 * @param result
	 *            Bitmap to read the pixels from
	 * @param buffer
	 *            Buffer to synchronize
	 */
	@Override
	public void drawPixels(Rectangle rect, Bitmap2 result, int[] buffer)
	{
		// Bounds and buffer must be recorded first, because draw() compares against them and
		// copies from them.
		captureBounds(rect);
		setBuffer(buffer);

		// Read the array
		RasterPixels.getPixels(result, buffer, new Rectangle(0, 0, rect.getWidth(), rect.getHeight()));

		// Store the region
		int source = image.hashCode() ^ WeakBoundsCache.lock.hashCode();
		// Each image has one cache entry, keyed by the image hash XOR the lock hash.
		WeakBoundsCache.getOrCreate(image, source).drawRegion(rect, buffer);
		// Process the image
		RegionProcessor.processImage(rect, this, image);
	}

}
