/*
 * Expands pixels packed several to a byte into colours, using one palette array per possible byte
 * value. convertRun reads a byte, selects palettes[byte] and copies the entries for the pixel
 * slots still left in that byte, starting at bit position relativeX.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class PackedPaletteRowDecoder extends PixelStreamBase
{
	private final int[][] palettes;

	public PackedPaletteRowDecoder(int bitsPerPixel, int drawWidth, int drawHeight, int[][] palettes, Rectangle2 pixelBounds)
	{
		super(bitsPerPixel, drawWidth, drawHeight, pixelBounds.Clone());
		this.palettes = palettes;
	}

	@Override
	protected void convertRun(java.lang.Object output, int[] outPos, ByteRasterBuffer source, int offset, int relativeX, int length)
	{
		int[] dst = TypeHelper.cast(output, int[].class);
		int bitPresureStride = this.getBitsPerPixel();
		int i = 0;
		int bitPos = relativeX;

		while (i < length)
		{
			int startIndex = bitPos / this.getBitsPerPixel4();
			// With a step of 2 from getBitsPerPixel4 and bitPos 4, startIndex is 2 and at most
			// (8-4)/2 = 2 pixels come from this byte, from slots 2 and 3.
			int count = ExtendedMath.min(length - i, (8 - bitPos) / this.getBitsPerPixel4());
			int key = source.getByteAt(offset) & 0xff;
			int[] currentPalette = this.palettes[key];
			int index = startIndex;

			for (int t = 0; t < count; t++)
			{
				int color = currentPalette[index++];
				dst[outPos[0]++] = color;
			}

			i += count;
			bitPos += count * this.getBitsPerPixel4();

			if (bitPos == 8)
			{
				bitPos = 0;
				offset += bitPresureStride;
			}
		}
	}
}
