/*
 * Decodes gray-only raw data into fully opaque packed ARGB by repeating each shade in red, green
 * and blue.
 */
package com.belvovio.editor.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngImageSettings;

public class GrayRawDataLoader extends RawDataAdapterBase
{
	public GrayRawDataLoader(IPartialArgb32PixelLoader pixelLoader, PngImageSettings pixelFormat)
	{
		super(pixelLoader, pixelFormat);
	}

	@Override
	protected int[] toArgb32(byte[] rawData)
	{
		int[] result = new int[rawData.length];
		for (int index = 0; index < rawData.length; index++)
		{
			int shade = rawData[index] & 0xFF;
			// Alpha is forced to 0xFF because the data carries none; for example, shade 0x40
			// yields 0xFF404040.
			result[index] = 0xFF000000 | (shade << 16) | (shade << 8) | shade;
		}
		return result;
	}

	@Override
	protected long[] toArgb64(byte[] rawData)
	{
		int length = rawData.length;
		// Each sample is two big-endian bytes and alpha is set to 0xFFFF, so sample bytes 12 34
		// (hex) yield 0xFFFF123412341234.
		long[] result = new long[length / 2];

		int index = 0;

		for (int i = 0; i < length; i += 2)
		{
			long hiByte = (rawData[i] & 0xFF);
			long loByte = (rawData[i + 1] & 0xFF);
			long shade = ((hiByte << 8) | loByte);

			result[index++] = (0xffffL << 48) | (shade << 32) | (shade << 16) | shade;
		}

		return result;
	}
}
