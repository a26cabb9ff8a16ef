/*
 * Reads a point-offset record: two unsigned 32-bit values, X then Y, go into an EmfPlusPointOffset
 * that replaces the record in slot zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusPointOffset;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class NumericAttributeHandler extends RecordReader {

	@Override
	public boolean read(EmfPlusRecord2[] r, SeekableStream s) {
		EmfPlusPointOffset o = new EmfPlusPointOffset(r[0]);
		final BinaryReader2 reader = new BinaryReader2(s);
		o.setX(reader.readUInt32());
		o.setY(reader.readUInt32());
		r[0] = o;

		return true;
	}

}
