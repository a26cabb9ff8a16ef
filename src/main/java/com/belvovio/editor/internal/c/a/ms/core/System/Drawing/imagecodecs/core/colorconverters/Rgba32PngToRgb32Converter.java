/*
 * Reorders each four-byte pixel from (r, g, b, a) to (b, g, r, a). The first three bytes are
 * reversed, the fourth stays last, and no value is changed.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgba32PngToRgb32Converter
	extends ColorConverter
{
	private static final int SampleSize = 4;

	@Override
	protected void convert(byte[] source, int sourceOffset, int sourceStride, int width, int height, byte[] destination,
			int destinationOffset, int destinationStride)
	{
		for (int y = 0; y < height; y++)
		{
			int curSourceIdx = sourceOffset + LineSize * y;
			int curDestIdx = destinationOffset + destinationStride * y;

			for (int x = 0; x < width; x++)
			{

				// read source pixel
				byte r = source[curSourceIdx++];
				byte g = source[curSourceIdx++];
				byte b = source[curSourceIdx++];
				byte a = source[curSourceIdx++];

				// write destination pixel
				destination[curDestIdx++] = b;
				destination[curDestIdx++] = g;
				destination[curDestIdx++] = r;
				destination[curDestIdx++] = a;
			}
		}
	}

	public Rgba32PngToRgb32Converter(int lineSize, int width, int height, PixelDataFormat sourceFormat,
			Rectangle originalRect, PixelDataFormat destinationFormat, int destinationPixelSize)
	{
		super(lineSize, width, height, sourceFormat, originalRect.Clone(), destinationFormat, destinationPixelSize);
	}
}
