/*
 * Decodes UTF-8 from the wrapped buffer one code point per read. Stray continuation bytes are
 * skipped, ASCII bytes and the end marker pass through, and a lead byte's payload bits join the
 * low six bits of each following byte.
 */
package com.belvovio.editor.internal.presentation;

class Utf8Reader extends SeekableBuffer
{
	public Utf8Reader(SeekableBuffer input)
	{
		super(input);
	}

	@Override
	public int read()
	{
		int ch = super.read();

		// skip continuation bytes until a lead byte, an ASCII byte or the end marker
		while (ch >= 0x80 && (ch & 0xc0) != 0xc0 && ch != 0x10000)
		{
			ch = super.read();
		}

		if (ch < 0x80 || ch == 0x10000)
		{
			return ch;
		}

		if ((ch & 0xf0) == 0xf0)
		{
			ch = ((ch & 0x07) << 18);
			ch |= ((super.read() & 0x3f) << 12);
			ch |= ((super.read() & 0x3f) << 6);
			ch |= (super.read() & 0x3f);
		}
		else if ((ch & 0xe0) == 0xe0)
		{
			// e.g. E2 82 AC gives 0x2000 | 0x80 | 0x2C = 0x20AC.
			ch = ((ch & 0x0f) << 12);
			ch |= ((super.read() & 0x3f) << 6);
			ch |= (super.read() & 0x3f);
		}
		else if ((ch & 0xe0) == 0xc0)
		{
			ch = ((ch & 0x1f) << 6);
			ch |= (super.read() & 0x3f);
		}

		return ch;
	}
}
