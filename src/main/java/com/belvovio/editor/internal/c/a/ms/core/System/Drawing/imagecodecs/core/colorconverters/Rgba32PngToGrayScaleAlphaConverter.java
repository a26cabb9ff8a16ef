/*
 * Turns four-byte pixels into two-byte gray-and-alpha pixels. A weighted sum of the first three
 * bytes becomes the gray byte, and the fourth byte is copied as alpha.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgba32PngToGrayScaleAlphaConverter
	extends ColorConverter
{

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
				int r = source[curSourceIdx++];
				int g = source[curSourceIdx++];
				int b = source[curSourceIdx++];
				int a = source[curSourceIdx++];

				// transform color
				byte gray = (byte) (0.2126 * (b & 0xFF) + 0.7152 * (g & 0xFF) + 0.0722 * (r & 0xFF));

				// The weights are 0.0722 for the first byte, 0.7152 for the second and 0.2126 for
				// the third. They sum to 1, so the result never exceeds 255; e.g. (0, 255, 0)
				// gives 182.376, stored as 182.
				destination[curDestIdx++] = gray;
				// Alpha passes through unchanged.
				destination[curDestIdx++] = (byte) a;
			}
		}
	}

	public Rgba32PngToGrayScaleAlphaConverter(int lineSize, int width, int height, PixelDataFormat sourceFormat,
			Rectangle originalRect, PixelDataFormat destinationFormat, int destinationPixelSize)
	{
		super(lineSize, width, height, sourceFormat, originalRect.Clone(), destinationFormat, destinationPixelSize);
	}
}
