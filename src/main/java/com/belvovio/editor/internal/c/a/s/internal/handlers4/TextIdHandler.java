/*
 * Reads one signed 32-bit value and stores it through setBrushId on an
 * EmfPlusSetInterpolationMode2 built from the incoming record, which then replaces slot zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusSetInterpolationMode2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class TextIdHandler extends RecordReader {

	@Override
	public boolean read(EmfPlusRecord2[] r, SeekableStream s) {
		EmfPlusSetInterpolationMode2 csr = new EmfPlusSetInterpolationMode2(r[0]);
		final BinaryReader2 reader = new BinaryReader2(s);
		csr.setBrushId(reader.readInt32());
		r[0] = csr;

		return true;
	}

}
