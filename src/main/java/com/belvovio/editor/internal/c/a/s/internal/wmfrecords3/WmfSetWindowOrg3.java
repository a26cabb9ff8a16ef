/*
 * Wraps slot 0 in a ListRecord, reads a short count, then reads that many members with
 * ArrayReader. It stores the record back in slot 0 and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.ListRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSetWindowOrg3 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		ListRecord rec = new ListRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);

		rec.setCount(reader.readShort());
		// The count is widened as unsigned 16-bit, so a stored −1 asks for 65535 members and 0
		// asks for none.
		rec.setItems(ArrayReader.readMemberArray(rec.getCount() & 0xFFFFL, reader));

		recordExt[0] = rec;
		return true;
	}
}
