/*
 * Wraps slot 0 in an ExtentRecord and reads two shorts from the stream, X first and then Y. It
 * stores the record back in slot 0 and always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.ExtentRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfRoundRect3 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		ExtentRecord rec = new ExtentRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);
		// No check is made on sign or range, so negative extents pass through unchanged.
		rec.setExtentX(reader.readShort());
		rec.setExtentY(reader.readShort());

		recordExt[0] = rec;
		return true;
	}
}
