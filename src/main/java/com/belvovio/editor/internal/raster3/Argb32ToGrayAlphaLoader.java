/*
 * Reduces each ARGB pixel to a gray byte followed by its alpha byte, two bytes per pixel.
 */
package com.belvovio.editor.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Argb32ToGrayAlphaLoader extends Argb32AdapterBase
{
	public Argb32ToGrayAlphaLoader(IPartialRawDataLoader rawDataLoader)
	{
		super(rawDataLoader);
	}

	@Override
	protected byte[] toRawBytes(int[] pixels)
	{
		int pixelsCount = pixels.length;
		// Shifting left by one doubles the pixel count, giving one gray byte and one alpha byte
		// per pixel.
		byte[] rawBytes = new byte[pixelsCount << 1];
		int byteIndex = 0;
		for (int index = 0; index < pixelsCount; index++)
		{
			int pixel = pixels[index];
			int a = (pixel >> 24) & 0xFF;
			// Gray is 0.21 times red plus 0.71 times green plus 0.07 times blue, with each channel
			// taken as 0..255, and TypeHelper.toByte narrows the sum to a byte.
			rawBytes[byteIndex] =
				TypeHelper.toByte((0.21 * ((pixel >> 16) & 0xFF)) + (0.71 * ((pixel >> 8) & 0xFF)) + (0.07 * (pixel & 0xFF)));
			rawBytes[byteIndex + 1] = (byte)a;
			byteIndex += 2;
		}
		return rawBytes;
	}
}
