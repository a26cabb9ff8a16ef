/*
 * Rewraps the record in slot 0 as a WidthProperty whose width is one float read from the stream,
 * and no other value is read. The replaced record goes back into the array, and the method always
 * returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.WidthProperty;

public class MarkerFilter extends RecordParser {
	@Override
	public boolean parse(PropertyRecord[] record, SeekableStream stream) {
		WidthProperty property = new WidthProperty(record[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		property.setWidth(reader.readFloat());

		record[0] = property;
		return true;
	}
}
