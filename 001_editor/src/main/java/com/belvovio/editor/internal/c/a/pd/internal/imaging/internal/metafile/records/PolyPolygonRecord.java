/*
 * Holds several polygons in one record of type 0x538. The byte layout is a 16-bit polygon count,
 * then one 16-bit point count per polygon, then every point of every polygon in order at four
 * bytes each. read, write and getSize all follow this layout, and playback strokes every polygon
 * with one strokePolygons call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import java.awt.Point;
import java.io.IOException;

// Meta_PolyPolygon
public final class PolyPolygonRecord extends AbstractRecord
{
	Point[][] polygons;


	public PolyPolygonRecord()
	{
	}


	public PolyPolygonRecord(Point[][] polygons)
	{
		this.polygons = polygons;
	}


	@Override
	public void read(byte[] buffer, int bufferOffset, int length) throws ImageFormatException, IOException
	{
		int polygonCount = (int) BinaryIO.readUInt16(buffer, bufferOffset);
		bufferOffset += 2;
		// This first check covers only the table of per-polygon counts, because the number of
		// points is not known yet.
		if ((long) bufferOffset + (long) polygonCount * 2 > buffer.length) throw new ImageFormatException("MetafileImage broken.");

		polygons = new Point[polygonCount][];
		// A long total keeps up to 65535 polygons of 65535 points each from overflowing before the
		// second bounds check.
		long pointCount = 0;
		int[] pointsPerPolygon = new int[polygonCount];
		for (int i = 0; i < polygonCount; i++)
		{
			pointsPerPolygon[i] = (int) BinaryIO.readUInt16(buffer, bufferOffset);
			bufferOffset += 2;
			pointCount += pointsPerPolygon[i];
		}
		// The whole point block is checked before any point array is allocated, so oversized
		// counts fail with ImageFormatException.
		if ((long) bufferOffset + pointCount * 4 > buffer.length) throw new ImageFormatException("MetafileImage broken.");
		for (int i = 0; i < polygonCount; i++)
		{
			polygons[i] = new Point[pointsPerPolygon[i]];
		}

		for (int i = 0; i < polygons.length; i++)
		{
			for (int k = 0; k < polygons[i].length; k++)
			{
				polygons[i][k] = BinaryIO.readPoint(buffer, bufferOffset);
				bufferOffset += 4;
			}
		}

	}


	@Override
	public int getType()
	{
		return 0x538;
	}


	@Override
	public int getSize()
	{
		int pointCount = 0;
		for (int i = 0; i < polygons.length; i++) pointCount += polygons[i].length;
		// Example: two polygons of 3 and 4 points take 2 + 2*2 + 7*4 = 34 bytes.
		return 2 + polygons.length * 2 + pointCount * 4;
	}


	@Override
	public int write(byte[] buffer, int bufferOffset)
	{
		BinaryIO.writeInt16(buffer, bufferOffset, (short) polygons.length);
		bufferOffset += 2;

		for (int i = 0; i < polygons.length; i++)
		{
			BinaryIO.writeInt16(buffer, bufferOffset, (short) polygons[i].length);
			bufferOffset += 2;
		}

		for (int i = 0; i < polygons.length; i++)
		{
			for (int k = 0; k < polygons[i].length; k++)
			{
				BinaryIO.writePoint(buffer, bufferOffset, polygons[i][k]);
				bufferOffset += 4;
			}
		}

		return bufferOffset;
	}


	@Override
	public void play(GraphicsContext2 graphicsContext, Metafile metafile, int cont) throws ImageFormatException
	{
		graphicsContext.strokePolygons(polygons);
		super.play(graphicsContext, metafile, cont);
	}
}
