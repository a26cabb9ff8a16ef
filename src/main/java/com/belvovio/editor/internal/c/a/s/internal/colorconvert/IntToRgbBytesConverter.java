/*
 * Unpacks each int pixel into three raw bytes in red, green, blue order, with no color transform;
 * the top byte is discarded.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorconvert;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class IntToRgbBytesConverter implements ImageConverter
{
	@Override
	public byte[] convert(BufferedImage image)
	{
		int[] data = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
		byte[] dstData = new byte[data.length * 3];

		for (int i = 0; i < data.length; i++)
		{
			int pixel = data[i];

			// For example, 0x12345678 is written as 0x34, 0x56, 0x78.
			byte r = (byte) ((pixel >> 16) & 0xff);
			byte g = (byte) ((pixel >> 8) & 0xff);
			byte b = (byte) ((pixel >> 0) & 0xff);
			dstData[i * 3] = r;
            dstData[i * 3 + 1] = g;
            dstData[i * 3 + 2] = b;
		}

		return dstData;
	}
}
