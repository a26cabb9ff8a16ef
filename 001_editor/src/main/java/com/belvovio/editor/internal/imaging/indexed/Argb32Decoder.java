/*
 * Decodes 4-byte pixels stored in blue, green, red, alpha order. The raster path writes either
 * four byte elements per pixel or one packed int, depending on the destination buffer's data type.
 * The image path packs the channels into ARGB for setRGB.
 */
package com.belvovio.editor.internal.imaging.indexed;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

import com.belvovio.editor.internal.c.a.pd.internal.decoding.DecodeParams;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;

@Deprecated
public class Argb32Decoder extends AbstractPixelDecoder
{
	/**
	 * @param image BitmapImage
	 * @param decodeParams DecodeParams
	 * @param pixelsBuffer BitmapBuffer
	 */
	public Argb32Decoder(BitmapImage image, DecodeParams decodeParams, BitmapBuffer pixelsBuffer)
	{
		super(image, decodeParams, pixelsBuffer);
	}

	@Override
	protected void decodeToRaster()
	{
		DataBuffer rasterData = getDataBuffer();

		// In byte mode each pixel takes four elements and dataIndex advances by 4, so rowStride is
		// counted in elements of whichever type the buffer holds.
		boolean byteMode = rasterData.getDataType() == DataBuffer.TYPE_BYTE;

		byte[] pixelData = getPixelData();

		int i = 0;
		int b, g, r, a;
		int pixel;

		int dataIndex = getStartOffset();
		int rowStride = getRowStride();
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				b = pixelData[i++] & 0xFF;
				g = pixelData[i++] & 0xFF;
				r = pixelData[i++] & 0xFF;
				a = pixelData[i++] & 0xFF;

				if (byteMode)
				{
					// Byte mode writes alpha first, then the source's blue, green, red order.
					rasterData.setElem(dataIndex++, a);
					rasterData.setElem(dataIndex++, b);
					rasterData.setElem(dataIndex++, g);
					rasterData.setElem(dataIndex++, r);
				}
				else
				{
					// For example, bytes 0x10, 0x20, 0x30, 0x40 become 0x40302010.
					pixel = a << 24 | r << 16 | g << 8 | b;
					rasterData.setElem(dataIndex++, pixel);
				}
			}

			i += rowPadding;
			dataIndex += rowStride;
		}
	}


	@Override
	protected void decodeToImage()
	{
		BufferedImage image = getImage();
		byte[] pixelData = getPixelData();

		int i = 0;
		int a, r, g, b;
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				b = pixelData[i++] & 0xFF;
				g = pixelData[i++] & 0xFF;
				r = pixelData[i++] & 0xFF;
				a = pixelData[i++] & 0xFF;

				// Requested format 139273 discards the stored alpha and makes every pixel opaque.
				if (getRequestedFormat() == 139273)
				{
					a = 255;
				}

				image.setRGB(left + x, top + y, a << 24 | r << 16 | g << 8 | b);
			}

			i += rowPadding;
		}
	}
}
