/*
 * Decodes 8-byte pixels holding four little-endian 16-bit channels in blue, green, red, alpha
 * order. The raster path keeps the full 16-bit values, while the image path narrows each one to 8
 * bits for setRGB.
 */
package com.belvovio.editor.internal.imaging.indexed;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.decoding.DecodeParams;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;

@Deprecated
public class Argb64Decoder extends AbstractPixelDecoder
{
	/**
	 * @param image BitmapImage
	 * @param decodeParams DecodeParams
	 * @param pixelsBuffer BitmapBuffer
	 */
	public Argb64Decoder(BitmapImage image, DecodeParams decodeParams, BitmapBuffer pixelsBuffer)
	{
		super(image, decodeParams, pixelsBuffer);
	}

	/**
	 * Extracts ARGB values from image data and puts it into raster
	 */
	@Override
	protected void decodeToRaster()
	{
		DataBuffer rasterData = getDataBuffer();
		byte[] pixelData = getPixelData();
		int i = 0;
		int a, r, g, b;

		int dataIndex = getStartOffset();
		int rowStride = getRowStride();
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				// Offsets i..i+7 hold the blue, green, red and alpha words, each low byte first; i
				// advances by 8 only after all four are read.
				b = (pixelData[i + 1] & 0xFF) << 8 | pixelData[i] & 0xFF;
				g = (pixelData[i + 3] & 0xFF) << 8 | pixelData[i + 2] & 0xFF;
				r = (pixelData[i + 5] & 0xFF) << 8 | pixelData[i + 4] & 0xFF;
				a = (pixelData[i + 7] & 0xFF) << 8 | pixelData[i + 6] & 0xFF;

				// The raster receives four elements per pixel, reordered to red, green, blue,
				// alpha.
				rasterData.setElem(dataIndex++, r);
				rasterData.setElem(dataIndex++, g);
				rasterData.setElem(dataIndex++, b);
				rasterData.setElem(dataIndex++, a);

				i += 8;
			}

			i += rowPadding;
			dataIndex += rowStride;
		}
	}

	/**
	 * Extracts ARGB values from image data and puts it to image
	 */
	@Override
	protected void decodeToImage()
	{
		BufferedImage image = getImage();
		byte[] pixelData = getPixelData();

		int i = 0;
		int color;
		int alphaByte, alphaWord;
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				color = 0;

				// The colour channels go through ImageConverter.toByte, with blue in bits 0–7,
				// green in 8–15 and red in 16–23.
				color |= (ImageConverter.toByte((pixelData[i + 1] & 0xFF) << 8 | pixelData[i] & 0xFF) & 0xFF);
				color |= (ImageConverter.toByte((pixelData[i + 3] & 0xFF) << 8 | pixelData[i + 2] & 0xFF) & 0xFF) << 8;
				color |= (ImageConverter.toByte((pixelData[i + 5] & 0xFF) << 8 | pixelData[i + 4] & 0xFF) & 0xFF) << 16;
				// Alpha is scaled down by 32; if that still exceeds 255, the full value is converted instead
				alphaByte = pixelData[i + 6] & 0xFF;
				alphaWord = pixelData[i + 7] & 0xFF;
				// The high byte is weighted by 255. High 0x1F with low 0 gives 7905, which shifts
				// to 247. High 0x20 gives 8160, which shifts to 255. High 0x21 gives 8415, which
				// shifts to 262; that exceeds 255, so it takes the toByte branch.
				alphaWord = alphaByte + (alphaWord * 255);
				alphaByte = (alphaWord >> 5) > 0xFF ? ImageConverter.toByte(alphaWord) & 0xFF : (alphaWord >> 5) & 0xFF;

				color |= alphaByte << 24;

				image.setRGB(left + x, top + y, color);
				i += 8;
			}
			i += rowPadding;
		}
	}
}
