/*
 * Holds per-character index fields and converts all of them except the width index to and from
 * four bytes. pack and unpack are inverses for those fields as long as each value fits its bit
 * width.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class CharInfo2
{
	static CharInfo2 EMPTY = new CharInfo2();

	private char widthIndex;
	private byte heightIndex;
	private byte depthIndex;
	private byte italicIndex;
	private byte tag;
	private int remainder;
	private byte remChar;

	char getWidthIndex()
	{
		return widthIndex;
	}

	void setWidthIndex(char value)
	{
		widthIndex = value;
	}

	byte getHeightIndex()
	{
		return heightIndex;
	}

	void setHeightIndex(byte value)
	{
		heightIndex = value;
	}

	byte getDepthIndex()
	{
		return depthIndex;
	}

	void setDepthIndex(byte value)
	{
		depthIndex = value;
	}

	byte getItalicIndex()
	{
		return italicIndex;
	}

	void setItalicIndex(byte value)
	{
		italicIndex = value;
	}

	byte getTag()
	{
		return tag;
	}

	void setTag(byte value)
	{
		tag = value;
	}

	int getRemainder()
	{
		return remainder;
	}

	void setRemainder(int value)
	{
		remainder = value;
	}

	byte getRemChar()
	{
		return remChar;
	}

	void setRemChar(byte value)
	{
		remChar = value;
	}

	boolean hasHeight()
	{
		return this.getHeightIndex() > 0;
	}

	// Packs the fields into four bytes: two 4-bit fields share byte 1, a 6-bit and a 2-bit field share byte 2.
	static byte[] pack(CharInfo2 t)
	{
		byte[] bytes = new byte[4];
		bytes[0] = t.getHeightIndex();
		// The italic index must be 0 to 15, because a larger value carries into the depth bits;
		// depth 3 with italic 5 gives 53.
		bytes[1] = (byte)((t.getDepthIndex() << 4) + t.getItalicIndex());
		// The remainder must be 0 to 3 for the same reason; tag 10 with remainder 2 gives 42.
		bytes[2] = (byte)((t.getTag() << 2) + t.getRemainder());
		bytes[3] = t.getRemChar();
		return bytes;
	}

	static CharInfo2 unpack(byte[] bytes)
	{
		// The width index is not stored in the bytes, so it stays zero after unpack.
		CharInfo2 t = new CharInfo2();
		t.setHeightIndex(bytes[0]);
		// Masking with 0xFF before the shift stops sign extension for bytes of 128 or more; 53
		// splits back into depth 3 and italic 5.
		t.setDepthIndex((byte)((bytes[1] & 0xFF) >> 4));
		t.setItalicIndex((byte)(bytes[1] & 0x0F));
		t.setTag((byte)((bytes[2] & 0xFF) >> 2));
		t.setRemainder((int)(bytes[2] & 0x03));
		t.setRemChar(bytes[3]);
		return t;
	}

	@Override
	public String toString()
	{
		// The height index and remChar are masked so they print as 0 to 255 rather than as
		// negative numbers.
		return StringUtil.format("<{0}: WI={1}, HI={2}, DI={3}, II={4}, T={5}, R={6}>",
				new Object[] {
				this.getWidthIndex(),
				this.getHeightIndex() & 0xFF,
				this.getDepthIndex(),
				this.getItalicIndex(),
				this.getTag(),
				this.getRemainder(),
				this.getRemChar() & 0xFF });
	}
}
