/*
 * Rewraps the record in slot 0 as a Weight and sets its weight from the integer that
 * PrimitiveReader.readInt decodes from the stream. No other data is read, the replaced record goes
 * back into the array, and the method always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.Weight;
import com.belvovio.editor.internal.emfplus.read.PrimitiveReader;

public class StreamVersionFilter extends RecordParser {
	@Override
	public boolean parse(PropertyRecord[] record, SeekableStream stream) {
		Weight weight = new Weight(record[0]);
		weight.setWeight(PrimitiveReader.readInt(new BinaryReader2(stream)));
		record[0] = weight;
		return true;
	}
}
