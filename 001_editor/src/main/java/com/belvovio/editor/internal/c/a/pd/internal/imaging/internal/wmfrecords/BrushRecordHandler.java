/*
 * Reads and writes the body of a brush record, which here is one rectangle. Both methods first
 * look up the BrushRecord that belongs to the given ImageRecord through TypeHelper.findRecord and
 * stop when there is none. Read fills the record's rectangle from the stream, and write sends it
 * back out.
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
import com.belvovio.editor.internal.c.a.pd.internal.dib.BrushRecord;

public class BrushRecordHandler extends RecordHandlerBase
{
	@Override
	public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header)
	{
		BrushRecord brushRecord = TypeHelper.findRecord(record, BrushRecord.class);
		// With no BrushRecord found, nothing is read and an ArgumentException is thrown whose
		// message joins this handler's type name, " don't read object " and the record's type
		// name.
		if (brushRecord == null)
		{
			throw new ArgumentException(StringUtils.concat(new String[] {
					TypeResolver.getTypeOf(this).getName(),
					" don't read object ",
					TypeResolver.getTypeOf(record).getName()}));
		}

		brushRecord.setRectangle(reader.readReversedRectangle().Clone());
	}

	@Override
	public void write(ImageRecord record, WmfWriter writer)
	{
		BrushRecord brushRecord = TypeHelper.findRecord(record, BrushRecord.class);
		if (brushRecord == null)
		{
			throw new ArgumentException(StringUtils.concat(new String[] {
					TypeResolver.getTypeOf(this).getName(),
					" don't write object ",
					TypeResolver.getTypeOf(record).getName()}));
		}

		// The rectangle is read with readReversedRectangle and written with
		// writeRectangleBottomFirst, so a change to one of these calls needs the matching change
		// to the other for a record to survive a read and a write.
		writer.writeRectangleBottomFirst(brushRecord.getRectangle().Clone());
	}
}
