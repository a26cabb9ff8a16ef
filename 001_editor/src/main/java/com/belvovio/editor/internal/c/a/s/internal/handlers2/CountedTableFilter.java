/*
 * Rewraps the record in slot 0 as a TransformByte and fills its transform with the value
 * ColorReader decodes from the stream. Nothing else is read, so the stream moves on only by what
 * ColorReader consumes; the wrapped record replaces the original in the array, and true is
 * returned.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.TransformByte;
import com.belvovio.editor.internal.emfplus.read.ColorReader;

public class CountedTableFilter extends RecordParser {
	@Override
	public boolean parse(PropertyRecord[] record, SeekableStream stream) {
		TransformByte transformByte = new TransformByte(record[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		transformByte.setTransform(ColorReader.readColor(reader));

		record[0] = transformByte;
		return true;
	}
}
