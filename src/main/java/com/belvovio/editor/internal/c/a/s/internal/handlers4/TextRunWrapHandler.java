/*
 * Reads one unsigned 32-bit pen id into a SetPenIdRecord built from the incoming record, then
 * stores that record back in slot zero of the array.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.SetPenIdRecord;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class TextRunWrapHandler extends RecordReader {

	@Override
	public boolean read(EmfPlusRecord2[] r, SeekableStream s) {
		SetPenIdRecord sr = new SetPenIdRecord(r[0]);
		final BinaryReader2 reader = new BinaryReader2(s);
		sr.setPenId(reader.readUInt32());

		r[0] = sr;
		return true;
	}

}
