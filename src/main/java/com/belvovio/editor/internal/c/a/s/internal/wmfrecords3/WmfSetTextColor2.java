/*
 * Wraps slot 0 in an IntValueRecord, sets its value from one int read from the stream, then writes
 * the record back to slot 0 and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntValueRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSetTextColor2 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		IntValueRecord rec = new IntValueRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);
		// The int is kept as read, so any bit pattern, including negative values, is accepted.
		rec.setValue(reader.readInt());

		recordExt[0] = rec;
		return true;
	}
}
