/*
 * Decodes C50227 bytes into chars. A byte from 0x81 to 0xFE starts a pair that is looked up in
 * b2c, and every other byte maps on its own. A lead byte left at the end of one call waits in
 * firstByte and is2bytes and pairs with the first byte of the next call. Flush turns a
 * still-unpaired lead into '?' and then resets.
 */
package com.belvovio.editor.internal.codepage.ms.core.System.Text;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.codepage.ms.System.Text.Decoder;

class CP50227Decoder extends Decoder {
	byte firstByte;
	/**
	 * Set when a lead byte is read, and cleared when its trail byte arrives or on reset.
	 */
	boolean is2bytes;
	private DbcsConvert convert;

	
	public CP50227Decoder()
	{
		super();
		this.is2bytes = false;
		this.convert = DbcsConvert.C50227;
	}

	@Override
	public int getCharCount(byte[] bytes, int index, int count)
	{
		return this.getCharCount(bytes, index, count, false);
	}

	@Override
	public int getCharCount(byte[] bytes, int index, int count, boolean flush)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}

		if (index < 0 || index > bytes.length)
		{
			throw new ArgumentOutOfRangeException("index");
		}

		if (count < 0 || count > bytes.length - index)
		{
			throw new ArgumentOutOfRangeException("count");
		}

		// Counts by decoding into a scratch buffer of count chars, so it updates is2bytes and
		// firstByte just as getChars does.
		char[] buffer = new char[count];

		return this.getChars(bytes, index, count, buffer, 0, flush);
	}

	@Override
	public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
	{
		return this.getChars(bytes, byteIndex, byteCount, chars, charIndex, false);
	}

	@Override
	public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}

		if (chars == null)
		{
			throw new ArgumentNullException("chars");
		}

		if (byteIndex < 0 || byteIndex > bytes.length)
		{
			throw new ArgumentOutOfRangeException("byteIndex");
		}

		if (byteCount < 0 || byteIndex + byteCount > bytes.length)
		{
			throw new ArgumentOutOfRangeException("byteCount");
		}

		if (charIndex < 0 || charIndex > chars.length)
		{
			throw new ArgumentOutOfRangeException("charIndex");
		}

		int i = 0;
		int p = charIndex;

		while (byteCount-- > 0)
		{
			byte ch = bytes[byteIndex++];

			if (this.is2bytes)
			{
				chars[charIndex++] = this.getCharFrom2Byte(this.firstByte, ch);

				this.is2bytes = false;
			}
			else if (((ch & 0xFF) > 0x80) && ((ch & 0xFF) < 0xFF))
			{
				// Lead bytes are 0x81 to 0xFE; 0x80 and 0xFF are mapped as single bytes.
				this.is2bytes = true;
				this.firstByte = ch;
			}
			else
			{
				chars[charIndex++] = this.getCharFromByte(ch);
			}
		}

		if (flush)
		{
			if (this.is2bytes)
			{
				// A lead byte with no trail at the end of input becomes '?' (0x003F).
				chars[charIndex++] = (char) 0x003F;
			}

			this.reset();
		}

		// The result counts only chars written by this call, not the starting charIndex.
		i = charIndex - p;

		return i;
	}

	@Override
	public void reset()
	{
		super.reset();

		this.is2bytes = false;
	}

	private char getCharFromByte(byte b)
	{
		// From getChars only 0x00 to 0x80 and 0xFF arrive here: ASCII maps to itself, 0x80 to
		// U+20AC and 0xFF to U+F8F5.
		if ((b & 0xFF) < 0x80)
		{
			return (char)(b & 0xFF);
		}
		else if ((b & 0xFF) == 0x80)
		{
			return (char) 0x20AC;
		}
		else if ((b & 0xFF) == 0xFF)
		{
			return (char) 0xF8F5;
		}

		return (char) 0x003F;
	}

	private char getCharFrom2Byte(byte hb, byte lb)
	{
		// Masking with 0xFF undoes Java's signed bytes, so lead 0x81 and trail 0x40 read b2c at
		// 0x8140, which is 33088.
		return (char) this.convert.b2c[((hb & 0xFF) << 8) | (lb & 0xFF)];
	}
}
