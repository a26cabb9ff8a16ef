/*
 * Decodes raw RGB data without alpha into fully opaque packed ARGB: three bytes per pixel for
 * 8-bit samples and six for 16-bit samples.
 */
package com.belvovio.editor.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngImageSettings;

public class Rgb24RawDataLoader extends RawDataAdapterBase
{
	public Rgb24RawDataLoader(IPartialArgb32PixelLoader pixelLoader, PngImageSettings pixelFormat)
	{
		super(pixelLoader, pixelFormat);
	}

	@Override
	protected int[] toArgb32(byte[] rawData)
	{
		// The length must be a multiple of 3; for example, bytes 10 20 30 (hex) yield 0xFF102030.
		int[] result = new int[rawData.length / 3];
		int pixelCounter = 0;
		int length = rawData.length;
		for (int index = 0; index < length; index += 3)
		{
			int r = 0xFF & rawData[index];
			int g = 0xFF & rawData[index + 1];
			int b = 0xFF & rawData[index + 2];
			result[pixelCounter++] = 0xFF000000 | (r << 16) | (g << 8) | b;
		}
		return result;
	}


	@Override
	protected long[] toArgb64(byte[] rawData)
	{
		int length = rawData.length;
		// Each channel is two big-endian bytes, and alpha is fixed at 0xFFFF.
		long[] result = new long[length / 6];

		int index = 0;

		for (int i = 0; i < length; i += 6)
		{
			long hiByte = (rawData[i] & 0xFF);
			long loByte = (rawData[i + 1] & 0xFF);
			long red = hiByte << 8 | loByte;

			hiByte = (rawData[i + 2] & 0xFF);
			loByte = (rawData[i + 3] & 0xFF);
			long green = hiByte << 8 | loByte;

			hiByte = (rawData[i + 4] & 0xFF);
			loByte = (rawData[i + 5] & 0xFF);
			long blue = hiByte << 8 | loByte;

			// For example, red 0x1234, green 0x5678 and blue 0x9ABC yield 0xFFFF123456789ABC.
			result[index++] = (0xffffL << 48) | (red << 32) | (green << 16) | blue;
		}

		return result;
	}
}
