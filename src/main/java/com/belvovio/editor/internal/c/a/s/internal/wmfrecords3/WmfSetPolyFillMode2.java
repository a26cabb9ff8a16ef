/*
 * Reads a single unsigned 16-bit value into the count of a CounterRecord built from records[0],
 * replaces records[0] with it and always returns true. Bytes FF FF give a count of 65535.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.CounterRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSetPolyFillMode2 extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		CounterRecord counterRecord = new CounterRecord(records[0]);
		counterRecord.setCount(new BinaryReader2(stream).readUInt16());
		records[0] = counterRecord;
		return true;
	}
}
