/*
 * Decodes 4-bit indexed pixels, two per byte with the high nibble first. The raster path stores
 * the raw indices as band-0 samples. The image path looks each index up in
 * ColorPalette2.PALETTE_16.
 */
package com.belvovio.editor.internal.imaging.indexed;

import com.belvovio.editor.internal.c.a.pd.internal.decoding.DecodeParams;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ColorPalette2;

@Deprecated
public class Indexed4BitDecoder extends AbstractPixelDecoder
{
	/**
	 * @param image BitmapImage
	 * @param decodeParams DecodeParams
	 * @param pixelsBuffer BitmapBuffer
	 */
	public Indexed4BitDecoder(BitmapImage image, DecodeParams decodeParams, BitmapBuffer pixelsBuffer)
	{
		super(image, decodeParams, pixelsBuffer);
	}

	@Override
	protected void decodeToRaster()
	{
		int[] data = readNibbles(false);
		getRaster().setSamples(left, top, width, height, 0, data);
	}

	@Override
	protected void decodeToImage()
	{
		int[] data = readNibbles(true);
		getImage().setRGB(left, top, width, height, data, 0, width);
	}


	private int[] readNibbles(boolean target32Bit)
	{
		byte[] pixelData = getPixelData();
		int bitPosition = 4;
		int dataIndex = 0;

		// One int per pixel. A zero width or height yields an empty array, so the loop never runs
		// and the modulo below never divides by zero.
		int[] targetBits = new int[width * height];

		for (int i = 0; i < targetBits.length; i++)
		{
			int p = (pixelData[dataIndex] >> bitPosition) & 0x0F;

			targetBits[i] = target32Bit ? getPaletteColor(p) : p;

			// Each row restarts on a fresh byte. With width 3, the pixels use byte 0 high, byte 0
			// low and byte 1 high, and then dataIndex jumps to 2 + rowPadding.
			if ((i + 1) % width == 0)
			{
				bitPosition = 4;
				dataIndex = dataIndex + rowPadding + 1;
			}
			else
			{
				if (bitPosition == 0)
				{
					bitPosition = 4;
					dataIndex++;
				}
				else
				{
					if (bitPosition == 4)
					{
						bitPosition = 0;
					}
				}
			}
		}

		return targetBits;
	}

	private int getPaletteColor(int nibble)
	{
		return ColorPalette2.PALETTE_16[nibble];
	}
}
