/*
 * Swaps slot 0 of the array for an EmptyRecord built from the base record held there, and always
 * returns true, so this handler never rejects a record.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.EmptyRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

// Reads no payload; the record is replaced by an empty one.
public class WmfSetPolyFillMode3 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		recordExt[0] = new EmptyRecord(recordExt[0]);

		return true;
	}
}
