/*
 * Decodes raw interleaved RGBA bytes into packed ARGB pixels: 8-bit channels become ints and
 * 16-bit channels become longs, and the base class picks which conversion runs.
 */
package com.belvovio.editor.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngImageSettings;

public class Argb32RawDataLoader extends RawDataAdapterBase
{
	public Argb32RawDataLoader(IPartialArgb32PixelLoader pixelLoader, PngImageSettings pixelFormat)
	{
		super(pixelLoader, pixelFormat);
	}

	@Override
	protected int[] toArgb32(byte[] rawData)
	{
		// Each pixel is four bytes in R, G, B, A order, so the length must be a multiple of 4; for
		// example, bytes 10 20 30 80 (hex) yield 0x80102030.
		int[] result = new int[rawData.length / 4];
		int pixelCounter = 0;
		for (int index = 0; index < rawData.length; index += 4)
		{
			// Masking with 0xFF turns the signed byte into 0..255, so the shifts below carry no
			// sign bits.
			int alpha = 0xFF & rawData[index + 3];
			int r = 0xFF & rawData[index];
			int g = 0xFF & rawData[index + 1];
			int b = 0xFF & rawData[index + 2];
			result[pixelCounter++] = alpha << 24 | (r << 16) | (g << 8) | b;
		}
		return result;
	}

	@Override
	protected long[] toArgb64(byte[] rawData)
	{
		int length = rawData.length;
		// Each pixel is eight bytes: four big-endian 16-bit channels in R, G, B, A order.
		long[] result = new long[length / 8];

		int index = 0;

		for (int i = 0; i < length; i += 8)
		{
			long hiByte = (rawData[i] & 0xFF);
			long loByte = (rawData[i + 1] & 0xFF);
			long red = (hiByte << 8) | loByte;

			hiByte = (rawData[i + 2] & 0xFF);
			loByte = (rawData[i + 3] & 0xFF);
			long green = (hiByte << 8) | loByte;

			hiByte = (rawData[i + 4] & 0xFF);
			loByte = (rawData[i + 5] & 0xFF);
			long blue = (hiByte << 8) | loByte;

			hiByte = (rawData[i + 6] & 0xFF);
			loByte = (rawData[i + 7] & 0xFF);
			long alpha = (hiByte << 8) | loByte;

			// Alpha goes to bits 48-63, red to 32-47, green to 16-31 and blue to 0-15; red 0x1234
			// with alpha 0xFFFF puts 0xFFFF1234 in the top half.
			result[index++] = (alpha << 48) | (red << 32) | (green << 16) | blue;
		}

		return result;
	}
}
