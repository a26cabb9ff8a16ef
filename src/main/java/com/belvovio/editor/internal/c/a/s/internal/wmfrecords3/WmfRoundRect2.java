/*
 * Wraps records[0] in a HeaderRecord and puts it back without reading from the stream, so the
 * stream position is unchanged and the method always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.HeaderRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfRoundRect2 extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		HeaderRecord header = new HeaderRecord(records[0]);
		records[0] = header;
		return true;
	}
}
