/*
 * Reads 32-bit flags and a count, then an array of that many entries through
 * ArrayReaders.readRecordArray.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PaletteRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class SizedDataReader extends RecordReader {
	@Override
	public SizedObject read(BinaryReader2 reader) {
		PaletteRecord record = new PaletteRecord();
		record.setFlags(reader.readUInt32() & 0xffffffffL);
		record.setCount(reader.readUInt32());
		record.setEntries(ArrayReaders.readRecordArray(record.getCount(), reader));
		return record;
	}
}
