/*
 * Reads and writes the draw mode of a WmfSetRop2 record as a short, with an optional reserved word
 * on input. The reserved word is read only for a record size above 4, and writeRecord emits only
 * the draw mode. Each method throws an ArgumentException when the object is not a WmfSetRop2.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetRop2;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetRop2Handler extends WmfRecordHandler
{

	/**
	 * 
	 * @see WmfRecordHandler#readRecord(WmfObject, RecordReader, WmfRecord)
	 */
	@Override
	public void readRecord(WmfObject wmfObject, RecordReader recordReader, WmfRecord wmfRecord)
	{
		WmfSetRop2 wmfSetRop2 = TypeHelper.as(wmfObject, WmfSetRop2.class);
		if (wmfSetRop2 == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// The draw mode is always the first value read, before the size decides whether anything
		// follows.
		wmfSetRop2.setDrawMode(recordReader.readShort());
		// only records larger than 4 carry the reserved value
		if (wmfRecord.getSize() > 4)
		{
			wmfSetRop2.setReserved(recordReader.readWord());
		}
	}

	/**
	 * 
	 * @see WmfRecordHandler#writeRecord(WmfObject, WmfWriter)
	 */
	@Override
	public void writeRecord(WmfObject wmfObject, WmfWriter wmfWriter)
	{
		WmfSetRop2 wmfSetRop2 = TypeHelper.as(wmfObject, WmfSetRop2.class);
		if (wmfSetRop2 == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// The cast narrows the stored draw mode to its low 16 bits, the width that readRecord
		// consumed.
		wmfWriter.writeShort((short) wmfSetRop2.getDrawMode());
	}
}
