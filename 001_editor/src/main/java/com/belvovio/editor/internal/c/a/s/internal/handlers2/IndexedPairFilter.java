/*
 * Builds a CornerShape from a 16-bit count followed by two floats, width and height, then reads
 * the corners in one of two layouts.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.CornerShape;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.emfplus.read.ColorReader;
import com.belvovio.editor.internal.emfplus.read.ColorTableReader;

public class IndexedPairFilter extends RecordParser {
	@Override
	public boolean parse(PropertyRecord[] record, SeekableStream stream) {
		CornerShape cornerShape = new CornerShape(record[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		cornerShape.setCount(reader.readInt16());
		cornerShape.setWidth(reader.readFloat());
		cornerShape.setHeight(reader.readFloat());

		// isRound is checked only after the three fixed fields are read. When it holds, the
		// corners come from ColorTableReader.readBounds; otherwise they come from
		// ColorReader.readColor, so the number of bytes consumed differs between the two cases.
		if (cornerShape.isRound()) {
			cornerShape.setCorners(ColorTableReader.readBounds(reader));
		} else {
			cornerShape.setCorners(ColorReader.readColor(reader));
		}

		record[0] = cornerShape;
		return true;
	}
}
