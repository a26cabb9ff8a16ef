/*
 * Reads and writes a SingleIntRecord whose body is one 16-bit value. Both directions use the
 * unsigned 16-bit calls readUInt16 and writeUInt16, unlike the signed readInt16 and writeInt16 of
 * the ShortRecord handler.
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
import com.belvovio.editor.internal.c.a.pd.internal.dib.SingleIntRecord;

public class SingleIntRecordHandler extends RecordHandlerBase
{
	@Override
	public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header)
	{
		SingleIntRecord singleIntRecord = TypeHelper.findRecord(record, SingleIntRecord.class);
		// Without a SingleIntRecord attached, no bytes are consumed, and an ArgumentException
		// names this handler's type and the record's type.
		if (singleIntRecord == null)
		{
			throw new ArgumentException(StringUtils.concat(new String[] {
					TypeResolver.getTypeOf(this).getName(),
					" don't read object ",
					TypeResolver.getTypeOf(record).getName()}));
		}

		singleIntRecord.setValue(reader.readUInt16());
	}

	@Override
	public void write(ImageRecord record, WmfWriter writer)
	{
		SingleIntRecord singleIntRecord = TypeHelper.findRecord(record, SingleIntRecord.class);
		// The write path runs the same check first, so a record of the wrong type fails before
		// anything reaches the writer.
		if (singleIntRecord == null)
		{
			throw new ArgumentException(StringUtils.concat(new String[] {
					TypeResolver.getTypeOf(this).getName(),
					" don't write object ",
					TypeResolver.getTypeOf(record).getName()}));
		}

		writer.writeUInt16(singleIntRecord.getValue());
	}
}
