/*
 * Reads one unsigned 16-bit value, 0 to 65535, and stores it through setMillis on a TimeRecord
 * built from records[0]. That record then replaces records[0], and the result is always true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TimeRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class WmfSetBkMode2 extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		TimeRecord timeRecord = new TimeRecord(records[0]);
		timeRecord.setMillis(new BinaryReader2(stream).readUInt16());
		records[0] = timeRecord;
		return true;
	}
}
