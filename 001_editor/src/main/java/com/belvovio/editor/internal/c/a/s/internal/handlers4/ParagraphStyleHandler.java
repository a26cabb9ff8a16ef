/*
 * Reads a polygon record: an offset and an unsigned point count, then that many points, as entries
 * when the record is compressed and as slots otherwise. The PolygonRecord is then put back in slot
 * zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.PolygonRecord;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class ParagraphStyleHandler extends RecordReader {

	@Override
	public boolean read(EmfPlusRecord2[] r, SeekableStream s) {
		PolygonRecord pr = new PolygonRecord(r[0]);
		final BinaryReader2 reader = new BinaryReader2(s);
		pr.setOffset(reader.readInt32());
		pr.setCount(reader.readUInt32());
		// The flag only picks the element encoding; the same count is used either way.
		if (pr.isCompressed()) {
			pr.setPoints(ArrayReaders.readEntries(pr.getCount(), reader));
		} else {
			pr.setPoints(ArrayReaders.readSlots(pr.getCount(), reader));
		}
		r[0] = pr;
		return true;
	}

}
