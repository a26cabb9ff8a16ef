/*
 * Reads a curve record: wraps the record in slot zero as an EmfPlusCurve, reads the
 * single-precision tension and then the point count, reads that many points in the encoding the
 * record's flags select, and stores the curve back in slot zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusCurve;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class ClassSelectionHandler extends RecordReader {

	@Override
	public boolean read(EmfPlusRecord2[] r, SeekableStream s) {
		EmfPlusCurve curve = new EmfPlusCurve(r[0]);
		BinaryReader2 reader = new BinaryReader2(s);
		curve.setTension(reader.readSingle());
		curve.setCount(reader.readInt32());

		// The point-type test runs first, so it wins over the closed flag when both are set.
		if (curve.isPointTypePresent()) {
			curve.setPoints(ArrayReaders.readEntries(
					curve.getCount(), reader));
		} else if (curve.isClosed()) {
			curve.setPoints(ArrayReaders.readRecordArray(curve.getCount(), reader));
		} else {
			curve.setPoints(ArrayReaders.readTriples(curve.getCount(), reader));
		}

		r[0] = curve;

		return true;
	}

}
