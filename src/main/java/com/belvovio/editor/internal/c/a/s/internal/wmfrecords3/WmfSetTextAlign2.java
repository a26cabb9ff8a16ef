/*
 * Reads the flags of a FlagRecord built from records[0] as one signed 16-bit value, so a value
 * with the top bit set, such as 0x8000, arrives as −32768. records[0] is then replaced.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.FlagRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSetTextAlign2 extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		FlagRecord flagRecord = new FlagRecord(records[0]);
		flagRecord.setFlags(new BinaryReader2(stream).readInt16());
		records[0] = flagRecord;
		return true;
	}
}
