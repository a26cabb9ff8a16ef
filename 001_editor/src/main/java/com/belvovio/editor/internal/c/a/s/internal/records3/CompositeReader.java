/*
 * Reads a 32-bit brush index, then delegates to ArrayRecordReader2 for the path that follows. That
 * path reader also consumes the trailing alignment padding.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PathData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class CompositeReader extends RecordReader {
	@Override
	public SizedObject read(BinaryReader2 reader) {
		final BrushRecord record = new BrushRecord();
		record.setBrushIndex(reader.readInt32());
		record.setBrush((PathData) new ArrayRecordReader2().read(reader));
		return record;
	}
}
