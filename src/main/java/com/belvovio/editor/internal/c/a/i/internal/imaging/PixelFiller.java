package com.belvovio.editor.internal.c.a.i.internal.imaging;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Strategy for writing a pixel buffer into a rectangle of an image.
 */
public abstract class PixelFiller
{

	/**
	 * Fills rectangle in image.
	 *
	 * @param image Image to work with.
	 * @param rect Rectangle to fill.
	 * @param pixels Pixel buffer.
	 */
	public abstract void fill(RasterImage image, Rectangle rect, int[] pixels);

}
