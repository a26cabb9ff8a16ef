/*
 * Drops alpha and writes each ARGB pixel as three bytes in R, G, B order.
 */
package com.belvovio.editor.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

public class Argb32ToRgb24Loader extends Argb32AdapterBase
{
	public Argb32ToRgb24Loader(IPartialRawDataLoader rawDataLoader)
	{
		super(rawDataLoader);
	}

	@Override
	protected byte[] toRawBytes(int[] pixels)
	{
		// Three bytes per pixel; for example, 0x80102030 becomes bytes 10 20 30 (hex) and the
		// alpha 0x80 is discarded.
		byte[] rawBytes = new byte[pixels.length * 3];
		int pos = 0;
		for (int i = 0; i < pixels.length; i++)
		{
			int pixel = pixels[i];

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
}
