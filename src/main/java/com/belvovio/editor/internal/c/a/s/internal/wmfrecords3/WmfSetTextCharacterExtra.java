/*
 * Wraps slot 0 in a LongRecord, sets its value from a single readLong on the stream, stores the
 * record back in slot 0 and always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.LongRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSetTextCharacterExtra extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		LongRecord rec = new LongRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);
		// Whatever readLong returns is stored unchanged; no mask or validation is applied.
		rec.setValue(reader.readLong());

		recordExt[0] = rec;
		return true;
	}
}
