/*
 * Base for raster readers that emit 16-bit little-endian sample values: toTwoBytes widens one byte
 * into a low/high byte pair, and mapSample passes samples through unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.PixelColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter;

public abstract class AbstractIndexedWriter extends AbstractRasterReader
{
	protected AbstractIndexedWriter(final BitmapImage source, final PixelColorSpace targetColorSpace)
	{
		super(source, targetColorSpace);
	}

	protected byte[] toTwoBytes(byte value)
	{
		// For an unsigned value of 0xAB the pair is {0xAB, 0}; the high byte is only filled when
		// the value exceeds 255.
		int  uv = ImageConverter.toUnsigned(value);
		byte[] result = new byte[2];
		if (uv>255)
		{
			result[0] = (byte) ((uv >> 0) & 0xFF);
			result[1] = (byte) ((uv >> 8) & 0xFF);
		}
		else
		{
			result[0] = (byte) ((uv >> 0) & 0xFF);
			result[1] = 0;
		}
		return result;
	}

	@Override
	protected int mapSample(final int sample)
	{
		return sample;
	}
}
