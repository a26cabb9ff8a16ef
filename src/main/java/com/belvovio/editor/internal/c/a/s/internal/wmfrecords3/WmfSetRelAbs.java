/*
 * Reads two signed 16-bit values, width first and height second, into a SizeRecord built from
 * records[0], then replaces records[0]. Negative values pass through unchanged and the method
 * always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.SizeRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class WmfSetRelAbs extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		SizeRecord sizeRecord = new SizeRecord(records[0]);
		BinaryReader2 binaryReader = new BinaryReader2(stream);
		sizeRecord.setWidth(binaryReader.readInt16());
		sizeRecord.setHeight(binaryReader.readInt16());
		records[0] = sizeRecord;
		return true;
	}
}
