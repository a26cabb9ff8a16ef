/*
 * Decodes a hex string in sequence from a single read position, two characters per byte. readShort
 * and readInt assemble their bytes little-endian.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class HexStringReader
{
	private String hex;
	private int pos;

	HexStringReader(String hex)
	{
		this.hex = hex;
	}

	final short readShort()
	{
		int sh = 0;
		// The low byte comes first, so the hex "3412" reads as 0x1234.
		sh |= ((readByte() & 0xff) & 0xff);
		sh |= ((readByte() & 0xff) << 8);
		return (short) sh;
	}

	final int readInt()
	{
		int num = 0;
		num |= ((readByte() & 0xff) & 0xff);
		num |= ((readByte() & 0xff) << 8);
		num |= ((readByte() & 0xff) << 16);
		return num |= ((readByte() & 0xff) << 24);
	}

	final byte readByte()
	{
		byte b = 0;
		b |= (byte) (readNibble() << 4);
		b |= (byte) readNibble();
		return b;
	}

	final byte[] readBytes(int count)
	{
		byte[] b = new byte[count];

		for (int i = 0; i < count; i++)
			b[i] = readByte();

		return b;
	}

	final byte[] readHexBytes()
	{
		// The array is sized from the whole string, not from what remains after pos.
		byte[] bs = new byte[this.hex.length() / 2];

		for (int i = 0; i < bs.length; i++)
			bs[i] = this.readByte();

		return bs;
	}

	private int readNibble()
	{
		// At the end of the string this returns -1 instead of throwing.
		if (this.pos == this.hex.length())
			return -1;

		return StringUtils.hexValue(this.hex.charAt(this.pos++));
	}
}
