/*
 * Reads four signed 16-bit values, in stream order, into the first to fourth fields of a
 * QuadShortRecord built from records[0], then replaces records[0] with it. No check is made, so 8
 * bytes are consumed and true is always returned.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.QuadShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSetBrushOrg extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		QuadShortRecord shorts = new QuadShortRecord(records[0]);
		BinaryReader2 binaryReader = new BinaryReader2(stream);
		shorts.setFirst(binaryReader.readInt16());
		shorts.setSecond(binaryReader.readInt16());
		shorts.setThird(binaryReader.readInt16());
		shorts.setFourth(binaryReader.readInt16());
		records[0] = shorts;
		return true;
	}
}
