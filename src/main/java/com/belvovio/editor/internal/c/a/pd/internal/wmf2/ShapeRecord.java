/*
 * Converts the 8-byte bounding rectangle that ends a shape record between its stored bottom,
 * right, top, left order and an AWT Rectangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * A record whose parameters end with a bounding rectangle, stored bottom, right, top, left.
 */
abstract class ShapeRecord extends WmfRecord2
{
	Rectangle bounds;

	protected ShapeRecord()
	{
	}

	protected ShapeRecord(Rectangle bounds)
	{
		this.bounds = bounds;
	}

	@Override public void read(byte[] buff, int start, int size) throws WmfParseException, IOException
	{
		int bottom = ByteReader.readShort(buff, start);
		int right = ByteReader.readShort(buff, start + 2);
		int top = ByteReader.readShort(buff, start + 4);
		int left = ByteReader.readShort(buff, start + 6);
		// Stored left 10, top 20, right 50 and bottom 80 give Rectangle(10, 20, 40, 60).
		bounds = new Rectangle(left, top, right - left, bottom - top);
	}

	@Override public int getSize()
	{
		return 8;
	}

	@Override public int write(byte[] buff, int offset)
	{
		// Reverses read, so that rectangle writes back as 80, 50, 20, 10; the casts keep only the
		// low 16 bits of each value.
		ByteReader.writeShort(buff, offset, (short)(bounds.y + bounds.height));
		ByteReader.writeShort(buff, offset + 2, (short)(bounds.x + bounds.width));
		ByteReader.writeShort(buff, offset + 4, (short)bounds.y);
		ByteReader.writeShort(buff, offset + 6, (short)bounds.x);
		return offset + 8;
	}
}
