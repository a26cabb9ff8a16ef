/*
 * Reads and writes the text alignment of a WmfSetTextAlign record as one word. A reserved word
 * follows on input only when the record size is above 4, and it is not written back. Both methods
 * throw an ArgumentException naming this handler and the object's class when the object is not a
 * WmfSetTextAlign.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetTextAlign;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetTextAlignHandler extends WmfRecordHandler
{

	/**
	 * 
	 * @see WmfRecordHandler#readRecord(WmfObject, RecordReader, WmfRecord)
	 */
	@Override
	public void readRecord(WmfObject wmfObject, RecordReader recordReader, WmfRecord wmfRecord)
	{
		WmfSetTextAlign wmfSetTextAlign = TypeHelper.as(wmfObject, WmfSetTextAlign.class);
		if (wmfSetTextAlign == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// The alignment word is read unconditionally, and for a record of size 4 or less it is the
		// only value read.
		wmfSetTextAlign.setTextAlign(recordReader.readWord());
		// only records larger than 4 carry the reserved value
		if (wmfRecord.getSize() > 4)
		{
			wmfSetTextAlign.setReserved(recordReader.readWord());
		}
	}

	/**
	 * 
	 * @see WmfRecordHandler#writeRecord(WmfObject, WmfWriter)
	 */
	@Override
	public void writeRecord(WmfObject wmfObject, WmfWriter wmfWriter)
	{
		WmfSetTextAlign wmfSetTextAlign = TypeHelper.as(wmfObject, WmfSetTextAlign.class);
		if (wmfSetTextAlign == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// Only the alignment is written, so a reserved value read earlier is not part of the
		// output.
		wmfWriter.writeWord(wmfSetTextAlign.getTextAlign());
	}
}
