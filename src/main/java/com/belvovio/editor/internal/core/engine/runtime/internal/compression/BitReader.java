/*
 * Reads values of one or more bits from a byte stream, lowest bit first, and byte-aligned blocks
 * through readBytes, which drops any bits left in the current byte. A bitPos of -1 or 8 makes the
 * next readBits fetch a fresh byte.
 */
package com.belvovio.editor.internal.core.engine.runtime.internal.compression;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.pixels3.StreamContainer2;

public class BitReader
{
	private final StreamContainer2 stream;
	private int currentByte;
	private int bitPos;

	public BitReader(StreamContainer2 sourceStream)
	{
		stream = sourceStream;
		bitPos = -1;
	}

	public final int readBytes(byte[] buffer, int offset, int count)
	{
		reset();
		return this.stream.readInto(buffer, offset, count);
	}

	public final int readBits(int n)
	{
		int result = 0;
		int offset = 0;
		while (n > 0)
		{
			if (bitPos < 0 || 8 <= bitPos)
			{
				this.currentByte = this.stream.readByte();
				this.bitPos = 0;
				if (this.currentByte == -1)
				{
					throw new EndOfStreamException();
				}
			}
			int l = n;
			if (this.bitPos + l - 8 > 0)
			{
				l = 8 - this.bitPos;
			}
			// Later pieces land above earlier ones through offset. With currentByte 0xB5,
			// readBits(3) masks with 7 to give 5 and shifts the byte right by 3 to 22, so a
			// following readBits(2) gives 2.
			result |= (this.currentByte & (masks[l - 1] & 0xFF)) << offset;
			offset += l;
			n -= l;
			this.bitPos += l;
			if (this.bitPos < 8)
			{
				this.currentByte >>= l;
			}
		}
		return result;
	}

	public final void reset()
	{
		bitPos = -1;
	}

	private static final byte[] masks = new byte[] { 1, 3, 7, 15, 31, 63, 127, (byte)255 };
}
