/*
 * Reads a curve record that starts with an offset: the offset, a single-precision tension and a
 * point count. It then reads that many points, as entries when flag 11 is set, as a record array
 * when flag 14 is set, or as triples otherwise. The CurveRecord replaces slot zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.CurveRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class SpanAttributeHandler extends RecordReader {

	@Override
	public boolean read(EmfPlusRecord2[] r, SeekableStream s) {
		CurveRecord cr = new CurveRecord(r[0]);
		final BinaryReader2 reader = new BinaryReader2(s);
		cr.setOffset(reader.readInt32());
		cr.setTension(reader.readSingle());
		cr.setCount(reader.readInt32());
		// Flag 11 is tested first, so it takes priority over flag 14 when both are set.
		if (cr.isFlag11Set()) {
			cr.setPoints(ArrayReaders.readEntries(cr.getCount(), reader));
		} else if (cr.isFlag14Set()) {
			cr.setPoints(ArrayReaders.readRecordArray(cr.getCount(), reader));
		} else {
			cr.setPoints(ArrayReaders.readTriples(cr.getCount(), reader));
		}
		r[0] = cr;

		return true;
	}

}
