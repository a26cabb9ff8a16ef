/*
 * Rewraps the record in slot 0 as a PriorityRecord whose priority is one 16-bit integer read from
 * the stream. The new record replaces the old one in the array, and the method always returns
 * true.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PriorityRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

public class SingleValueFilter extends RecordParser {
	@Override
	public boolean parse(PropertyRecord[] record, SeekableStream stream) {
		PriorityRecord priority = new PriorityRecord(record[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		priority.setPriority(reader.readInt16());

		record[0] = priority;
		return true;
	}
}
