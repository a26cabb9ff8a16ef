/*
 * Reads and writes a polyline record body: a signed 16-bit count followed by that many points.
 * Both methods look up the PolylineRecord on the given ImageRecord and throw an ArgumentException
 * naming both types when it cannot be found.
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
import com.belvovio.editor.internal.c.a.pd.internal.dib.PolylineRecord;

public class ShortArrayRecordHandler extends RecordHandlerBase
{
	@Override
	public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header)
	{
		PolylineRecord shortArrayRecord = TypeHelper.findRecord(record, PolylineRecord.class);
		if (shortArrayRecord == null)
		{
			throw new ArgumentException(StringUtils.concat(new String[] {
					TypeResolver.getTypeOf(this).getName(),
					" don't read object ",
					TypeResolver.getTypeOf(record).getName()}));
		}

		// The count is set on the record before the sign check, so a rejected negative count
		// remains in the record when the exception leaves. Values read through readInt16 can pass
		// only from 0 to 32767.
		shortArrayRecord.setCount(reader.readInt16());
		if (shortArrayRecord.getCount() < 0)
		{
			throw new ArgumentException("Point count can not be negative");
		}

		shortArrayRecord.setPoints(reader.readPoints(shortArrayRecord.getCount()));
	}

	@Override
	public void write(ImageRecord record, WmfWriter writer)
	{
		PolylineRecord shortArrayRecord = TypeHelper.findRecord(record, PolylineRecord.class);
		if (shortArrayRecord == null)
		{
			throw new ArgumentException(StringUtils.concat(new String[] {
					TypeResolver.getTypeOf(this).getName(),
					" don't write object ",
					TypeResolver.getTypeOf(record).getName()}));
		}

		// The written count is taken from the length of the points array rather than from
		// getCount, which keeps it equal to the number of points that writePoints sends. For
		// example, a polyline of three points writes 3 and then those three points.
		writer.writeInt16((short) shortArrayRecord.getPoints().length);
		writer.writePoints(shortArrayRecord.getPoints());
	}
}
