package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2;

/**
 * META_OFFSETVIEWPORTORG (0x0211): moves the viewport origin by (dx, dy) device units, so what is drawn after it is shifted by that much. The parameters are stored y first.
 */
public final class OffsetOriginRecord extends WmfRecord2
{
	private int dx;
	private int dy;

	public OffsetOriginRecord()
	{
	}

	public OffsetOriginRecord(int dx, int dy)
	{
		this.dx = dx;
		this.dy = dy;
	}

	@Override public void read(byte[] buff, int offset, int size)
	{
		dy = ByteReader.readShort(buff, offset);
		dx = ByteReader.readShort(buff, offset + 2);
	}

	@Override public int getType()
	{
		return 529;
	}

	@Override public int getSize()
	{
		return 4;
	}

	@Override public int write(byte[] buff, int offset)
	{
		ByteReader.writeShort(buff, offset, (short) dy);
		ByteReader.writeShort(buff, offset + 2, (short) dx);
		return offset + 4;
	}
}
