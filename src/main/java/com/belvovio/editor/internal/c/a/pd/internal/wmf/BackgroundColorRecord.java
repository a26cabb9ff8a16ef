package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2;
import java.awt.Color;

/**
 * META_SETBKCOLOR (0x0201): the background colour that opaque text and hatch gaps are filled with, as a COLORREF.
 */
public final class BackgroundColorRecord extends WmfRecord2
{
	private Color color;

	public BackgroundColorRecord()
	{
	}

	public BackgroundColorRecord(Color color)
	{
		this.color = color;
	}

	@Override public void read(byte[] buff, int offset, int size)
	{
		color = ByteReader.readColor(buff, offset);
	}

	@Override public int getType()
	{
		return 513;
	}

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
