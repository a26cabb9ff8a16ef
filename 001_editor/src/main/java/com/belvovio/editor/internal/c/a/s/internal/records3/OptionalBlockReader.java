/*
 * Reads a signed entry count and, only when it is positive, that many float points.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CompoundLineCap;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class OptionalBlockReader extends RecordReader {
	@Override
	public SizedObject read(BinaryReader2 reader) {
		CompoundLineCap record = new CompoundLineCap();
		record.setEntryCount(reader.readInt32());
		// A zero or negative count reads nothing further and leaves the entries unset.
		if (record.getEntryCount() > 0)
			record.setEntries(ArrayReaders.readFloatPoints(record.getEntryCount() & 0xffffffffL, reader));
		return record;
	}
}
