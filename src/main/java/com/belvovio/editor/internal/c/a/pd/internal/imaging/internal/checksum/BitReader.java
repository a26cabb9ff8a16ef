/*
 * Reads bit fields from a Section2, low-order bits first, and keeps the partly consumed byte
 * between calls. readBytes calls reset first, which drops any leftover bits so block reads start
 * at a byte boundary.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;

public class BitReader
{
	private final Section2 source;
	private int currentByte;
	private int bitsUsed;

	private static final byte[] bitMasks = { 0x1, 0x3, 0x7, 0xF, 0x1F, 0x3F, 0x7F, (byte)0xFF };

	public BitReader(Section2 source)
	{
		this.source = source;
		// -1 means no byte is loaded, so the next readBits fetches one.
		this.bitsUsed = -1;
	}

	// Reads bytes from stream.
	public int readBytes(byte[] buffer, int offset, int count)
	{
		this.reset();
		return this.source.readBlock(buffer, offset, count);
	}

	// Reads the given number of bits; earlier bits land in the lower positions of the result.
	public int readBits(int bitCount)
	{
		int num = 0;
		int shift = 0;
		for (int index = 0; bitCount > 0; bitCount -= index)
		{
			if (this.bitsUsed < 0 || 8 <= this.bitsUsed)
			{
				this.currentByte = this.source.readSingleByte();
				this.bitsUsed = 0;
				if (this.currentByte == -1)
					throw new EndOfStreamException();
			}
			// Takes all the requested bits if they fit in the current byte, otherwise only its
			// remainder. For example, with bitsUsed=5 and bitCount=6, it takes 3 bits here and 3
			// from the next byte.
			index = this.bitsUsed + bitCount - 8 <= 0 ? bitCount : 8 - this.bitsUsed;
			num |= (this.currentByte & (bitMasks[index - 1] & 0xff)) << shift;
			shift += index;
			this.bitsUsed += index;
			// Shifting moves the next unread bit to position 0; a fully used byte is replaced on
			// the next pass.
			if (this.bitsUsed < 8)
				this.currentByte >>= index;
		}
		return num;
	}

	// Resets this instance of the bit reader.
	public void reset()
	{
		this.bitsUsed = -1;
	}
}
