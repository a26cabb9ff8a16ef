/*
 * Turns chars into a shifted byte stream using the C50225 table. One-byte chars are written
 * unchanged. Each run of two-byte chars starts with shift-out 0x0e and ends with shift-in 0x0f,
 * and a four-byte escape sequence is written once, before the first shift-out. The isAscii and
 * fullKey fields keep this mode between getBytes calls, so consecutive calls continue one stream
 * until flush or reset sets both back to true.
 */
package com.belvovio.editor.internal.codepage.ms.core.System.Text;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.codepage.ms.System.Text.Encoder;

class CP50225Encoder extends Encoder {
	/**
	 * True while in one-byte mode, where a two-byte char must first emit 0x0e.
	 */
	private boolean isAscii = true;
	/**
	 * True until the escape sequence has been written; flush and reset set it again, so the next
	 * two-byte run repeats the sequence.
	 */
	private boolean fullKey = true;

	private DbcsConvert convert;

	
	public CP50225Encoder()
	{
		super();
		this.convert = DbcsConvert.C50225;
	}

	@Override
	public int getByteCount(char[] chars, int index, int count, boolean flush)
	{
		// Each char takes at most three bytes (a pair plus a shift byte), and eight more cover the
		// escape sequence and the closing 0x0f. Counting runs a real encode, so it also changes
		// isAscii and fullKey.
		byte[] buffer = new byte[(count * 3) + 8];

		return this.getBytes(chars, index, count, buffer, 0, flush);
	}

	@Override
	public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush)
	{
		if (chars == null)
		{
			throw new ArgumentNullException("chars");
		}

		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}

		if (charIndex < 0 || charIndex > chars.length)
		{
			throw new ArgumentOutOfRangeException("charIndex");
		}

		if (charCount < 0 || charCount > (chars.length - charIndex))
		{
			throw new ArgumentOutOfRangeException("charCount");
		}

		if (byteIndex < 0 || byteIndex > bytes.length)
		{
			throw new ArgumentOutOfRangeException("byteIndex");
		}

		int idx = charIndex + charCount;
		int i = byteIndex;

		// Example with flush: "A", one two-byte char, then "B" writes 1 + 4 + 1 + 2 + 1 + 1 = 10
		// bytes and returns 10.
		for (int ch = charIndex ; ch < idx; charCount--, ch++)
		{

			byte[] value = this.getBytesFromChar(chars[ch]);
			if (value.length == 2)
			{
				if (this.isAscii)
				{
					if (this.fullKey)
					{
						bytes[byteIndex++] = 0x1b;
						bytes[byteIndex++] = 0x24;
						bytes[byteIndex++] = 0x29;
						bytes[byteIndex++] = 0x43;
						this.fullKey = false;
					}

					bytes[byteIndex++] = 0x0e;
					this.isAscii = false;
				}

				bytes[byteIndex++] = value[0];
				bytes[byteIndex++] = value[1];
			}
			else
			{
				if (!this.isAscii)
				{
					bytes[byteIndex++] = 0x0f;
					this.isAscii = true;
				}

				bytes[byteIndex++] = value[0];
			}

		}

		if (flush)
		{
			this.fullKey = true;

			if (!this.isAscii)
			{
				bytes[byteIndex++] = 0x0f;
				this.isAscii = true;
			}
		}

		return byteIndex - i;
	}

	@Override
	public void reset()
	{
		super.reset();

		this.fullKey = true;
		this.isAscii = true;
	}

	private byte[] getBytesFromChar(char ch)
	{
		// Each char owns two table slots at ch*2 and ch*2+1, and a zero high byte marks a one-byte
		// mapping.
		byte h = this.convert.c2b[(ch * 2)];
		byte l = this.convert.c2b[(ch * 2) + 1];

		return h != 0
			? new byte[] { h, l }
			: new byte[] { l };
	}
}
