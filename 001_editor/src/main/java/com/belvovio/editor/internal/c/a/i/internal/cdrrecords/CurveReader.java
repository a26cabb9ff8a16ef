/*
 * Reads a curve record into a CdrCurve: a point count, then all point coordinates, then a separate
 * block with one type byte per point.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrCurve;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrDocumentReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/** 
 Curves
 
*/
public class CurveReader extends CdrRecordReader
{
	@Override
	protected void parseRecord(CdrReader reader, CdrDocumentReader documentReader, CdrObject cdrObject, int size)
	{
		CdrCurve curve = TypeHelper.tryCast(cdrObject, CdrCurve.class);
		if (curve == null)
		{
			return;
		}
		int recordSize = documentReader.getRecordSize();
		int pointsCount = reader.readInt32();
		// two coordinates plus one type byte per point
		short pointSize = (short) ((recordSize == 16 ? 2 : 4) * 2 + 1);
		if (pointsCount < 0)
		{
			pointsCount = 0;
		}
		// The count is clamped so the reads stay inside the block: with 32-bit coordinates each
		// point needs 9 bytes, so 1000 declared points with 90 bytes left yield 10 points.
		if (pointsCount > reader.getRemainingBlockBytes() / pointSize)
		{
			pointsCount = (int) Math.max(0L, reader.getRemainingBlockBytes() / pointSize);
		}
		PointD[] points = new PointD[pointsCount];
		byte[] pointTypes = new byte[pointsCount];

		for (int i = 0; i < pointsCount; i++)
		{
			points[i] = new PointD(reader.readCoordinate(recordSize), reader.readCoordinate(recordSize));
		}

		// The type block is read only when there are points, so an empty curve gets two empty
		// arrays.
		if (pointsCount > 0)
		{
			reader.readInto(pointTypes, 0, pointsCount);
		}
		curve.setPoints(points);
		curve.setPointTypes(pointTypes);
	}
}
