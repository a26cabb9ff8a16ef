/*
 * Reads one unsigned 16-bit value into an IntRecordB built from records[0] and replaces records[0]
 * with it. The value is not checked, so anything from 0 to 65535 is kept and true is returned.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntRecordB;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSetRop22 extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		IntRecordB recordB = new IntRecordB(records[0]);
		recordB.setValue(new BinaryReader2(stream).readUInt16());
		records[0] = recordB;
		return true;
	}
}
