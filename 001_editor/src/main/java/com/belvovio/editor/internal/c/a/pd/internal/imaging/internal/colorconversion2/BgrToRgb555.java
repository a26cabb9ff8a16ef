package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * 24-bit BGR to 15-bit RGB color conversion.
 * The 15-bit RGB format uses 15 bits packed to 2 bytes per pixel.
 * <pre>
 * The resulting format:
 *  ____________________________________________________________________
 * |   Byte 1                     |   Byte 2
 * |____________________________________________________________________
 * |                              |
 * | 7  6  5  4  3  2  1  0       | 7  6  5  4  3  2  1  0
 * |                              |
 * | g  g  g  b  b  b  b  b       | 0  r  r  r  r  r  g  g
 * |____________________________________________________________________
 *
 *  r - red component bit
 *  g - green component bit
 *  b - blue component bit</pre></p>
 */
class BgrToRgb555 extends ColorConverterBase
{
	/**
	 * The packed layout matches the class description: blue in bits 0-4, green in 5-9, red in
	 * 10-14, and the top bit is 0.
	 */
	private static final int fiveBitMask = 0x1F;
    private static final int channelCount = 3;

    @Override
	protected void convertLine(
		final byte[] sourceData,
		final int sourceOffset,
		int sourceStride,
		final int pixelCount,
		final int lineCount,
		byte[] destinationData,
		final int destinationOffset,
		final int destinationStride)
	{
		for (int line = 0; line < lineCount; line++)
		{
			final int sourceBase = sourceOffset + line * sourceLineSize;
			int destinationIndex = line * destinationStride + destinationOffset;

			for (int pixel = 0; pixel < pixelCount; pixel++)
			{
				// The index comes from the pixel number, so each pixel reads three bytes in B, G,
				// R order.
				int sourceIndex = channelCount * pixel + sourceBase;

				// Grab individual channels
				byte b = sourceData[sourceIndex++];
				byte g = sourceData[sourceIndex++];
				byte r = sourceData[sourceIndex];

				// Convert to 5-bits
				// 255 / 31 = 8.2258064516129032258064516129032
				r = (byte)TypeHelper.round((r & 0xff) / 8.2258064516129032258064516129032 + 0.5);
				g = (byte)TypeHelper.round((g & 0xff) / 8.2258064516129032258064516129032 + 0.5);
				b = (byte)TypeHelper.round((b & 0xff) / 8.2258064516129032258064516129032 + 0.5);

				// Pack them together
				int compressed = b & fiveBitMask | ((g & fiveBitMask) << 5) | ((r & fiveBitMask) << 10);

				// Write into array using LE byte ordering
				destinationData[destinationIndex++] = (byte)(compressed & 0xFF);
				// The high byte is written second, which gives little-endian order.
				destinationData[destinationIndex++] = (byte)((compressed & 0xFF00) >> 8);
			}
		}
	}
}
