/*
 * Holds the vertices of a line path and moves them as a point count followed by one x, y pair of
 * 16-bit values per point; read sizes the array from the count, and getSize and write cover the
 * same 2 + 4n bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2;
import java.awt.Point;

/**
 * META_POLYLINE (0x0325): connected line segments drawn with the pen. A 16-bit point count, then the points x before y.
 */
public final class PolylineRecord extends WmfRecord2
{
	private Point[] points;

	public PolylineRecord()
	{
	}

	public PolylineRecord(Point[] points)
	{
		this.points = points;
	}

	@Override public void read(byte[] buff, int offset, int size)
	{
		int count = ByteReader.readShort(buff, offset);
		points = new Point[count];
		for (int i = 0; i < count; i++)
		{
			// Each point takes 4 bytes after the 2-byte count, so point index 2 starts at offset +
			// 10.
			int at = offset + 2 + i * 4;
			points[i] = new Point(ByteReader.readShort(buff, at), ByteReader.readShort(buff, at + 2));
		}
	}

	@Override public int getType()
	{
		return 805;
	}

	@Override public int getSize()
	{
		// Example: 3 points give 2 + 3 * 4 = 14 bytes.
		return 2 + points.length * 4;
	}

	@Override public int write(byte[] buff, int offset)
	{
		ByteReader.writeShort(buff, offset, (short) points.length);
		offset += 2;
		for (Point point : points)
		{
			ByteReader.writeShort(buff, offset, (short) point.x);
			ByteReader.writeShort(buff, offset + 2, (short) point.y);
			offset += 4;
		}
		return offset;
	}
}
