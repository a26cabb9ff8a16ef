/*
 * Holds a text colour and moves it as a 4-byte COLORREF through ByteReader; write emits red,
 * green, blue and a zero byte, so any alpha is dropped and read always yields an opaque Color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2;
import java.awt.Color;

/**
 * META_SETTEXTCOLOR (0x0209): the colour of the text drawn after it, as a COLORREF.
 */
public final class TextColorRecord extends WmfRecord2
{
	private Color color;

	public TextColorRecord()
	{
	}

	public TextColorRecord(Color color)
	{
		this.color = color;
	}

	@Override public void read(byte[] buff, int offset, int size)
	{
		color = ByteReader.readColor(buff, offset);
	}

	@Override public int getType()
	{
		return 521;
	}

	/**
	 * The 4 parameter bytes that write advances past.
	 */
	@Override public int getSize()
	{
		return 4;
	}

	@Override public int write(byte[] buff, int offset)
	{
		ByteReader.writeColor(buff, offset, color);
		return offset + 4;
	}
}
