/*
 * Copies a three-byte-per-pixel byte raster into a new array, swapping the first and third byte of
 * each pixel; the source raster is left unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorconvert;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

class BgrSwapConverter implements ImageConverter
{
	@Override
	public byte[] convert(BufferedImage image)
	{
		byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();

		byte[] dstData = new byte[data.length];

		// Steps one pixel at a time; for example, the bytes B, G, R at i..i+2 come out as R, G, B.
		for (int i = 0; i < data.length; i += 3)
		{
			byte tmp = data[i];
			dstData[i] = data[i + 2];
			dstData[i + 1] = data[i + 1];
			dstData[i + 2] = tmp;
		}

		return dstData;
	}
}
