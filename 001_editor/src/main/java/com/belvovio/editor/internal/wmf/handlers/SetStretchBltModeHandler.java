/*
 * Reads and writes the stretch mode of a WmfSetStretchbltMode record as one word. readRecord also
 * takes a reserved word when the record size is above 4, while writeRecord writes only the stretch
 * mode. Unlike the Rop2 and poly-fill handlers, both directions use word calls rather than short
 * calls, so the value is neither narrowed nor masked. Both methods reject other object types with
 * an ArgumentException.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetStretchbltMode;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetStretchBltModeHandler extends WmfRecordHandler
{

	/**
	 * 
	 * @see WmfRecordHandler#readRecord(WmfObject, RecordReader, WmfRecord)
	 */
	@Override
	public void readRecord(WmfObject wmfObject, RecordReader recordReader, WmfRecord wmfRecord)
	{
		WmfSetStretchbltMode wmfSetStretchbltMode = TypeHelper.as(wmfObject, WmfSetStretchbltMode.class);
		if (wmfSetStretchbltMode == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// The stretch mode is read first, and a record of size 4 or less ends after it.
		wmfSetStretchbltMode.setStretchMode(recordReader.readWord());
		// only records larger than 4 carry the reserved value
		if (wmfRecord.getSize() > 4)
		{
			wmfSetStretchbltMode.setReserved(recordReader.readWord());
		}
	}

	/**
	 * 
	 * @see WmfRecordHandler#writeRecord(WmfObject, WmfWriter)
	 */
	@Override
	public void writeRecord(WmfObject wmfObject, WmfWriter wmfWriter)
	{
		WmfSetStretchbltMode wmfSetStretchbltMode = TypeHelper.as(wmfObject, WmfSetStretchbltMode.class);
		if (wmfSetStretchbltMode == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// The reserved value stays only on the object. One word is written, so the output length
		// does not depend on the size that was read.
		wmfWriter.writeWord(wmfSetStretchbltMode.getStretchMode());
	}
}
