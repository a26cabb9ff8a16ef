/*
 * Decodes the pixel bytes of an EMF+ bitmap object into ARGB values and writes them, one requested
 * rectangle at a time, into a caching raster image sized from the bounds given at construction.
 * The constructor creates the image and keeps its own copy of the bounds. paint is then called
 * once per fragment and reads the bitmap's pixel data using the stored width and height. dispose
 * releases the image, and getImage returns null after that.
 */
package com.belvovio.editor.internal.c.a.i.internal.emf;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBitmap;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBitmapData;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.raster.CachingRasterImage;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class EmfPlusBitmapLoader implements IPaintable, IDisposable
{
	private final EmfPlusBitmap bitmap;
	/**
	 * Not final because dispose clears it.
	 */
	private RasterImage image;
	/**
	 * Own copy of the bounds, filled by copyTo in the constructor; its width and height set the
	 * loop limits in paint.
	 */
	private final RectangleF2 state = new RectangleF2();

	public EmfPlusBitmapLoader(EmfPlusBitmap bitmap, RectangleF2 bounds)
	{
		image = new CachingRasterImage(null, TypeHelper.toInt(bounds.getWidth()), TypeHelper.toInt(bounds.getHeight()));
		this.bitmap = bitmap;
		bounds.copyTo(this.state);
	}

	public RasterImage getImage()
	{
		return image;
	}

	@Override
	public void paint(Rectangle fragment)
	{
		// One ARGB int per fragment pixel, filled in row order.
		int[] data = new int[fragment.getWidth() * fragment.getHeight()];
		int written = 0;
		float rowCount = this.state.getWidth();
		int i = fragment.getY();
		// Start index is the stored width times the fragment's top row, and each row adds the
		// fragment's x; e.g. width 100 and a fragment at (10, 5) give 500, then 510.
		int j = TypeHelper.toInt(rowCount) * i;
		// i is reused as the gap skipped after each row: width 100, x 10 and a fragment width of
		// 20 give 70.
		i = TypeHelper.toInt(rowCount) - fragment.getWidth() - fragment.getX();
		byte[] bytes = ((EmfPlusBitmapData) this.bitmap.getBitmapData()).getPixelData();
		float columnCount = this.state.getHeight();
		// With no pixel data, nothing is written to the image.
		if (bytes == null)
			return;
		switch (this.bitmap.getPixelFormat())
		{
			case 0x00021808:
				rgbRows:
				for (int sourceRow = 0; sourceRow < rowCount; ++sourceRow)
				{
					int position = j;
					position += fragment.getX();
					for (int sourceStep = 0; sourceStep < columnCount; ++sourceStep)
					{
						// Stops all rows as soon as the source bytes or the output array would be
						// overrun, leaving the rest of data as zero.
						if (!hasPixel(bytes, position, 3, data, written))
							break rgbRows;
						int red = bytes[position++] & 0xff; // Get red
						int green = bytes[position++] & 0xff; // Get green
						int blue = bytes[position++] & 0xff; // Get blue
						// Three bytes per pixel, read as red, green, blue; alpha is set to opaque.
						int color = 0xff000000 | (red << 16) | (green << 8) | blue;
						data[written++] = color;
					}

					// The next row starts at the end of this one plus the gap.
					j = position + i;
				}
				break;
			case 0x00022009:
				rgb32Rows:
				for (int destinationRow = 0; destinationRow < rowCount; ++destinationRow)
				{
					int position = j;
					position += fragment.getX();
					for (int destinationColumn = 0; destinationColumn < columnCount; ++destinationColumn)
					{
						if (!hasPixel(bytes, position, 4, data, written))
							break rgb32Rows;
						int blue = bytes[position++] & 0xff; // Get blue
						int green = bytes[position++] & 0xff; // Get green
						int red = bytes[position++] & 0xff; // Get red
						// The fourth byte is skipped, so the pixel stays opaque.
						position++;
						int color = 0xff000000 | (red << 16) | (green << 8) | blue;
						data[written++] = color;
					}

					j = position + i;
				}
				break;
			case 0x0026200A:
				argbRows:
				for (int sourceRow = 0; sourceRow < rowCount; ++sourceRow)
				{
					int position = j;
					position += fragment.getX();
					for (int sourceStep = 0; sourceStep < columnCount; ++sourceStep)
					{
						if (!hasPixel(bytes, position, 4, data, written))
							break argbRows;
						int blue = bytes[position++] & 0xff; // Get blue
						int green = bytes[position++] & 0xff; // Get green
						int red = bytes[position++] & 0xff; // Get red
						int alpha = bytes[position++] & 0xff; // Get alpha
						// Here the fourth byte is kept as alpha.
						int color = (alpha << 24) | (red << 16) | (green << 8) | blue;
						data[written++] = color;
					}

					j = position + i;
				}
				break;
			// Unknown formats write nothing.
			default:
				return;
		}

		this.image.saveArgb32Pixels(fragment, data);
	}

	private static boolean hasPixel(byte[] bytes, int position, int pixelSize, int[] data, int written)
	{
		return position >= 0 && position <= bytes.length - pixelSize && written >= 0 && written < data.length;
	}

	@Override
	public void dispose()
	{
		// The null check makes a second dispose do nothing.
		if (this.image != null)
		{
			this.image.dispose();
			this.image = null;
		}
	}
}
