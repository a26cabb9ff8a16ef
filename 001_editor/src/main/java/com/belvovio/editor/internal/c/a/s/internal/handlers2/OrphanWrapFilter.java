/*
 * Turns the record in slot 0 into a ListProperty without touching the stream, so the stream
 * position stays as it was; the method always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.ListProperty;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

public class OrphanWrapFilter extends RecordParser {
	@Override
	public boolean parse(PropertyRecord[] record, SeekableStream stream) {
		// No value to read

		record[0] = new ListProperty(record[0]);
		return true;
	}
}
