/*
 * Produces gray-and-alpha pairs by copying the first byte of each three-byte source triple and
 * pairing it with 255. The loop walks the whole source array from index 0, not the region given by
 * the offset, stride, width and height arguments.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class YCbCrToGrayscaleAlphaConverter
	extends ColorConverter
{

	@Override
	protected void convert(byte[] source, int sourceOffset, int sourceStride, int width, int height, byte[] destination,
			int destinationOffset, int destinationStride)
	{
		for (int i = 0, j = 0; i < source.length;)
		{
			destination[j] = (byte) (source[i]);
			// Alpha is always fully opaque. A source of n bytes needs 2 * ceil(n / 3) destination
			// bytes.
			destination[j + 1] = (byte) (255);

			i += 3;
			j += 2;
		}
	}

	public YCbCrToGrayscaleAlphaConverter(int lineSize, int width, int height, PixelDataFormat sourceFormat,
			Rectangle originalRect, PixelDataFormat destinationFormat, int initialBitShift)
	{
		super(lineSize, width, height, sourceFormat, originalRect.Clone(), destinationFormat, initialBitShift);
	}
}
