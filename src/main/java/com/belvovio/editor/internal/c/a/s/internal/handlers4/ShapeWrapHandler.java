/*
 * Reads one unsigned 32-bit stack index, stores it in a StackIndexRecord2 built from the incoming
 * record, and puts that record back in slot zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.StackIndexRecord2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class ShapeWrapHandler extends RecordReader {

	@Override
	public boolean read(EmfPlusRecord2[] r, SeekableStream s) {
		StackIndexRecord2 si = new StackIndexRecord2(r[0]);
		final BinaryReader2 reader = new BinaryReader2(s);
		si.setStackIndex(reader.readUInt32());
		r[0] = si;
		return true;
	}

}
