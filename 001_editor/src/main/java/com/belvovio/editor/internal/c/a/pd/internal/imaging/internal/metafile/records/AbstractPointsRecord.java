/*
 * Stores a list of points as a 16-bit count followed by four bytes per point. read and write use
 * that same order, and the size is 2 plus 4 per point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import java.awt.Point;
import java.io.IOException;

public abstract class AbstractPointsRecord extends AbstractRecord
{
	protected Point[] points;

	protected AbstractPointsRecord()
	{
	}

	protected AbstractPointsRecord(Point[] points)
	{
		this.points = points;
	}

	@Override
	public void read(byte[] buffer, int bufferOffset, int length) throws ImageFormatException, IOException
	{
		int pointCount = (int) BinaryIO.readUInt16(buffer, bufferOffset);
		bufferOffset += 2;
		// The check uses long arithmetic and runs before allocation. A count that reaches past the
		// end of the buffer is rejected with ImageFormatException instead of being read.
		if ((long) bufferOffset + (long) pointCount * 4 > buffer.length) throw new ImageFormatException("MetafileImage broken.");
		points = new Point[pointCount];
		for (int i = 0; i < pointCount; i++)
		{
			points[i] = BinaryIO.readPoint32(buffer, bufferOffset);
			bufferOffset += 4;
		}
	}

	@Override
	public int getSize()
	{
		// Needs points to be set, either by the constructor or by read.
		return 2 + points.length * 4;
	}

	@Override
	public int write(byte[] buffer, int bufferOffset)
	{
		BinaryIO.writeInt16(buffer, bufferOffset, (short) points.length);
		bufferOffset += 2;
		for (int i = 0; i < points.length; i++)
		{
			BinaryIO.writePoint32(buffer, bufferOffset, points[i]);
			bufferOffset += 4;
		}
		return bufferOffset;
	}
}
