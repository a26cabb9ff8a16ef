/*
 * Decodes gray-plus-alpha raw data into packed ARGB by copying the gray value into red, green and
 * blue; 8-bit samples become ints and 16-bit samples become longs.
 */
package com.belvovio.editor.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngImageSettings;

public class GrayAlphaRawDataLoader extends RawDataAdapterBase
{
	public GrayAlphaRawDataLoader(IPartialArgb32PixelLoader pixelLoader, PngImageSettings pixelFormat)
	{
		super(pixelLoader, pixelFormat);
	}

	@Override
	protected int[] toArgb32(byte[] rawData)
	{
		// Two bytes per pixel, gray then alpha; for example, bytes 40 C0 (hex) yield 0xC0404040.
		int[] result = new int[rawData.length >> 1];
		int pixelIndex = 0;
		for (int index = 0; index < rawData.length; index += 2)
		{
			int blend = 0xFF & rawData[index];
			int alpha = 0xFF & rawData[index + 1];
			result[pixelIndex++] = (alpha << 24) | (blend << 16) | (blend << 8) | (blend);
		}
		return result;
	}

	@Override
	protected long[] toArgb64(byte[] rawData)
	{
		int length = rawData.length;
		// Four bytes per pixel: a big-endian 16-bit gray value followed by a 16-bit alpha.
		long[] result = new long[length / 4];

		for (int i = 0, index = 0; i < length; i += 4)
		{
			long hiByte = (rawData[i] & 0xFF);
			long loByte = (rawData[i + 1] & 0xFF);
			long blend = (hiByte << 8) | loByte;

			hiByte = (rawData[i + 2] & 0xFF);
			loByte = (rawData[i + 3] & 0xFF);
			long alpha = (hiByte << 8) | loByte;


			// Gray fills the red, green and blue fields at bits 32, 16 and 0, and alpha goes to
			// bits 48-63.
			result[index++] = (alpha << 48) | (blend << 32) | (blend << 16) | blend;
		}

		return result;
	}
}
