package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2;

/**
 * META_LINETO (0x0213): draws a line with the pen from the current position to (x, y), which becomes the current position. The parameters are stored y first.
 */
public final class LineToRecord extends WmfRecord2
{
	private int x;
	private int y;

	public LineToRecord()
	{
	}

	public LineToRecord(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	@Override public void read(byte[] buff, int offset, int size)
	{
		y = ByteReader.readShort(buff, offset);
		x = ByteReader.readShort(buff, offset + 2);
	}

	@Override public int getType()
	{
		return 531;
	}

	@Override public int getSize()
	{
		return 4;
	}

	@Override public int write(byte[] buff, int offset)
	{
		ByteReader.writeShort(buff, offset, (short) y);
		ByteReader.writeShort(buff, offset + 2, (short) x);
		return offset + 4;
	}
}
