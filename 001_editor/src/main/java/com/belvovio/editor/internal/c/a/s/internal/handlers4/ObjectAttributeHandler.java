/*
 * Reads a rectangle-list record: an offset and an unsigned count, then that many rectangles, as
 * subrecords when the record is compressed and as pairs otherwise. The filled EmfPlusDrawRects2
 * replaces slot zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusDrawRects2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class ObjectAttributeHandler extends RecordReader {

	@Override
	public boolean read(EmfPlusRecord2[] r, SeekableStream s) {
		EmfPlusDrawRects2 dr = new EmfPlusDrawRects2(r[0]);
		final BinaryReader2 reader = new BinaryReader2(s);
		// The offset is read before the count, but only the count is passed to the array readers
		// below.
		dr.setOffset(reader.readInt32());
		dr.setCount(reader.readUInt32());
		if (dr.isCompressed()) {
			dr.setRectData(ArrayReaders.readSubrecords(dr.getCount(), reader));
		} else {
			dr.setRectData(ArrayReaders.readPairs(dr.getCount(), reader));
		}

		r[0] = dr;

		return true;
	}

}
