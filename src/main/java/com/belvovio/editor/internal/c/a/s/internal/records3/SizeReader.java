/*
 * Reads two floats, width first and then height, into a size value.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class SizeReader extends RecordReader {
	@Override
	public SizedObject read(BinaryReader2 reader) {
		SizeF2 size = new SizeF2();
		size.setWidth(reader.readSingle());
		size.setHeight(reader.readSingle());
		return size;
	}
}
