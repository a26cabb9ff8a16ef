/*
 * Drops the fourth byte of each four-byte pixel and copies the first three in their original
 * order, so (r, g, b, a) becomes (r, g, b). Unlike Rgba32PngToRgb24Converter, the channel order is
 * kept.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgba32PngToRgb24PngConverter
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
				// The fourth byte is skipped and has no slot in the three-byte output.
				curSourceIdx++;

				// write destination pixel
				destination[curDestIdx++] = r;
				destination[curDestIdx++] = g;
				destination[curDestIdx++] = b;

			}
		}
	}

	public Rgba32PngToRgb24PngConverter(int lineSize, int width, int height, PixelDataFormat sourceFormat,
			Rectangle originalRect, PixelDataFormat destinationFormat, int destinationPixelSize)
	{
		super(lineSize, width, height, sourceFormat, originalRect.Clone(), destinationFormat, destinationPixelSize);
	}
}
