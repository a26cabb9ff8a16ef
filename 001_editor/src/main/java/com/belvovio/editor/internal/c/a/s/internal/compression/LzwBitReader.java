/*
 * Turns the blocks handed out by a BlockReader into LZW codes for the LzwDecoder base, reading
 * each code at the current width, most significant bit first. Unread bits carry over from one code
 * to the next, and a new block is pulled only once the current one is used up.
 */
package com.belvovio.editor.internal.c.a.s.internal.compression;

import com.belvovio.editor.internal.c.a.s.internal.processing.BlockReader;
import com.belvovio.editor.internal.pixels3.PixelState;
import com.belvovio.editor.internal.pixels3.TextAttributes;

public class LzwBitReader extends LzwDecoder 
{
	private final BlockReader reader;
	private byte[] buffer;
	private int bufferLength;
	private int bitBuffer;
	/**
	 * Eight minus the number of unread bits held in bitBuffer, so the starting value of 8 means no
	 * bits are held.
	 */
	private int bitsLeft = 8;
	private int bufferPos;

	public LzwBitReader(BlockReader reader, int bits)
	{
		super(bits, 2);

		if(reader == null)
		{
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("bufferReader");
		}

		this.reader = reader;
	}

	@Override
	protected int toCode(int bufferValue)
	{
		return bufferValue - 1;
	}

	@Override
	protected TextAttributes readCode()
	{
		this.bitsLeft += this.getCodeBits();

		TextAttributes result = new TextAttributes();
		result.enabled = true;
		// For 9-bit codes on a fresh reader, bitsLeft goes 8+9=17, two bytes bring it down to 1,
		// and the code is the top 9 of those 16 bits, shifted down by 7; the 7 low bits stay for
		// the next call.
		while(this.bitsLeft > 8)
		{
			if(this.bufferPos < this.bufferLength)
			{
				this.bitBuffer = this.bitBuffer << 8 | (this.buffer[this.bufferPos++] & 0xFF);
				this.bitsLeft -= 8;
			}
			else
			{
				PixelState block = this.reader.readBlock().copy();
				// A block with a nonzero stride ends reading, and the result is marked failed with
				// the block's format text as the error.
				if(block.stride != 0)
				{
					result.enabled = false;
					result.label = block.format;
					break;
				}

				this.buffer = block.data;
				this.bufferLength = block.offset;
				this.bufferPos = 0;
			}
		}

		result.index = (this.bitBuffer >> (8 - this.bitsLeft)) & this.getCodeMask();
		return result;
	}
}
