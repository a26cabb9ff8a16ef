/*
 * Reads a count followed by two float arrays of that length, positions first and then blend
 * factors. Before any array is allocated, the count is checked against the bytes left in the
 * stream.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BlendRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;

public class ColorPairReader extends RecordReader {
	@Override
	public SizedObject read(BinaryReader2 reader) {
		BlendRecord record = new BlendRecord();
		record.setCount(reader.readUInt32());
		// Each entry holds a position and a blend factor, four bytes each
		long count = record.getCount();
		long remaining = reader.getBaseStream().getLength() - reader.getBaseStream().getPosition();
		// Dividing by eight allows for both arrays: with 40 bytes left, at most 5 entries pass.
		if (count < 0 || count > remaining / 8)
			throw new WmfStructureException("Blend count exceeds the available data");
		// The arrays are stored one after the other, not interleaved, so every position precedes
		// the first blend factor.
		record.setPositions(PrimitiveArrayReader.readFloatArray(record.getCount(), reader));
		record.setBlendFactors(PrimitiveArrayReader.readFloatArray(record.getCount(), reader));
		return record;
	}
}
