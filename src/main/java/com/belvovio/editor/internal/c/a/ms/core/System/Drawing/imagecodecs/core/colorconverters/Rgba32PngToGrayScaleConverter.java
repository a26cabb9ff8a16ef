/*
 * Reduces four-byte pixels to one gray byte each. The weights are 0.0722, 0.7152 and 0.2126 on the
 * first, second and third bytes, and the fourth byte is skipped.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgba32PngToGrayScaleConverter
	extends ColorConverter
{
	private int SampleSize = 4;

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
				// Skips the fourth source byte, which has no place in a single-channel result.
				curSourceIdx++;

				// transform color
				byte gray = (byte) (0.2126 * (b & 0xFF) + 0.7152 * (g & 0xFF) + 0.0722 * (r & 0xFF));

				// The weighted sum is at most 255, so the narrowing cast keeps the 0..255 range as
				// an unsigned bit pattern; e.g. 200.0 becomes byte -56, which reads back as 200
				// with & 0xFF.
				destination[curDestIdx++] = gray;
			}
		}
	}

	public Rgba32PngToGrayScaleConverter(int lineSize, int width, int height, PixelDataFormat sourceFormat,
			Rectangle originalRect, PixelDataFormat destinationFormat, int destinationPixelSize)
	{
		super(lineSize, width, height, sourceFormat, originalRect.Clone(), destinationFormat, destinationPixelSize);

	}
}
