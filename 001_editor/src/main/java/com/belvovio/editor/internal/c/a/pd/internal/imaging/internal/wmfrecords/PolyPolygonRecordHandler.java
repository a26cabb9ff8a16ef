/*
 * Reads and writes a record holding several polygons: a count, then one size per polygon, then the
 * points of each polygon back to back. Read builds a jagged Point2 array from the sizes. Write
 * derives the count and the sizes from that array instead of from the stored count and sizes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PolyPolygonRecord;

public class PolyPolygonRecordHandler extends RecordHandlerBase
{
	@Override
	public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header)
	{
		PolyPolygonRecord polyPolygonRecord = TypeHelper.findRecord(record, PolyPolygonRecord.class);
		if (polyPolygonRecord == null)
		{
			throw new ArgumentException(StringUtils.concat(new String[] {
					TypeResolver.getTypeOf(this).getName(),
					" don't read object ",
					TypeResolver.getTypeOf(record).getName()}));
		}

		polyPolygonRecord.setCount(reader.readUInt16());
		// All sizes are read before any point, so the whole sizes array is in place when the loop
		// below starts consuming points.
		polyPolygonRecord.setSizes(reader.readInt32Values((long) polyPolygonRecord.getCount()));
		polyPolygonRecord.setPoints(new Point2[polyPolygonRecord.getCount()][]);
		// Example: a count of 2 with sizes 3 and 4 gives points[0] holding 3 points and points[1]
		// holding 4, read in that order. A negative size throws after the earlier polygons have
		// already been stored.
		for (int i = 0; i < polyPolygonRecord.getPoints().length; i++)
		{
			int size = polyPolygonRecord.getSizes()[i];
			if (size < 0)
			{
				throw new ArgumentException("wmfPolyPolygon polygon size can not be negative");
			}

			polyPolygonRecord.getPoints()[i] = reader.readPoints(size);
		}
	}

	@Override
	public void write(ImageRecord record, WmfWriter writer)
	{
		PolyPolygonRecord polyPolygonRecord = TypeHelper.findRecord(record, PolyPolygonRecord.class);
		if (polyPolygonRecord == null)
		{
			throw new ArgumentException(StringUtils.concat(new String[] {
					TypeResolver.getTypeOf(this).getName(),
					" don't write object ",
					TypeResolver.getTypeOf(record).getName()}));
		}

		// For two polygons of 3 and 4 points, this writes 2, then 3 and 4, then the three points
		// of the first polygon and the four points of the second.
		if (polyPolygonRecord.getPoints() != null)
		{
			writer.writeUInt16(polyPolygonRecord.getPoints().length);
			for (int i = 0; i < polyPolygonRecord.getPoints().length; i++)
			{
				writer.writeUInt16(polyPolygonRecord.getPoints()[i].length);
			}

			for (int i = 0; i < polyPolygonRecord.getPoints().length; i++)
			{
				writer.writePoints(polyPolygonRecord.getPoints()[i]);
			}

			return;
		}

		throw new ArgumentException("wmfPolyPolygon APoints can not be null");
	}
}
