/*
 * Wraps records[0] in a TrailerRecord and stores it back. Nothing is read from the stream, its
 * position stays where it was, and true is always returned.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TrailerRecord;
import com.belvovio.editor.internal.io2.SeekableStream;

public class WmfSelectObject2 extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		TrailerRecord eof = new TrailerRecord(records[0]);
		records[0] = eof;
		return true;
	}
}
