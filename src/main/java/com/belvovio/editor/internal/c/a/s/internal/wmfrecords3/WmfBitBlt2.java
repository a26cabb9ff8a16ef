/*
 * Reads eight signed 16-bit values, in stream order, into the first to eighth fields of an
 * EightShortRecord built from records[0], then stores that record back in records[0]. No value is
 * checked, so the method always returns true and consumes 16 bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.EightShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfBitBlt2 extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		EightShortRecord octet = new EightShortRecord(records[0]);
		BinaryReader2 binaryReader = new BinaryReader2(stream);
		octet.setFirst(binaryReader.readInt16());
		octet.setSecond(binaryReader.readInt16());
		octet.setThird(binaryReader.readInt16());
		octet.setFourth(binaryReader.readInt16());
		octet.setFifth(binaryReader.readInt16());
		octet.setSixth(binaryReader.readInt16());
		octet.setSeventh(binaryReader.readInt16());
		octet.setEighth(binaryReader.readInt16());
		records[0] = octet;
		return true;
	}
}
