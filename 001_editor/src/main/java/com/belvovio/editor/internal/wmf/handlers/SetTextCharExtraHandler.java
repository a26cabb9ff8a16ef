/*
 * Copies the character-extra value of a WmfSetTextCharExtra record between the stream and the
 * object as a single word. readRecord ignores the record size and reads exactly one word, and
 * writeRecord writes that word back unchanged. Each method throws an ArgumentException naming this
 * handler and the object's class when given another object type.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetTextCharExtra;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetTextCharExtraHandler extends WmfRecordHandler
{

	/**
	 * 
	 * @see WmfRecordHandler#readRecord(WmfObject, RecordReader, WmfRecord)
	 */
	@Override
	public void readRecord(WmfObject wmfObject, RecordReader recordReader, WmfRecord wmfRecord)
	{
		// The type check comes before any read, so a mismatched object leaves the reader position
		// untouched.
		WmfSetTextCharExtra wmfSetTextCharExtra = TypeHelper.as(wmfObject, WmfSetTextCharExtra.class);
		if (wmfSetTextCharExtra == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		wmfSetTextCharExtra.setCharExtra(recordReader.readWord());
	}

	/**
	 * 
	 * @see WmfRecordHandler#writeRecord(WmfObject, WmfWriter)
	 */
	@Override
	public void writeRecord(WmfObject wmfObject, WmfWriter wmfWriter)
	{
		WmfSetTextCharExtra wmfSetTextCharExtra = TypeHelper.as(wmfObject, WmfSetTextCharExtra.class);
		if (wmfSetTextCharExtra == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// Paired with readWord in readRecord, so the value round-trips without conversion.
		wmfWriter.writeWord(wmfSetTextCharExtra.getCharExtra());
	}
}
