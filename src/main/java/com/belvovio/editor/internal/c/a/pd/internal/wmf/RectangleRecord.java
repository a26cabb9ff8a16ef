/*
 * Converts between an AWT Rectangle (corner plus width and height) and the four edge coordinates
 * of a rectangle record; read subtracts edges to get the size, and write adds the size back to get
 * the far edges.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2;
import java.awt.Rectangle;

/**
 * META_RECTANGLE (0x041B): a rectangle outlined with the pen and filled with the brush, stored bottom,
 * right, top, left.
 */
public final class RectangleRecord extends WmfRecord2
{
	private Rectangle bounds;

	public RectangleRecord()
	{
	}

	public RectangleRecord(Rectangle bounds)
	{
		this.bounds = bounds;
	}

	@Override public void read(byte[] buff, int offset, int size)
	{
		int bottom = ByteReader.readShort(buff, offset);
		int right = ByteReader.readShort(buff, offset + 2);
		int top = ByteReader.readShort(buff, offset + 4);
		int left = ByteReader.readShort(buff, offset + 6);
		// Example: bottom 60, right 40, top 20, left 10 becomes Rectangle(10, 20, 30, 40).
		bounds = new Rectangle(left, top, right - left, bottom - top);
	}

	@Override public int getType()
	{
		return 1051;
	}

	@Override public int getSize()
	{
		return 8;
	}

	@Override public int write(byte[] buff, int offset)
	{
		// Field order matches read: the far edges first, then top and left, each cut to 16 bits.
		ByteReader.writeShort(buff, offset, (short) (bounds.y + bounds.height));
		ByteReader.writeShort(buff, offset + 2, (short) (bounds.x + bounds.width));
		ByteReader.writeShort(buff, offset + 4, (short) bounds.y);
		ByteReader.writeShort(buff, offset + 6, (short) bounds.x);
		return offset + 8;
	}
}
