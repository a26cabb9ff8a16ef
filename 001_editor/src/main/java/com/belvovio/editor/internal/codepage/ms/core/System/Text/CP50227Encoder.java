/*
 * Encodes chars through the C50227 table at one or two bytes per char, with no shift state. Each
 * char is looked up on its own and its bytes are copied out, so flush only calls the base reset.
 */
package com.belvovio.editor.internal.codepage.ms.core.System.Text;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.codepage.ms.System.Text.Encoder;

class CP50227Encoder extends Encoder {
	private DbcsConvert convert;

	
	public CP50227Encoder()
	{
		super();
		this.convert = DbcsConvert.C50227;
	}

	@Override
	public int getByteCount(char[] chars, int index, int count, boolean flush)
	{
		// Each char gives at most two bytes, so count*2 bytes are enough. Only the returned length
		// is kept, and the scratch bytes are discarded.
		byte[] buffer = new byte[(count * 2) + 2];

		return this.getBytes(chars, index, count, buffer, 0, flush);
	}

	@Override
	public int getBytes(
		char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush)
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

		// Bytes are written high byte first. The return value counts only the bytes written by
		// this call, not the starting byteIndex.
		for (int ch = charIndex ; ch < idx; charCount--, ch++)
		{
			for (byte b : this.getBytesFromChar(chars[ch]))
			{
				bytes[byteIndex++] = b;
			}
		}

		if (flush)
		{
			this.reset();
		}

		return byteIndex - i;
	}

	private byte[] getBytesFromChar(char ch)
	{
		// The table holds two slots per char at ch*2. A zero high byte means the char maps to the
		// single byte l instead of a pair.
		byte h = this.convert.c2b[(ch * 2)];
		byte l = this.convert.c2b[(ch * 2) + 1];

		return h != 0
			? new byte[] { h, l }
			: new byte[] { l };
	}
}
