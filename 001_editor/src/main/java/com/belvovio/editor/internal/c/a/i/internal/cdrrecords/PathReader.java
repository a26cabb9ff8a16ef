/*
 * Reads path records into a CdrPathData, with the layout chosen by file version. Before 600 only a
 * start point and a type are read, the end point stays at (0, 0) and no points are stored. From
 * 600 on the record also holds an end point and a point list, laid out as all coordinates followed
 * by one type byte per point. Type, start and end are set for every version.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.c.a.i.internal.cdrpaths.CdrPathData;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrDocumentReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/** 
 Line and curve information
 
*/
public class PathReader extends CdrRecordReader
{
	@Override
	protected void parseRecord(CdrReader reader, CdrDocumentReader documentReader, CdrObject cdrObject, int size)
	{
		CdrPathData basicPathData = TypeHelper.tryCast(cdrObject, CdrPathData.class);
		if (basicPathData == null)
		{
			return;
		}
		Stream stream = reader.getStream();

		double startX = 0;
		double startY = 0;
		double endX = 0;
		double endY = 0;
		int type = 0;

		if (documentReader.getVersion() < 600)
		{
			startX = reader.readCoordinate(documentReader.getRecordSize()); //start point x
			startY = reader.readCoordinate(documentReader.getRecordSize()); //start point y
			endX = 0; 
			endY = 0;

			// Versions below 400 have two extra bytes before the 8 that every version below 600
			// skips.
			if (documentReader.getVersion() < 400)
			{
				stream.seek(2L, 1);
			}

			stream.seek(8L, 1);
			type = reader.readVariantInt(documentReader.getRecordSize());
			stream.seek(20L, 1);
		}
		else
		{
			startX = reader.readCoordinate(documentReader.getRecordSize()); //start point x
			startY = reader.readCoordinate(documentReader.getRecordSize()); //start point y
			endX = reader.readCoordinate(documentReader.getRecordSize()); //end point x
			endY = reader.readCoordinate(documentReader.getRecordSize()); //end point y
			// The two 16-byte skips pass 32 unread bytes before the type.
			stream.seek(16L, 1);
			stream.seek(16L, 1);
			type = reader.readVariantInt(documentReader.getRecordSize());
			// The gap between the type and the point count grows with the version: 8, 12 or 20
			// bytes.
			if (documentReader.getVersion() < 800)
			{
				stream.seek(8L, 1);
			}
			else if (documentReader.getVersion() < 900)
			{
				stream.seek(12L, 1);
			}
			else
			{
				stream.seek(20L, 1);
			}

			short pointsCount = reader.readInt16();
			stream.seek(2L, 1);

			// two coordinates plus one type byte per point
			short pointSize = (short) ((documentReader.getRecordSize() == 16 ? 2 : 4) * 2 + 1);
			if (pointsCount < 0)
			{
				pointsCount = 0;
			}
			// Clamping to what the block holds keeps both loops inside it, and since the new count
			// is smaller than a value that already fit in a short, the cast back cannot overflow.
			if (pointsCount > reader.getRemainingBlockBytes() / pointSize)
			{
				pointsCount = (short) Math.max(0L, reader.getRemainingBlockBytes() / pointSize);
			}

			PointD[] points = new PointD[pointsCount];
			byte[] data = new byte[pointsCount];

			for (int i = 0; i < pointsCount; i++)
			{
				points[i] = new PointD(reader.readCoordinate(documentReader.getRecordSize()), reader.readCoordinate(documentReader.getRecordSize()));
			}

			for (int i = 0; i < pointsCount; i++)
			{
				data[i] = reader.readByte();
			}
			basicPathData.setPoints(points);
			basicPathData.setData(data);
		}

		basicPathData.setType(type);
		basicPathData.setStartPoint(new PointD(startX, startY));
		basicPathData.setEndPoint(new PointD(endX, endY));
	}
}
