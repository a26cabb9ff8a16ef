/*
 * Replaces slot 0 with a PlainRecord built from the base record there, without reading from the
 * stream, and always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.PlainRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSaveDc2 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		recordExt[0] = new PlainRecord(recordExt[0]);

		return true;
	}
}
