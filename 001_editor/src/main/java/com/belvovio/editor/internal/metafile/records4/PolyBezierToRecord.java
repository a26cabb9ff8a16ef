/*
 * Reads record type 92: a 16-byte bounds rectangle, a 32-bit point count, that many 4-byte points,
 * then one type byte per point; drawing is left to PathRecord.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import java.awt.Point;
import java.io.IOException;

public final class PolyBezierToRecord extends PathRecord
{
	public PolyBezierToRecord()
	{
	}

	@Override
	public void read(byte[] data, int start, int recordSize) throws RenderException, IOException
	{
		bounds = com.belvovio.editor.internal.codec3.ByteUtils.readRectangle(data, start);
		start += 16;
		int pointCount = com.belvovio.editor.internal.codec3.ByteUtils.readInt(data, start);
		start += 4;
		// Each point costs 5 bytes, 4 of coordinates and 1 type byte, so 50 remaining bytes allow
		// at most 10 points.
		if (pointCount < 0 || pointCount > (data.length - start) / 5)
		{
			throw new IOException("Can't read PolyBezierTo");
		}
		pointTypes = new byte[pointCount];
		points = new Point[pointCount];
		for (int i = 0; i < points.length; i++)
		{
			points[i] = com.belvovio.editor.internal.codec3.ByteUtils.readPointShort(data, start);
			start += 4;
		}

		for (int i = 0; i < pointCount; i++)
		{
			pointTypes[i] = data[start++];
		}
	}

	@Override
	public int getRecordType()
	{
		return 92; // 0x005c
	}
}
