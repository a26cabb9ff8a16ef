/*
 * Packs four-byte pixels into two-byte 15-bit colour. Each of the first three bytes is scaled from
 * 0..255 to 0..31 with rounding and placed at bits 10, 5 and 0. The result is written low byte
 * first, and the fourth byte is skipped.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgba32PngToRgb16Converter
	extends ColorConverter
{
	private static final int SampleSize = 4;
	private static final int ByteMask = 0x1F;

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
				curSourceIdx++;

				// transform to rgb16 (scale [0, 255] down to [0, 31])
				int colour16 = 0;
				// 8.2258... is 255 / 31, so 255 maps to 31 and 128 to (int)(15.56 + 0.5) = 16. The
				// third byte fills bits 0-4, the second bits 5-9 and the first bits 10-14, which
				// leaves bit 15 zero.
				colour16 |= ((ByteMask) & (int) ((b & 0xFF) / 8.225806451612904 + 0.5));
				colour16 |= ((ByteMask) & (int) ((g & 0xFF) / 8.225806451612904 + 0.5)) << 5;
				colour16 |= ((ByteMask) & (int) ((r & 0xFF) / 8.225806451612904 + 0.5)) << 10;

				// write destination pixel
				destination[curDestIdx++] = (byte) (colour16 & 0xFF);
				// Little-endian order: the low eight bits come first, then bits 8-15.
				destination[curDestIdx++] = (byte) ((colour16 & 0xFF00) >> 8);
			}
		}
	}

	public Rgba32PngToRgb16Converter(int lineSize, int width, int height, PixelDataFormat sourceFormat,
			Rectangle originalRect, PixelDataFormat destinationFormat, int destinationPixelSize)
	{
		super(lineSize, width, height, sourceFormat, originalRect.Clone(), destinationFormat, destinationPixelSize);
	}
}
