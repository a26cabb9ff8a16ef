/*
 * Reads and writes a polygon record body: a signed 16-bit point count followed by that many
 * points. Both methods look up the PolygonRecord attached to the given ImageRecord. When there is
 * none they throw ArgumentException, naming the handler type and the record type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PolygonRecord;

public class PointArrayRecordHandler extends RecordHandlerBase
{
	@Override
	public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header)
	{
		PolygonRecord pointArrayRecord = TypeHelper.findRecord(record, PolygonRecord.class);
		if (pointArrayRecord == null)
		{
			throw new ArgumentException(StringUtils.concat(new String[] {
					TypeResolver.getTypeOf(this).getName(),
					" don't read object ",
					TypeResolver.getTypeOf(record).getName()}));
		}

		// The count is stored before it is checked, so when a negative value triggers the
		// exception the record already holds it. Because the value comes from readInt16, only 0 to
		// 32767 passes the check.
		pointArrayRecord.setCount(reader.readInt16());
		if (pointArrayRecord.getCount() < 0)
		{
			throw new ArgumentException("Point count can not be negative");
		}

		pointArrayRecord.setPoints(reader.readPoints(pointArrayRecord.getCount()));
	}

	@Override
	public void write(ImageRecord record, WmfWriter writer)
	{
		PolygonRecord pointArrayRecord = TypeHelper.findRecord(record, PolygonRecord.class);
		if (pointArrayRecord == null)
		{
			throw new ArgumentException(StringUtils.concat(new String[] {
					TypeResolver.getTypeOf(this).getName(),
					" don't write object ",
					TypeResolver.getTypeOf(record).getName()}));
		}

		// The count written comes from the length of the points array, not from getCount, so it
		// matches the number of points that writePoints emits. For example, five points give a
		// count of 5.
		writer.writeInt16((short) pointArrayRecord.getPoints().length);
		writer.writePoints(pointArrayRecord.getPoints());
	}
}
