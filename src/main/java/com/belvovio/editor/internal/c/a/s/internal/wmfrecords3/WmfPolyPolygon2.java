/*
 * Wraps slot 0 in a FrameRecord and fills left, top, right and bottom from four consecutive shorts
 * in the stream, in that order. It stores the record back in slot 0 and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.FrameRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfPolyPolygon2 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		FrameRecord rec = new FrameRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);
		// Field order follows stream order; the code neither reorders nor normalizes the edges.
		rec.setLeft(reader.readShort());
		rec.setTop(reader.readShort());
		rec.setRight(reader.readShort());
		rec.setBottom(reader.readShort());

		recordExt[0] = rec;
		return true;
	}
}
