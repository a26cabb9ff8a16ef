/*
 * Reads and writes the polygon fill mode of a WmfSetPolyFillMode record. The mode is read as a
 * short, and a trailing reserved word is read only when the record size exceeds 4. writeRecord
 * emits just the low byte of the mode as a short and does not emit the reserved word. Both methods
 * throw an ArgumentException for an object of another type.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetPolyFillMode;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetPolyFillModeHandler extends WmfRecordHandler
{

	/**
	 * 
	 * @see WmfRecordHandler#readRecord(WmfObject, RecordReader, WmfRecord)
	 */
	@Override
	public void readRecord(WmfObject wmfObject, RecordReader recordReader, WmfRecord wmfRecord)
	{
		WmfSetPolyFillMode wmfSetPolyFillMode = TypeHelper.as(wmfObject, WmfSetPolyFillMode.class);
		if (wmfSetPolyFillMode == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// The mode is read before the size check, so even a record of size 4 or less yields a
		// mode.
		wmfSetPolyFillMode.setPolyFillMode(recordReader.readShort());
		// only records larger than 4 carry the reserved value
		if (wmfRecord.getSize() > 4)
		{
			wmfSetPolyFillMode.setReserved(recordReader.readWord());
		}
	}

	/**
	 * 
	 * @see WmfRecordHandler#writeRecord(WmfObject, WmfWriter)
	 */
	@Override
	public void writeRecord(WmfObject wmfObject, WmfWriter wmfWriter)
	{
		WmfSetPolyFillMode wmfSetPolyFillMode = TypeHelper.as(wmfObject, WmfSetPolyFillMode.class);
		if (wmfSetPolyFillMode == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// Masking with 0xff keeps the low byte; for example, a stored mode of 0x0102 is written as
		// 0x0002.
		wmfWriter.writeShort((short) (wmfSetPolyFillMode.getPolyFillMode() & 0xff));
	}
}
