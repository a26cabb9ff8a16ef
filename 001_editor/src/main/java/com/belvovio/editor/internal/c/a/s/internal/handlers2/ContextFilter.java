/*
 * Rewraps the record in slot 0 as an AnchoredRecord whose anchor is a rectangle that
 * RectangleReader decodes from the current stream position. The array slot is the output: the
 * caller reads the replaced record from it, and the method always reports success.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.AnchoredRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.emfplus.read.RectangleReader;

public class ContextFilter extends RecordParser {
	@Override
	public boolean parse(PropertyRecord[] record, SeekableStream stream) {
		AnchoredRecord anchoredRecord = new AnchoredRecord(record[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		anchoredRecord.setAnchor(RectangleReader.readRectangle(reader));

		record[0] = anchoredRecord;
		return true;
	}
}
