/*
 * Decodes 6-byte pixels holding three little-endian 16-bit values. The raster path stores the
 * three words unchanged, three elements per pixel. The image path narrows each word through
 * ImageConverter.toByte and adds opaque alpha.
 */
package com.belvovio.editor.internal.imaging.indexed;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.decoding.DecodeParams;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;

@Deprecated
public class Rgb48Decoder extends AbstractPixelDecoder
{
	/**
	 * @param image BitmapImage
	 * @param decodeParams DecodeParams
	 * @param pixelsBuffer BitmapBuffer
	 */
	public Rgb48Decoder(BitmapImage image, DecodeParams decodeParams, BitmapBuffer pixelsBuffer)
	{
		super(image, decodeParams, pixelsBuffer);
	}

	@Override
	protected void decodeToRaster()
	{
		DataBuffer rasterData = getDataBuffer();

		byte[] pixelData = getPixelData();
		int r, g, b;

		int i = 0;
		int dataIndex = getStartOffset();
		int rowStride = getRowStride();
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				// The words sit at offsets i, i+2 and i+4, each low byte first, so bytes 0x00,
				// 0x01 give 0x0100.
				r = (pixelData[i + 1] & 0xFF) << 8 | pixelData[i] & 0xFF;
				g = (pixelData[i + 3] & 0xFF) << 8 | pixelData[i + 2] & 0xFF;
				b = (pixelData[i + 5] & 0xFF) << 8 | pixelData[i + 4] & 0xFF;

				rasterData.setElem(dataIndex++, r);
				rasterData.setElem(dataIndex++, g);
				rasterData.setElem(dataIndex++, b);

				i += 6;
			}

			i += rowPadding;
			// Destination row y starts at getStartOffset() + y * (3 * width + rowStride).
			dataIndex += rowStride;
		}
	}

	@Override
	protected void decodeToImage()
	{
		BufferedImage image = getImage();
		byte[] pixelData = getPixelData();

		int i = 0;
		int color;
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				// Alpha is fixed at 0xFF because each source pixel holds only three channels.
				color = 0xFF << 24;

				// The first word fills bits 0–7 of the ARGB value, the second fills bits 8–15 and
				// the third fills bits 16–23.
				color |= (ImageConverter.toByte((pixelData[i + 1] & 0xFF) << 8 | pixelData[i] & 0xFF) & 0xFF);
				color |= (ImageConverter.toByte((pixelData[i + 3] & 0xFF) << 8 | pixelData[i + 2] & 0xFF) & 0xFF) << 8;
				color |= (ImageConverter.toByte((pixelData[i + 5] & 0xFF) << 8 | pixelData[i + 4] & 0xFF) & 0xFF) << 16;

				image.setRGB(left + x, top + y, color);

				i += 6;
			}
			i += rowPadding;
		}
	}
}
