/*
 * Handles a WmfSetRelabs record whose body is kept as raw bytes. readRecord derives the byte count
 * from the record size and stores those bytes as the parameters, while writeRecord checks the
 * object type and emits nothing. A mismatched object type throws an ArgumentException in either
 * method.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetRelabs;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetRelabsHandler extends WmfRecordHandler
{

	/**
	 * 
	 * @see WmfRecordHandler#readRecord(WmfObject, RecordReader, WmfRecord)
	 */
	@Override
	public void readRecord(WmfObject wmfObject, RecordReader recordReader, WmfRecord wmfRecord)
	{
		WmfSetRelabs wmfSetRelabs = TypeHelper.as(wmfObject, WmfSetRelabs.class);
		if (wmfSetRelabs == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// Three is subtracted from the record size to get the byte count, so a size of 5 reads 2
		// bytes. A size of 3 or less reads nothing and leaves the parameters as they were.
		long l = wmfRecord.getSize() - 3;
		if (l > 0)
		{
			// The cast to int happens only after the positive check, so only sizes above 3 reach
			// readBytes.
			wmfSetRelabs.setParameters(recordReader.readBytes((int) l));
		}
	}

	/**
	 * 
	 * @see WmfRecordHandler#writeRecord(WmfObject, WmfWriter)
	 */
	@Override
	public void writeRecord(WmfObject wmfObject, WmfWriter wmfWriter)
	{
		WmfSetRelabs wmfSetRelabs = TypeHelper.as(wmfObject, WmfSetRelabs.class);
		// only the object type is checked; the parameters are not written
		if (wmfSetRelabs == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()}));
		}
	}
}
