/*
 * Reads a pen block of known total size: a versioned header, a reserved word and the pen data.
 * Whatever bytes are left in the block are handed to BrushParser as the brush object.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PenData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PenData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class SizedBlockReader extends RecordReader {
	/**
	 * The total byte length of the block, counted from the position where read begins.
	 */
	private final int size;

	public SizedBlockReader(int size) {
		this.size = size;
	}

	@Override
	public SizedObject read(BinaryReader2 reader) {
		final PenData2 record = new PenData2();
		final long startOffset = reader.getBaseStream().getPosition();

		record.setVersion(ArrayReaders.readHeaderRecord(reader));
		record.setReserved(reader.readInt32());
		record.setPenData((PenData) new PenDataReader().read(reader));

		// The bytes left in the block belong to the brush object
		final int delta = size - (int) (reader.getBaseStream().getPosition() - startOffset);
		record.setBrushObject((BrushRecord2) new BrushParser(delta).read(reader));

		return record;
	}
}
