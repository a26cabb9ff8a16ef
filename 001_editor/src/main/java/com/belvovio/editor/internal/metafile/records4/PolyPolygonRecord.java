/*
 * Parses a polygon-set record with the same layout as PolyPolygon16Record, except that each point
 * is a 4-byte value read with readPointShort. Counts are validated against the remaining bytes
 * before allocation, and the first bad count throws IOException; subclasses do the drawing.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public abstract class PolyPolygonRecord extends BaseRecord
{
	Rectangle bounds;
	int totalPoints;
	Point[][] polygons;

	public PolyPolygonRecord()
	{
	}

	@Override
	public void read(byte[] data, int start, int recordSize) throws RenderException, IOException
	{
		bounds = com.belvovio.editor.internal.codec3.ByteUtils.readRectangle(data, start);
		start += 16;
		int polygonCount = com.belvovio.editor.internal.codec3.ByteUtils.readInt(data, start);
		start += 4;
		totalPoints = com.belvovio.editor.internal.codec3.ByteUtils.readInt(data, start);
		start += 4;
		if (polygonCount < 0 || polygonCount > (data.length - start) / 4)
		{
			throw new IOException("Can't read PolyPoly");
		}
		polygons = new Point[polygonCount][];
		int points = 0;
		for (int i = 0; i < polygonCount; ++i)
		{
			int value = com.belvovio.editor.internal.codec3.ByteUtils.readInt(data, start);
			start += 4;
			// Each point takes 4 bytes here; with 40 bytes left and 6 points already claimed, this
			// polygon may hold at most 4.
			if (value < 0 || value > (data.length - start) / 4 - points)
			{
				throw new IOException("Can't read PolyPoly");
			}
			polygons[i] = new Point[value];
			points += value;
		}

		// Rejects records whose stored total disagrees with the summed per-polygon counts, e.g.
		// counts 3 and 4 against a total of 8.
		if (points != totalPoints)
		{
			throw new IOException("Can't read PolyPoly");
		}

		for (int index = 0; index < polygons.length; ++index)
		{
			for (int i = 0; i < polygons[index].length; ++i)
			{
				polygons[index][i] = com.belvovio.editor.internal.codec3.ByteUtils.readPointShort(data, start);
				start += 4;
			}
		}
	}
}
