/*
 * Decodes 1-bit pixels, most significant bit first. Raster mode stores 0/1 samples in band 0.
 * Image mode maps 0 to opaque black and 1 to opaque white, using colours computed once in the
 * static block.
 */
package com.belvovio.editor.internal.imaging.indexed;

import com.belvovio.editor.internal.c.a.pd.internal.decoding.DecodeParams;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;

@Deprecated
public class MonochromeDecoder extends AbstractPixelDecoder
{
	private final static int blackArgb;
	private final static int whiteArgb;
	static
	{
		blackArgb = Color2.fromArgb(255, 0, 0, 0).toArgb();
		whiteArgb = Color2.fromArgb(255, 255, 255, 255).toArgb();
	}

	MonochromeDecoder(BitmapImage image, DecodeParams decodeParams, BitmapBuffer pixelsBuffer)
	{
		super(image, decodeParams, pixelsBuffer);
	}

	@Override
	protected void decodeToRaster()
	{
		int[] data = readBits(false);
		getRaster().setSamples(left, top, width, height, 0, data);
	}

	@Override
	protected void decodeToImage()
	{
		int[] data = readBits(true);
		getImage().setRGB(left, top, width, height, data, 0, width);
	}


	private int[] readBits(boolean target32Bit)
	{
		byte[] pixelData = getPixelData();
		int bitPosition = 7; // 0-7
		int dataIndex = 0;

		int[] targetBits = new int[width * height];

		for (int i = 0; i < targetBits.length; i++)
		{
			int p = (pixelData[dataIndex] >> bitPosition) & 1;

			targetBits[i] = target32Bit ? selectColor(p) : p;

			bitPosition--;

			// The row-end test runs before the byte-end test, so when width is a multiple of 8 the
			// exhausted byte is skipped once, not twice. With width 10, row 0 reads all eight bits
			// of byte 0 and the top two bits of byte 1, then moves to 2 + rowPadding.
			if ((i + 1) % width == 0)
			{
				bitPosition = 7;
				dataIndex = dataIndex + rowPadding + 1;
			}
			else if (bitPosition == -1)
			{
				bitPosition = 7;
				dataIndex++;
			}
		}

		return targetBits;
	}

	private int selectColor(int p)
	{
		return p == 0 ? blackArgb : whiteArgb;
	}
}
