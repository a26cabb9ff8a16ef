/*
 * Decodes 3-byte pixels. The raster path copies the three bytes of each pixel unchanged into three
 * elements. The image path packs them into an opaque int for setRGB.
 */
package com.belvovio.editor.internal.imaging.indexed;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

import com.belvovio.editor.internal.c.a.pd.internal.decoding.DecodeParams;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;

@Deprecated
public class RgbDecoder extends AbstractPixelDecoder
{
	/**
	 * @param image BitmapImage
	 * @param decodeParams DecodeParams
	 * @param pixelsBuffer BitmapBuffer
	 */
	public RgbDecoder(BitmapImage image, DecodeParams decodeParams, BitmapBuffer pixelsBuffer)
	{
		super(image, decodeParams, pixelsBuffer);
	}

	@Override
	protected void decodeToRaster()
	{
		DataBuffer rasterData = getDataBuffer();
		byte[] pixelData = getPixelData();

		int i = 0;
		int r, g, b;
		int dataIndex = getStartOffset();
		int rowStride = getRowStride();
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				r = pixelData[i++] & 0xFF;
				g = pixelData[i++] & 0xFF;
				b = pixelData[i++] & 0xFF;
				rasterData.setElem(dataIndex++, r);
				rasterData.setElem(dataIndex++, g);
				rasterData.setElem(dataIndex++, b);
			}

			// Source row y begins at y * (3 * width + rowPadding) bytes, and destination rows
			// advance by width * 3 + rowStride elements.
			i += rowPadding;
			dataIndex += rowStride;
		}
	}

	@Override
	protected void decodeToImage()
	{
		BufferedImage image = getImage();
		byte[] pixelsData = getPixelData();

		int i = 0;
		int r, g, b;
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				r = pixelsData[i++] & 0xFF;
				g = pixelsData[i++] & 0xFF;
				b = pixelsData[i++] & 0xFF;
				// The first byte lands in bits 0–7 and the third in bits 16–23, so bytes 0x11,
				// 0x22, 0x33 give 0xFF332211.
				image.setRGB(left + x, top + y, 255 << 24 | b << 16 | g << 8 | r);
			}

			i += rowPadding;
		}
	}
}
