package com.belvovio.editor.internal.c.a.s.internal.colorconvert;

import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.YccLookupConverter;

/**
 * Supplies the per-row step for YccLookupConverter on four-byte source pixels, writing three
 * table-derived bytes per pixel.
 */
class BgrByteTransform extends YccLookupConverter
{
	@Override
	protected void convertLine(byte[] srcLine, int srcLineOfs,
							   int srcLineOffset, int pixelCount,
							   int pixelLocation, byte[] dstBuffer,
							   int dstLineOffset, int dstOutputOffset)
	{
		// The outer loop runs pixelLocation rows, each pixelCount pixels wide. Each source row
		// starts sourceLineSize bytes after the previous one, and each destination row starts
		// dstOutputOffset bytes after the previous one.
		for (int i = 0; i < pixelLocation; ++i)
		{
			int ofs = srcLineOfs + sourceLineSize * i;
			int scanlineOffset = i * dstOutputOffset + dstLineOffset;
			for (int j = 0; j < pixelCount; ++j)
			{
				// All four bytes are read to advance ofs, but only b2, b3 and b4 feed the lookups,
				// so the first byte of each pixel does not affect the output.
				byte b1 = srcLine[ofs++], b2 = srcLine[ofs++], b3 = srcLine[ofs++],
							b4 = srcLine[ofs++];
				// Each output byte sums three entries, one per input byte, from 256-entry sections
				// of lookupTable, then shifts right by 16 to drop the fixed-point fraction. The &
				// 0xFF makes a byte such as 0xF0 index entry 240 instead of a negative slot.
				dstBuffer[scanlineOffset++] = (byte) ((lookupTable[(b4 & 0xFF) + 0] +
												  lookupTable[(b3 & 0xFF) + 0x100] +
												  lookupTable[(b2 & 0xFF) + 0x200]) >> 0x10);
				dstBuffer[scanlineOffset++] = (byte) ((lookupTable[(b4 & 0xFF) + 0x300] +
												  lookupTable[(b3 & 0xFF) + 0x400] +
												  lookupTable[(b2 & 0xFF) + 0x500]) >> 0x10);
				dstBuffer[scanlineOffset++] = (byte) ((lookupTable[(b4 & 0xFF) + 0x500] +
												  lookupTable[(b3 & 0xFF) + 0x600] +
												  lookupTable[(b2 & 0xFF) + 0x700]) >> 0x10);
			}
		}
	}
}
