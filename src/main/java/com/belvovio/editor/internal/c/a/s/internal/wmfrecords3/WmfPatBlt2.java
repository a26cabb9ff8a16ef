/*
 * Reads eight signed 16-bit values, in stream order, into the first to eighth fields of a
 * ShortPropertiesRecord built from records[0], and stores it back in records[0]. Nothing is
 * validated, so the method always returns true after consuming 16 bytes. The order of the setter
 * calls matches the byte layout of the record.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortPropertiesRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class WmfPatBlt2 extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		ShortPropertiesRecord patBltRecord = new ShortPropertiesRecord(records[0]);
		BinaryReader2 binaryReader = new BinaryReader2(stream);
		patBltRecord.setFirst(binaryReader.readInt16());
		patBltRecord.setSecond(binaryReader.readInt16());
		patBltRecord.setThird(binaryReader.readInt16());
		patBltRecord.setFourth(binaryReader.readInt16());
		patBltRecord.setFifth(binaryReader.readInt16());
		patBltRecord.setSixth(binaryReader.readInt16());
		patBltRecord.setSeventh(binaryReader.readInt16());
		patBltRecord.setEighth(binaryReader.readInt16());
		records[0] = patBltRecord;
		return true;
	}
}
