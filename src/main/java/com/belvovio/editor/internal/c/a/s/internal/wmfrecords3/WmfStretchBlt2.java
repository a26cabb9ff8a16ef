/*
 * Reads four signed 16-bit values, in stream order, into the first to fourth fields of a
 * QuadShortRecordC built from records[0]. It replaces records[0] with that record and always
 * returns true after consuming 8 bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.QuadShortRecordC;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfStretchBlt2 extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		QuadShortRecordC quad = new QuadShortRecordC(records[0]);
		BinaryReader2 binaryReader = new BinaryReader2(stream);
		quad.setFirst(binaryReader.readInt16());
		quad.setSecond(binaryReader.readInt16());
		quad.setThird(binaryReader.readInt16());
		quad.setFourth(binaryReader.readInt16());
		records[0] = quad;
		return true;
	}
}
