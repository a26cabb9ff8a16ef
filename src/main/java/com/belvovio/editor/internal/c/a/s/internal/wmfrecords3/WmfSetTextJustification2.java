package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntValueRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSetTextJustification2 extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		IntValueRecord intValueRecord = new IntValueRecord(records[0]);
		// One unsigned 16-bit value, 0 to 65535, is passed to setValue(). This consumes 2 bytes, and
		// records[0] is replaced after the read.
		intValueRecord.setValue(new BinaryReader2(stream).readUInt16());
		records[0] = intValueRecord;
		return true;
	}
}
