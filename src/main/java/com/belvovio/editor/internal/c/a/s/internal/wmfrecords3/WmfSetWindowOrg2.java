/*
 * Reads two 16-bit values into first and second of an IntPairRecord2 built from records[0] and
 * replaces records[0]. Unlike the other coordinate readers, these values are unsigned, so bytes FF
 * FF give 65535, not −1.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntPairRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSetWindowOrg2 extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		IntPairRecord2 intPairRecord2 = new IntPairRecord2(records[0]);
		BinaryReader2 binaryReader = new BinaryReader2(stream);
		intPairRecord2.setFirst(binaryReader.readUInt16());
		intPairRecord2.setSecond(binaryReader.readUInt16());
		records[0] = intPairRecord2;
		return true;
	}
}
