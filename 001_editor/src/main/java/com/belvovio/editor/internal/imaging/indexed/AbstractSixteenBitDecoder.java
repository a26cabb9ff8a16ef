/*
 * Base for formats that store each pixel as a little-endian 16-bit value. The raster path copies
 * those values unchanged, one element per pixel, while the image path turns each one into an ARGB
 * int through the subclass's mapColor.
 */
package com.belvovio.editor.internal.imaging.indexed;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

import com.belvovio.editor.internal.c.a.pd.internal.decoding.DecodeParams;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;

@Deprecated
abstract class AbstractSixteenBitDecoder extends AbstractPixelDecoder
{
	protected AbstractSixteenBitDecoder(BitmapImage image, DecodeParams decodeParams, BitmapBuffer pixelsBuffer)
	{
		super(image, decodeParams, pixelsBuffer);
	}

	@Override
	protected void decodeToRaster()
	{
		DataBuffer dataBuffer = getDataBuffer();
		byte[] pixelData = getPixelData();

		int i = 0;
		int b1, b2;
		int color16;

		int dataIndex = getStartOffset();
		int rowStride = getRowStride();
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				b1 = pixelData[i++] & 0xFF;
				b2 = pixelData[i++] & 0xFF;
				// The low byte comes first, so bytes 0x34, 0x12 give 0x1234.
				color16 = b2 << 8 | b1;
				dataBuffer.setElem(dataIndex++, color16);
			}

			// Source row y therefore starts at y * (2 * width + rowPadding) bytes.
			i += rowPadding;
			// dataIndex has already moved by width, so rowStride is the gap after the written
			// elements, not the full row length.
			dataIndex += rowStride;
		}
	}

	@Override
	protected void decodeToImage()
	{
		BufferedImage image = getImage();
		byte[] pixelData = getPixelData();

		int i = 0;
		int b1, b2;
		int color16;
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				b1 = pixelData[i++] & 0xFF;
				b2 = pixelData[i++] & 0xFF;
				color16 = b2 << 8 | b1;
				image.setRGB(left + x, top + y, mapColor(color16));
			}
			i += rowPadding;
		}
	}

	/**
	 * Turns a raw 16-bit value into the ARGB int passed to setRGB.
	 */
	protected abstract int mapColor(int value);
}
