/*
 * Wraps slot 0 in a ShortQuadRecordC and fills its four fields with four consecutive shorts from
 * the stream, first to fourth. It then stores the record back in slot 0 and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortQuadRecordC;

public class WmfCreatePenIndirect extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		ShortQuadRecordC rec = new ShortQuadRecordC(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);
		// The read order fixes which stream short lands in which field; swapping calls swaps the
		// values.
		rec.setFirst(reader.readShort());
		rec.setSecond(reader.readShort());
		rec.setThird(reader.readShort());
		rec.setFourth(reader.readShort());

		recordExt[0] = rec;
		return true;
	}
}
