/*
 * Turns a byte-backed image into three output bytes per pixel by handing its raw raster to
 * BgrByteTransform. The transform is set up with a 32-bit RGBA source format, a YCbCr destination
 * format and a region covering the whole image. The factory chooses this converter for
 * TYPE_4BYTE_ABGR images.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.pixels3.PixelFormat2;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class BgrByteImageConverter implements ImageConverter
{
	@Override
	public byte[] convert(BufferedImage image)
	{
		int width = image.getWidth();
		int height = image.getHeight();
		byte[] srcData = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
		// The size is fixed at three bytes per pixel, whatever the source stride; for example, a
		// 10x2 image gives 60 bytes.
		byte[] dstData = new byte[width * height * 3];

		Rectangle2 srcArea = new Rectangle2(0, 0, width, height);

		PixelFormat2 srcFormat = PixelFormat2.getRgba32Bpp();
		PixelFormat2 dstFormat = PixelFormat2.getYCbCr();

		BgrByteTransform trans = new BgrByteTransform();

		// Row strides are width times each format's channel count, so the call assumes unpadded
		// rows in both arrays.
		trans.initialize(width, height, width * srcFormat.getChannelCount(),
							null, srcFormat, srcArea, null,
							dstFormat, width * dstFormat.getChannelCount(),
							0, null, null, 0, null);

		trans.convert(srcArea, srcData, 0, dstData, 0);

		return dstData;
	}
}
