/*
 * Reads two signed 16-bit values into first and then second of a ShortPairRecordB wrapping
 * records[0], and replaces records[0] with it. Four bytes are consumed and the method always
 * returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortPairRecordB;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class WmfSetMapMode2 extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		ShortPairRecordB pair = new ShortPairRecordB(records[0]);
		BinaryReader2 binaryReader = new BinaryReader2(stream);
		pair.setFirst(binaryReader.readInt16());
		pair.setSecond(binaryReader.readInt16());
		records[0] = pair;
		return true;
	}
}
