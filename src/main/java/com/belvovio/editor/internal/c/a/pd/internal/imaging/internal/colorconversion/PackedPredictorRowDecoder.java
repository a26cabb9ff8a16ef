/*
 * Decodes pixels of fewer than 8 bits that are stored as differences, most significant field first
 * within each byte. For each pixel, a running index in accumulator is updated modulo
 * 2^bitsPerPixel and looked up in the palette. writeBits performs the same updates without output,
 * and onPendingFlush resets the index to zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class PackedPredictorRowDecoder extends PixelStreamBase
{
	private byte accumulator;
	private final byte mask;
	private final int[] palette;

	public PackedPredictorRowDecoder(int bitsPerPixel, int drawWidth, int drawHeight, int[] palette, Rectangle2 pixelBounds)
	{
		super(bitsPerPixel, drawWidth, drawHeight, pixelBounds.Clone());
		// With bitsPerPixel 2 the mask is 3, which keeps both each extracted sample and the
		// running index within 0..3.
		this.mask = (byte)((1 << bitsPerPixel) - 1);
		this.palette = palette;
	}

	@Override
	protected void convertRun(java.lang.Object output, int[] outPos, ByteRasterBuffer source, int offset, int relativeX, int length)
	{
		int[] dst = TypeHelper.cast(output, int[].class);
		int alignedBitPerPixel = this.getBitsPerPixel4();
		byte mask = this.mask;
		int[] palette = this.palette;
		byte accumulator = this.accumulator;

		while (length > 0)
		{
			int count = ExtendedMath.min(length, (8 - relativeX) / alignedBitPerPixel);
			byte current = source.getByteAt(offset);

			for (int tempOffset = 1; tempOffset <= count; tempOffset++)
			{
				// The shift picks the t-th field from the top: with step 2 and relativeX 0, byte
				// 01101100 yields 1, 2, 3, 0, and the index from zero runs 1, 3, (3+3)&3 = 2, 2.
				accumulator = (byte)(accumulator + (byte)(((current & 0xff) >> (8 - relativeX - (tempOffset * alignedBitPerPixel))) & (mask & 0xff)) & 0xff & (mask & 0xff));
				dst[outPos[0]++] = palette[accumulator & 0xff];
			}

			relativeX += count * alignedBitPerPixel;
			length -= count;

			// Once the whole byte is consumed, reading resumes at bit 0 of the next byte.
			if (relativeX == 8)
			{
				relativeX = 0;
				offset++;
			}
		}

		this.accumulator = accumulator;
	}

	@Override
	protected void onPendingFlush()
	{
		this.accumulator = 0;
	}

	@Override
	protected void writeBits(ByteRasterBuffer source, int offset, int relativeX, int length)
	{
		int alignedBitPerPixel = this.getBitsPerPixel4();
		byte mask = this.mask;
		byte accumulator = this.accumulator;

		while (length > 0)
		{
			int count = ExtendedMath.min(length, (8 - relativeX) / alignedBitPerPixel);
			byte current = source.getByteAt(offset);

			for (int tempOffset = 1; tempOffset <= count; tempOffset++)
			{
				accumulator = (byte)(accumulator + (byte)(((current & 0xff) >> (8 - relativeX - (tempOffset * alignedBitPerPixel))) & (mask & 0xff)) & 0xff & (mask & 0xff));
			}

			relativeX += count * alignedBitPerPixel;
			length -= count;

			if (relativeX == 8)
			{
				relativeX = 0;
				offset++;
			}
		}

		this.accumulator = accumulator;
	}
}
