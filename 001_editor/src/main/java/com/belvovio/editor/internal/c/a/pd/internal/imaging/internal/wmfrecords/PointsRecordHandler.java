/*
 * Reads and writes a PointsRecord body of four parts: a count read as unsigned 16-bit, two signed
 * 16-bit values held as Y and X, and one point. Both methods locate the PointsRecord on the given
 * ImageRecord first and throw ArgumentException when it is missing.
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
import com.belvovio.editor.internal.c.a.pd.internal.dib.PointsRecord;

public class PointsRecordHandler extends RecordHandlerBase
{
	@Override
	public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header)
	{
		PointsRecord pointsRecord = TypeHelper.findRecord(record, PointsRecord.class);
		if (pointsRecord == null)
		{
			throw new ArgumentException(StringUtils.concat(new String[] {
					TypeResolver.getTypeOf(this).getName(),
					" don't read object ",
					TypeResolver.getTypeOf(record).getName()}));
		}

		// The count goes through readUInt16, so unlike the signed counts of the polygon and
		// polyline handlers no sign check is made on it.
		pointsRecord.setCount(reader.readUInt16());
		pointsRecord.setY(reader.readInt16());
		pointsRecord.setX(reader.readInt16());
		// The point is read with readPointYX after the two single values, and write also puts it
		// last, through writePointYX.
		pointsRecord.setPoint(reader.readPointYX().Clone());
	}

	@Override
	public void write(ImageRecord record, WmfWriter writer)
	{
		PointsRecord pointsRecord = TypeHelper.findRecord(record, PointsRecord.class);
		if (pointsRecord == null)
		{
			throw new ArgumentException(StringUtils.concat(new String[] {
					TypeResolver.getTypeOf(this).getName(),
					" don't write object ",
					TypeResolver.getTypeOf(record).getName()}));
		}

		writer.writeUInt16(pointsRecord.getCount());
		writer.writeInt16(pointsRecord.getX());
		writer.writeInt16(pointsRecord.getY());
		writer.writePointYX(pointsRecord.getPoint().Clone());
	}
}
