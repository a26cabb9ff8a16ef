/*
 * Decodes one 8-byte DXT1 block into ARGB pixels. The block holds two 16-bit 565 endpoint colors,
 * which ColorInterpolator extends to a four-entry palette, then a 32-bit word of 2-bit palette
 * indices. Pixels are written into a row-major array whose stride is the rectangle width.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxt;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.bytestream.DataStream;
import com.belvovio.editor.internal.c.a.i.internal.colors.ColorConverter2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

public final class Dxt1Decoder
{

	public static void decodeBlock(DataStream compressedData, int x, int y, Rectangle blockRect, int[] pixels)
	{
		if (compressedData == null)
			throw new ArgumentNullException("compressedData");
		if (pixels == null)
			throw new ArgumentNullException("pixels");
		Color[] palette = readPalette(compressedData);
		int[] indices = readIndices(compressedData);
		// All 16 indices are read before clipping, so a partial edge block still consumes its full
		// 8 bytes and the stream stays aligned for the next block.
		for (int i = 0; i < DxtConstants.blockPixelCount; i++)
		{
			Point relPos = BlockIndex.getPixelCoord(x, y, i);
			if (relPos.getX() < blockRect.getWidth() && relPos.getY() < blockRect.getHeight())
			{
				Color col = palette[indices[i]];
				int pixelIdx = BlockIndex.getPixelIndex(relPos, blockRect.getWidth());
				pixels[pixelIdx] = col.toArgb();
			}
		}
	}

	private static Color[] readPalette(DataStream compressedData)
	{
		int min = compressedData.readUInt16();
		int max = compressedData.readUInt16();
		Color c0 = ColorConverter2.fromRgb565(min);
		Color c1 = ColorConverter2.fromRgb565(max);
		// The flag passed to the interpolator is set when the first endpoint is below the second,
		// compared as unsigned 16-bit values.
		boolean hasTransparency = (min & 0xFFFF) < (max & 0xFFFF);
		Color c2 = new Color();
		Color c3 = new Color();
		Color[] c2Ref = { c2 };
		Color[] c3Ref = { c3 };
		ColorInterpolator.interpolatePalette(hasTransparency, c0, c1, c2Ref, c3Ref);
		c2 = c2Ref[0];
		c3 = c3Ref[0];
		return new Color[] { c0, c1, c2, c3 };
	}

	private static int[] readIndices(DataStream compressedData)
	{
		int indices = compressedData.readUInt32();
		int[] palIndices = new int[DxtConstants.blockPixelCount];
		for (int i = 0; i < DxtConstants.blockPixelCount; i++)
		{
			int shift = i * 2;
			// Pixel i takes bits 2i and 2i+1, and the mask makes the sign from the arithmetic
			// shift harmless: word 0b1101 gives pixel 0 index 1 and pixel 1 index 3.
			int palIdx = (indices >> shift) & 3;
			palIndices[i] = palIdx;
		}
		return palIndices;
	}

	private Dxt1Decoder()
	{
	}
}
