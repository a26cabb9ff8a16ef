/*
 * Wraps slot 0 in an IndexRecord, sets its index from one int read from the stream, stores the
 * record back in slot 0 and always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.IndexRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSetTextAlign3 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		IndexRecord rec = new IndexRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);
		// The int is stored as read, with no range or sign check.
		rec.setIndex(reader.readInt());

		recordExt[0] = rec;
		return true;
	}
}
