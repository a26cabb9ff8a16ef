/*
 * Maps 16-bit running values to colours through a lookup table. Each pixel adds a delta from two
 * source bytes to a sum kept modulo 65536 in runningValue, and that sum indexes the table.
 * writeBits advances the sum without output, and onPendingFlush clears it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class Lookup16RowDecoder extends PixelStreamBase
{
	private final long byteDeltaMode;
	private final int[] lookup;
	private int runningValue;

	public Lookup16RowDecoder(int bitsPerPixel, long byteDeltaMode, int drawWidth, int drawHeight, int[] lookup, Rectangle2 pixelBounds)
	{
		super(bitsPerPixel, drawWidth, drawHeight, pixelBounds);
		this.byteDeltaMode = byteDeltaMode;
		this.lookup = lookup;
	}

	@Override
	protected void convertRun(java.lang.Object output, int[] outPos, ByteRasterBuffer source, int offset, int relativeX, int length)
	{
		int[] dst = TypeHelper.cast(output, int[].class);
		int[] table = this.lookup;
		int runningValue = this.runningValue;

		for (int i = 0; i < length; i++)
		{
			// When the low 32 bits of byteDeltaMode equal 1, only the first byte is used, as the
			// high byte of the delta; otherwise both bytes form a little-endian delta. Either way
			// the offset moves two bytes.
			if ((this.byteDeltaMode & 0xffffffffL) == 1L)
			{
				int v2 = (source.getByteAt(offset) & 0xff) << 8;
				// From 0xFFF0, a byte of 0x20 adds 0x2000, giving 0x11FF0 & 0xffff = 0x1FF0.
				runningValue = ((runningValue & 0xffff) + v2) & 0xffff;
			}
			else
			{
				int v2 = source.getByteAt(offset) & 0xff;
				int v3 = (source.getByteAt(offset + 1) & 0xff) << 8;
				runningValue = ((runningValue & 0xffff) + (v2 | v3)) & 0xffff;
			}

			int color = table[runningValue & 0xffff];
			dst[outPos[0]++] = color;
			offset += 2;
		}

		this.runningValue = runningValue;
	}

	@Override
	protected void onPendingFlush()
	{
		this.runningValue = 0;
	}

	@Override
	protected void writeBits(ByteRasterBuffer source, int offset, int relativeX, int length)
	{
		int runningValue = this.runningValue;

		for (int i = 0; i < length; i++)
		{
			int delta = (source.getByteAt(offset) & 0xff) | ((source.getByteAt(offset + 1) & 0xff) << 8);
			runningValue = (delta + (runningValue & 0xffff)) & 0xffff;
			offset += 2;
		}

		this.runningValue = runningValue;
	}
}
