/*
 * Reads a page-scale record: the single-precision scale is read only when the record's data size
 * is positive. The MapScaleRecord replaces slot zero either way.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.MapScaleRecord;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class TextLengthHandler extends RecordReader {

	@Override
	public boolean read(EmfPlusRecord2[] r, SeekableStream s) {
		MapScaleRecord sr = new MapScaleRecord(r[0]);
		final BinaryReader2 reader = new BinaryReader2(s);
		// With a data size of zero nothing is read, so the stream is left where it was.
		if (sr.getDataSize() > 0) {
			sr.setPageScale(reader.readSingle());
		}
		r[0] = sr;

		return true;
	}

}
