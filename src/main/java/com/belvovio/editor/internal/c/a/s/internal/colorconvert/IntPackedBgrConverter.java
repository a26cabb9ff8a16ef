/*
 * Converts an int-packed image whose low byte holds red, the factory's TYPE_INT_BGR case, into
 * three bytes per pixel. Each int is unpacked here and passed to PixelWriter.writePixel.
 * initialize is called once before the loop, and writePixel then reads the inherited lookupTable.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.pixels3.PixelFormat2;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class IntPackedBgrConverter implements ImageConverter
{
	@Override
	public byte[] convert(BufferedImage image)
	{
		int width = image.getWidth();
		int height = image.getHeight();
		int[] data = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();

		// One int per pixel becomes three bytes; for example, 100 pixels yield 300 bytes.
		byte[] dstData = new byte[data.length * 3];

		Rectangle2 srcArea = new Rectangle2(0, 0, width, height);

		PixelFormat2 srcFormat = PixelFormat2.getRgb24BppPlain();
		PixelFormat2 dstFormat = PixelFormat2.getYCbCr();

		PixelWriter writer = new PixelWriter();

		// Only the lookup setup matters here; the area and strides are not used by the per-pixel
		// loop below.
		writer.initialize(width, height, width * srcFormat.getChannelCount(),
				null, srcFormat, srcArea, null,
				dstFormat, width * dstFormat.getChannelCount(),
				0, null, null, 0, null);

		for (int i = 0; i < data.length; i++)
		{
			int pixel = data[i];

			// Red comes from bits 0-7 and blue from bits 16-23, so 0x00FF8000 gives r=0x00,
			// g=0x80, b=0xFF. The top byte is ignored.
			byte r = (byte) ((pixel >> 0) & 0xff);
			byte g = (byte) ((pixel >> 8) & 0xff);
			byte b = (byte) ((pixel >> 16) & 0xff);

			writer.writePixel(r, g, b, dstData, i * 3);
		}

		return dstData;
	}
}
