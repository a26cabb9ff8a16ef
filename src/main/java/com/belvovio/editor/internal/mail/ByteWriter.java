/*
 * Accumulates bytes in a growable array with a write position. It accepts single bytes, byte
 * ranges, strings cut to one byte per char, or strings encoded through a TextEncoding. Callers
 * read the result through getBuffer and getPosition, and only the first getPosition bytes hold
 * written data.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.c.a.e.system.Array;

class ByteWriter
{
	private byte[] buffer;
	private int position;

	ByteWriter()
	{
		this(256);
	}
	
	ByteWriter(int initialCapacity)
	{
		this.buffer = new byte[initialCapacity];
	}

	private void ensureCapacity(int len)
	{
		// Growth takes the larger of double the size or size plus the request; with 256 bytes,
		// position 250 and 10 requested, the array becomes 512.
		if (len > this.buffer.length - this.position)
		{
			byte[] newBuffer = new byte[
				(this.buffer.length * 2) > (this.buffer.length + len) ?
				this.buffer.length * 2 : this.buffer.length + len];

			ArrayCopier.copy(Array.wrap(this.buffer), 0, Array.wrap(newBuffer), 0, this.position);
			this.buffer = newBuffer;
		}
	}

	final void writeChar(char value)
	{
		this.writeByte((byte)value);
	}

	final void writeByte(byte value)
	{
		this.ensureCapacity(1);
		this.buffer[this.position++] = value;
	}

	final void writeBytes(byte[] bytes)
	{
		this.writeRange(bytes, 0, bytes.length);
	}

	final void writeRange(byte[] bytes, int offset, int length)
	{
		this.ensureCapacity(length);
		ArrayCopier.copy(Array.wrap(bytes), offset, Array.wrap(this.buffer), this.position, length);
		this.position += length;
	}

	final void writeString(String text)
	{
		this.writeStringRange(text, 0, text.length());
	}

	final void writeStringRange(String text, int offset, int length)
	{
		this.ensureCapacity(length);

		for (int i = 0; i < length; i++)
		{
			char c = text.charAt(offset + i);
			// Each char keeps only its low 8 bits, so characters above 255 lose their high byte.
			this.buffer[this.position + i] = (byte)c;
		}

		this.position += length;
	}

	final void writeStringEncoded(String text, int unemeSize, TextEncoding f)
	{
		byte[] bytes = f.getBytes(text);
		this.ensureCapacity(bytes.length);

		for (int i = 0; i < bytes.length; i++) {
			this.buffer[this.position + i] = bytes[i];
		}

		this.position += bytes.length;
	}

	final int getPosition()
	{
		return this.position;
	}

	final byte[] getBuffer()
	{
		return this.buffer;
	}

	final void reset()
	{
		this.position = 0;
		// A fresh array of the same length replaces the old one, so an array obtained earlier from
		// getBuffer keeps its contents.
		this.buffer = this.buffer == null ? new byte[0] : new byte[this.buffer.length];
	}
}
