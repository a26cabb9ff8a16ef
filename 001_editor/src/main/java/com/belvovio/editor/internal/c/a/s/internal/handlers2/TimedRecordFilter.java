/*
 * Reads an Indexed record: a float ratio, then three 16-bit fields for index, count and level,
 * then a target array whose layout depends on isEnabled.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.Indexed;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.emfplus.read.CoordinatePairReader;
import com.belvovio.editor.internal.emfplus.read.EntryArrayReader;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class TimedRecordFilter extends RecordParser {
	@Override
	public boolean parse(PropertyRecord[] record, SeekableStream stream) {
		Indexed indexed = new Indexed(record[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		indexed.setRatio(reader.readFloat());
		indexed.setIndex(reader.readInt16());
		indexed.setCount(reader.readInt16());
		indexed.setLevel(reader.readInt16());

		// getLevel is passed to both readers as their first argument, so level must be read before
		// this branch. The enabled case reads entries and the other case reads coordinate pairs;
		// either result is wrapped with ArrayHelper2.toArray before it is stored.
		if (indexed.isEnabled()) {
			indexed.setTarget(ArrayHelper2.toArray((Object) EntryArrayReader.readEntries(indexed.getLevel(), reader)));
		} else {
			indexed.setTarget(ArrayHelper2.toArray((Object) CoordinatePairReader.readCoordinatePairs(indexed.getLevel(), reader)));
		}

		record[0] = indexed;
		return true;
	}
}
