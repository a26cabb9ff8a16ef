/*
 * Converts an int-packed image with red in bits 16-23, the factory's TYPE_INT_RGB and
 * TYPE_INT_ARGB case, into three bytes per pixel. It unpacks each int and sends red, green and
 * blue through PixelWriter.writePixel after a single initialize call.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.pixels3.PixelFormat2;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class IntPackedRgbConverter implements ImageConverter
{
	@Override
	public byte[] convert(BufferedImage image)
	{
		int width = image.getWidth();
		int height = image.getHeight();
		int[] data = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();

		// Three output bytes per pixel; for example, a 4x4 image gives 48 bytes.
		byte[] dstData = new byte[data.length * 3];

		Rectangle2 srcArea = new Rectangle2(0, 0, width, height);

		PixelFormat2 srcFormat = PixelFormat2.getRgb24BppPlain();
		PixelFormat2 dstFormat = PixelFormat2.getYCbCr();

		PixelWriter writer = new PixelWriter();

		// Called once before the loop so that writePixel can use the inherited lookupTable; the
		// area and strides are not used afterwards here.
		writer.initialize(width, height, width * srcFormat.getChannelCount(),
				null, srcFormat, srcArea, null,
				dstFormat, width * dstFormat.getChannelCount(),
				0, null, null, 0, null);

		for (int i = 0; i < data.length; i++)
		{
			int pixel = data[i];

			// Red comes from bits 16-23 and blue from bits 0-7, so 0x00FF8000 gives r=0xFF,
			// g=0x80, b=0x00. The alpha byte of ARGB pixels is dropped.
			byte r = (byte) ((pixel >> 16) & 0xff);
			byte g = (byte) ((pixel >> 8) & 0xff);
			byte b = (byte) ((pixel >> 0) & 0xff);

			writer.writePixel(r, g, b, dstData, i * 3);
		}

		return dstData;
	}
}
