/*
 * Reads and writes a record body made of two points followed by a rectangle, kept in a
 * PointPairRecord found through TypeHelper.findRecord. Read takes point A, point B and the
 * rectangle in that order, and write sends them out in the same order, so the two sequences must
 * change together.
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
import com.belvovio.editor.internal.c.a.pd.internal.dib.PointPairRecord;

public class PointPairRecordHandler extends RecordHandlerBase
{

	@Override
	public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header)
	{
		PointPairRecord pointPairRecord = TypeHelper.findRecord(record, PointPairRecord.class);
		// Without a PointPairRecord the handler reads nothing and throws an ArgumentException
		// whose message joins this handler's type name, " don't read object " and the record's
		// type name.
		if (pointPairRecord == null)
		{
			throw new ArgumentException(StringUtils.concat(new String[] {
					TypeResolver.getTypeOf(this).getName(),
					" don't read object ",
					TypeResolver.getTypeOf(record).getName()}));
		}

		// Nothing in the stream marks which point is A and which is B; they are told apart only by
		// position, so A must be read first and written first.
		pointPairRecord.setPointA(reader.readPointYX().Clone());
		pointPairRecord.setPointB(reader.readPointYX().Clone());
		pointPairRecord.setRectangle(reader.readReversedRectangle().Clone());
	}

	@Override
	public void write(ImageRecord record, WmfWriter writer)
	{
		PointPairRecord pointPairRecord = TypeHelper.findRecord(record, PointPairRecord.class);
		if (pointPairRecord == null)
		{
			throw new ArgumentException(StringUtils.concat(new String[] {
					TypeResolver.getTypeOf(this).getName(),
					" don't write object ",
					TypeResolver.getTypeOf(record).getName()}));
		}

		writer.writePointYX(pointPairRecord.getPointA().Clone());
		writer.writePointYX(pointPairRecord.getPointB().Clone());
		writer.writeRectangleBottomFirst(pointPairRecord.getRectangle().Clone());
	}
}
