/*
 * Reads a ShapeSettings record whose total size is given by getCount(). It reads three 16-bit
 * fields, then a value from ColorReader, then a string read with the third field as its length
 * argument, and then whatever bytes remain.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.binary.readers.ArrayReaders;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.ShapeSettings;
import com.belvovio.editor.internal.emfplus.read.ColorReader;

public class SizedRecordFilter extends RecordParser {
	@Override
	public boolean parse(PropertyRecord[] record, SeekableStream stream) {
		ShapeSettings shapeSettings = new ShapeSettings(record[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		// The position is taken before the first read so that the bytes consumed so far can be
		// measured. For example, with getCount() of 40 and 22 bytes consumed, the last 18 bytes
		// are read as the remainder.
		final long streamOffset = stream.getPosition();
		shapeSettings.setWidth(reader.readInt16());
		shapeSettings.setHeight(reader.readInt16());
		shapeSettings.setDepth(reader.readInt16());
		shapeSettings.setData(ColorReader.readColor(reader));
		shapeSettings.setName(ArrayReaders.readString(shapeSettings.getDepth(), reader));
		// The rest of the record, after the bytes consumed above
		shapeSettings.setBytes(reader.readBytes(shapeSettings.getCount() - (int)(stream.getPosition() - streamOffset)));

		record[0] = shapeSettings;
		return true;
	}
}
