/*
 * Wraps slot 0 in a RectRecord and sets its MinX and MinY from two consecutive shorts in the
 * stream, X first. It writes the record back to slot 0 and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.RectRecord;

public class WmfSetStretchBltMode extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		RectRecord rec = new RectRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);
		// Only the two minimum fields are read; any other fields of the record keep whatever the
		// constructor gave them.
		rec.setMinX(reader.readShort());
		rec.setMinY(reader.readShort());

		recordExt[0] = rec;
		return true;
	}
}
