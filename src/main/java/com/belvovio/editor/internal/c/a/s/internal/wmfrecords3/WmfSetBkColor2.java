/*
 * Wraps slot 0 in an IntPairRecord, filling its first and second fields from two consecutive ints
 * in the stream. It stores the record back in slot 0 and always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntPairRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSetBkColor2 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		IntPairRecord rec = new IntPairRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);
		// The first int read goes to First and the next to Second; there is no validation.
		rec.setFirst(reader.readInt());
		rec.setSecond(reader.readInt());

		recordExt[0] = rec;
		return true;
	}
}
