/*
 * Chooses how a layer's channels are read per pixel, keyed -1 for data and -2 and -3 for mask
 * planes; the base class answers every pixel with 255 in the top 8 bits.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

public class PixelSource
{
	public static PixelSource create(PsdLayer psdLayer, IntKeyMap<byte[]> channels)
	{
		boolean hasData = channels.containsKey(-1);
		MaskBase mask = psdLayer.getMask();
		if (mask != null)
		{
			// With a mask, data plus one plane gives MaskedPixelSource, data plus both gives
			// MaskedAlphaPixelSource, and a plane without data gives BoundedPixelSource.
			if (channels.containsKey(-2) && !channels.containsKey(-3))
			{
				if (hasData)
				{
					return new MaskedPixelSource(channels.get(-1), channels.get(-2), mask);
				}
				if (!channels.containsKey(-3))
				{
					return new BoundedPixelSource(channels.get(-2), mask);
				}
			}

			if (channels.containsKey(-3))
			{
				if (hasData)
				{
					return channels.containsKey(-2)
							? new MaskedAlphaPixelSource(
									channels.get(-1),
									channels.get(-2),
									channels.get(-3),
									mask
							)
							: new MaskedPixelSource(
									channels.get(-1),
									channels.get(-3),
									mask
							);
				}
				// Here -2 wins over -3 when both are present.
				return channels.containsKey(-2)
						? new BoundedPixelSource(channels.get(-2), mask)
						: new BoundedPixelSource(channels.get(-3), mask);
			}
		}
		return hasData
				? new BytePixelSource(channels.get(-1))
				: new PixelSource();
	}

	public int getPixel(int x, int y, int channelCount)
	{
		return 255 << 24;
	}
}
