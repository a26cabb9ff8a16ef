/*
 * Copies the mapper value of a WmfSetMapperFlags record between the stream and the object as one
 * int. readRecord takes it straight from the reader and writeRecord writes it straight back, with
 * no range check or masking. Each method first checks the object type and throws an
 * ArgumentException naming this handler and the object's class on a mismatch.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetMapperFlags;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetMapperFlagsHandler extends WmfRecordHandler
{

	/**
	 * 
	 * @see WmfRecordHandler#readRecord(WmfObject, RecordReader, WmfRecord)
	 */
	@Override
	public void readRecord(WmfObject wmfObject, RecordReader recordReader, WmfRecord wmfRecord)
	{
		// The record size is not consulted here, so exactly one int is read whatever size the
		// record claims.
		WmfSetMapperFlags wmfSetMapperFlags = TypeHelper.as(wmfObject, WmfSetMapperFlags.class);
		if (wmfSetMapperFlags == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		wmfSetMapperFlags.setMapperValues(recordReader.readInt());
	}

	/**
	 * 
	 * @see WmfRecordHandler#writeRecord(WmfObject, WmfWriter)
	 */
	@Override
	public void writeRecord(WmfObject wmfObject, WmfWriter wmfWriter)
	{
		WmfSetMapperFlags wmfSetMapperFlags = TypeHelper.as(wmfObject, WmfSetMapperFlags.class);
		if (wmfSetMapperFlags == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// The int is written whole, so the value round-trips bit for bit with readRecord.
		wmfWriter.writeInt(wmfSetMapperFlags.getMapperValues());
	}
}
