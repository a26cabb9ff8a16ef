/*
 * Rewraps the record in slot 0 as a ShortProperty and makes no read call on the stream, so the
 * record carries no value from this step; the method always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.ShortProperty;

public class NoOpBlockFilter extends RecordParser {
	@Override
	public boolean parse(PropertyRecord[] record, SeekableStream stream) {
		ShortProperty property = new ShortProperty(record[0]);
		new BinaryReader2(stream);
		
		// No value to read

		record[0] = property;
		return true;
	}
}
