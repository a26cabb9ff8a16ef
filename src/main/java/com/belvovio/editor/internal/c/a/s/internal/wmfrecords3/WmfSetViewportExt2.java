/*
 * Wraps slot 0 in a PairRecord and fills First and Second from two consecutive shorts in the
 * stream. It writes the record back to slot 0 and always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.PairRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSetViewportExt2 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		PairRecord rec = new PairRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);
		// Stream order decides field order: the first short goes to First and the second to
		// Second.
		rec.setFirst(reader.readShort());
		rec.setSecond(reader.readShort());

		recordExt[0] = rec;
		return true;
	}
}
