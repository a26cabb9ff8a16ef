/*
 * Converts pixels to packed palette indexes, reading three consecutive bytes per pixel. Those
 * bytes form an opaque ARGB value, and DestinationPalette picks its nearest index. Indexes are
 * OR'ed into currentByte from the initial bit shift downwards. A byte is written when the shift
 * drops below zero or the row ends.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

class Rgba32PngToIndexedConverter
	extends RgbToIndexedConverter
{
	/**
	 * Holds the pixels of the byte being packed. It is cleared after each write, and each row ends
	 * with a write, so it is zero between rows and calls.
	 */
	private byte currentByte;

	public Rgba32PngToIndexedConverter(int lineSize, int width, int height, PixelDataFormat sourceFormat,
			Rectangle originalRect, PixelDataFormat destinationFormat, int destinationPixelSize,
			IColorPalette destinationPalette, int initialBitShift)
	{
		super(lineSize, width, height, sourceFormat, originalRect.Clone(), destinationFormat, destinationPixelSize,
				destinationPalette, initialBitShift);
	}

	@Override
	protected void convertToIndexed(byte[] source, int sourceOffset, int sourceStride, int width, int height,
			byte[] destination, int destinationOffset, int destinationStride, int initialBitShift)
	{
		for (int y = 0; y < height; y++)
		{
			int curSourceIdx = sourceOffset + LineSize * y;
			int curDestIdx = destinationOffset + destinationStride * y;
			int bitShift = initialBitShift;

			for (int x = 0; x < width; x++)
			{
				int colorCode = 0;
				// read source pixel
				int r = source[curSourceIdx++] & 0xFF;
				int g = source[curSourceIdx++] & 0xFF;
				int b = source[curSourceIdx++] & 0xFF;

				// Example: bytes 255, 128 and 0 give 0xFFFF8000.
				colorCode = 0xFF << 24 | r << 16 | g << 8 | b;

				// obtain values for destination color references
				int paletteValue = DestinationPalette.getNearestColorIndex(colorCode);
				// Indexes above DestMask fall back to FallbackIndex.
				if (paletteValue > this.DestMask)
					paletteValue = FallbackIndex;
				// write destination pixel
				currentByte = (byte) (currentByte & 0xFF | (byte) (paletteValue << bitShift) & 0xFF);

				// For 1-bit pixels with an initial shift of 7, eight pixels fill shifts 7 down to
				// 0. The shift then reaches -1 and the byte is written. A shorter row writes its
				// partial byte when x + 1 == width.
				bitShift -= DestinationPixelSize;
				if (bitShift < 0 || (x + 1) == width)
				{
					bitShift = InitialBitShift;
					destination[curDestIdx++] = currentByte;
					currentByte = 0x00;
				}

			}
		}
	}
}
