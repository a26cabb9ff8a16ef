/*
 * Converts four-byte pixels to four-byte CMYK. The first three bytes are normalised to [0, 1] and
 * K is taken as one minus their maximum. C, M and Y come from what remains, and each value is
 * scaled back to a clamped byte. The fourth source byte is skipped.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgba32PngToCMYKColorConverter
	extends ColorConverter
{
	@Override
	protected void convert(byte[] source, int sourceOffset, int sourceStride, int width, int height, byte[] destination,
			int destinationOffset, int destinationStride)
	{
		SourceFormat.getChannelsCount();

		for (int y = 0; y < height; y++)
		{
			int curSourceIdx = sourceOffset + LineSize * y;
			int curDestIdx = destinationOffset + destinationStride * y;
			for (int x = 0; x < width; x++)
			{
				// read source pixel
				double r = ((double) (source[curSourceIdx++] & 0xFF)) / 0xFF; // convert from [0, 255] to [0, 1]
				double g = ((double) (source[curSourceIdx++] & 0xFF)) / 0xFF; // convert from [0, 255] to [0, 1]
				double b = ((double) (source[curSourceIdx++] & 0xFF)) / 0xFF; // convert from [0, 255] to [0, 1]
				// Skips the fourth byte of the source pixel, which has no CMYK counterpart.
				curSourceIdx++;

				// transform color
				double ambiguousChannel = msMath.min(msMath.min(msMath.min(1.0, 1 - r), 1 - g), 1 - b);
				// ambiguousChannel is K, the smallest of 1, 1 - r, 1 - g and 1 - b, which is one
				// minus the brightest channel.
				double c;
				double m;
				double y1;
				double k;

				// This test holds only when every channel is 0, since the smallest nonzero channel
				// is 1/255, about 0.0039. The branch avoids dividing by 1 - K near zero and
				// outputs pure black.
				if (msMath.abs(ambiguousChannel - 1.0) < 0.001)
				{
					c = m = y1 = 0;
					k = ambiguousChannel; // = 1
				}
				else
				{
					// Example: r = 1, g = 0.5 and b = 0 give K = 0, C = 0, M = 0.5 and Y = 1.
					c = (1 - r - ambiguousChannel) / (1 - ambiguousChannel);
					m = (1 - g - ambiguousChannel) / (1 - ambiguousChannel);
					y1 = (1 - b - ambiguousChannel) / (1 - ambiguousChannel);
					k = ambiguousChannel;
				}

				// Each value is clamped to [0, 255] and then truncated, so M = 0.5 becomes 127 and
				// Y = 1 becomes 255.
				destination[curDestIdx++] = ((byte) (int) msMath.max(0.0, msMath.min(255.0, 255.0 * c)));
				destination[curDestIdx++] = ((byte) (int) msMath.max(0.0, msMath.min(255.0, 255.0 * m)));
				destination[curDestIdx++] = ((byte) (int) msMath.max(0.0, msMath.min(255.0, 255.0 * y1)));
				destination[curDestIdx++] = ((byte) (int) msMath.max(0.0, msMath.min(255.0, 255.0 * k)));
			}
		}
	}

	public Rgba32PngToCMYKColorConverter(int lineSize, int width, int height, PixelDataFormat sourceFormat,
			Rectangle originalRect, PixelDataFormat destinationFormat, int destinationPixelSize)
	{
		super(lineSize, width, height, sourceFormat, originalRect.Clone(), destinationFormat, destinationPixelSize);

	}
}
