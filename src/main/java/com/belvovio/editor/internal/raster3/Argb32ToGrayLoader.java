/*
 * Reduces each ARGB pixel to one gray byte, using the same 0.21, 0.71 and 0.07 weights for red,
 * green and blue, and drops alpha.
 */
package com.belvovio.editor.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Argb32ToGrayLoader extends Argb32AdapterBase
{
	public Argb32ToGrayLoader(IPartialRawDataLoader rawDataLoader)
	{
		super(rawDataLoader);
	}

	@Override
	protected byte[] toRawBytes(int[] pixels)
	{
		// One output byte per pixel; the alpha bits 24-31 are never read.
		byte[] rawBytes = new byte[pixels.length];
		for (int index = 0; index < pixels.length; index++)
		{
			int pixel = pixels[index];
			rawBytes[index] =
				TypeHelper.toByte((0.21 * ((pixel >> 16) & 0xFF)) + (0.71 * ((pixel >> 8) & 0xFF)) + (0.07 * (pixel & 0xFF)));
		}
		return rawBytes;
	}
}
