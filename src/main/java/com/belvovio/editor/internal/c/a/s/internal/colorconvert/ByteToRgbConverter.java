/*
 * Runs a TripleLookupConverter over the whole byte raster of an image, which the factory uses for
 * TYPE_3BYTE_BGR, to produce YCbCr bytes. The source format is plain 24-bit RGB, and the source
 * region covers the full image.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.TripleLookupConverter;
import com.belvovio.editor.internal.pixels3.PixelFormat2;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

class ByteToRgbConverter implements ImageConverter
{
	@Override
	public byte[] convert(BufferedImage image)
	{
		int width = image.getWidth();
		int height = image.getHeight();
		byte[] srcData = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
		// The output has the same length as the source because both sides carry three bytes per
		// pixel.
		byte[] dstData = new byte[srcData.length];

		Rectangle2 srcArea = new Rectangle2(0, 0, width, height);

		PixelFormat2 srcFormat = PixelFormat2.getRgb24BppPlain();
		PixelFormat2 dstFormat = PixelFormat2.getYCbCr();

		TripleLookupConverter trans = new TripleLookupConverter();

		// Both strides are width times the format's channel count, so any row padding in the
		// raster would misalign rows.
		trans.initialize(width, height,	width * srcFormat.getChannelCount(),
							null, srcFormat, srcArea, null,
							dstFormat, width * dstFormat.getChannelCount(),
							0, null, null, 0, null);

		// Converts the whole area in one call, starting at offset 0 in both arrays.
		trans.convert(srcArea, srcData, 0, dstData, 0);

		return dstData;
	}
}
