/*
 * Reads and writes a ShortRecord whose body is one signed 16-bit value, using readInt16 on the way
 * in and writeInt16 on the way out.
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
import com.belvovio.editor.internal.c.a.pd.internal.dib.ShortRecord;

public class ShortRecordHandler extends RecordHandlerBase
{
	@Override
	public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header)
	{
		ShortRecord shortRecord = TypeHelper.findRecord(record, ShortRecord.class);
		// When TypeHelper.findRecord finds no ShortRecord for the given ImageRecord, nothing is
		// read and an ArgumentException carries the handler's type name, " don't read object " and
		// the record's type name.
		if (shortRecord == null)
		{
			throw new ArgumentException(StringUtils.concat(new String[] {
					TypeResolver.getTypeOf(this).getName(),
					" don't read object ",
					TypeResolver.getTypeOf(record).getName()}));
		}

		shortRecord.setValue(reader.readInt16());
	}

	@Override
	public void write(ImageRecord record, WmfWriter writer)
	{
		ShortRecord shortRecord = TypeHelper.findRecord(record, ShortRecord.class);
		// Write applies the same lookup and refuses a missing record the same way, with " don't
		// write object " in the message, before any byte reaches the writer.
		if (shortRecord == null)
		{
			throw new ArgumentException(StringUtils.concat(new String[] {
					TypeResolver.getTypeOf(this).getName(),
					" don't write object ",
					TypeResolver.getTypeOf(record).getName()}));
		}

		writer.writeInt16(shortRecord.getValue());
	}
}
