/*
 * Writes pixels as RGB without alpha. 32-bit input gives three 8-bit channels per pixel. 64-bit
 * input gives three big-endian 16-bit channels, six bytes per pixel.
 */
package com.belvovio.editor.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

public class Argb64ToRgb24Loader extends Argb64AdapterBase
{
	public Argb64ToRgb24Loader(IPartialRawDataLoader rawLoader)
	{
		super(rawLoader);
	}

	@Override
	protected byte[] toRawBytes(int[] pixels)
	{
		byte[] rawBytes = new byte[pixels.length * 3];
		int pos = 0;
		for (final int pixel : pixels)
		{
			int r = (pixel >> 16) & 0xFF;
			int g = (pixel >> 8) & 0xFF;
			int b = pixel & 0xFF;
			rawBytes[pos] = (byte)r;
			rawBytes[pos + 1] = (byte)g;
			rawBytes[pos + 2] = (byte)b;

			pos += 3;
		}
		return rawBytes;
	}


	@Override
	protected byte[] toRawBytes(long[] pixels)
	{
		// Three channels of two bytes each, so six bytes per pixel.
		byte[] rawBytes = new byte[pixels.length * 3 * 2];
		int pos = 0;
		for (final long pixel : pixels)
		{
			// Red comes from bits 32-47, green from 16-31 and blue from 0-15, and alpha in bits
			// 48-63 is ignored; for example, red 0x1234 is written as bytes 12 34.
			long r = (pixel >> 32) & 0xFFFF;
			long g = (pixel >> 16) & 0xFFFF;
			long b = pixel & 0xFFFF;

			// each 16-bit channel is written high byte first
			rawBytes[pos] = (byte)(r >> 8);
			rawBytes[pos + 1] = (byte)r;
			rawBytes[pos + 2] = (byte)(g >> 8);
			rawBytes[pos + 3] = (byte)g;
			rawBytes[pos + 4] = (byte)(b >> 8);
			rawBytes[pos + 5] = (byte)b;

			pos += 6;
		}
		return rawBytes;
	}
}
