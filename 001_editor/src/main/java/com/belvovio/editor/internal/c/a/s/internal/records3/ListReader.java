/*
 * Reads a 32-bit identifier, then a custom line cap parsed by ChoiceReader.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushReference;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CustomLineCap2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class ListReader extends RecordReader {
	@Override
	public SizedObject read(BinaryReader2 reader) {
		BrushReference record = new BrushReference();
		record.setId(reader.readUInt32());
		record.setTarget((CustomLineCap2) new ChoiceReader().read(reader));
		return record;
	}
}
