/*
 * Decodes a list of rectangles from the stream into an EntryList, which replaces the record in
 * slot 0 of the caller's array. The entry count comes from the incoming record. The record's flag
 * picks one byte per coordinate or one 32-bit integer per coordinate, so each rectangle takes 4 or
 * 16 bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.EntryList;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class ArrayElementFilter extends RecordParser {
	@Override
	public boolean parse(PropertyRecord[] record, SeekableStream stream) {
		EntryList entryList = new EntryList(record[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		// The array is sized from getEntryLength() before any bytes are read. With a length of 0
		// neither loop runs, and an empty array is stored.
		Rectangle2[] entries = (Rectangle2[])ArrayHelper2.toArray(ArrayHelper2.createArray(
				TypeHelper.getTypeInfo(Rectangle2.class), entryList.getEntryLength()));

		// Compressed entries store each coordinate in a single byte
		if (entryList.hasFlag()) {
			for (int i = 0; i < entries.length; i++) {
				entries[i].setX(TypeHelper.toInt(reader.readByte(), 6));
				entries[i].setY(TypeHelper.toInt(reader.readByte(), 6));
				entries[i].setWidth(TypeHelper.toInt(reader.readByte(), 6));
				entries[i].setHeight(TypeHelper.toInt(reader.readByte(), 6));
			}
		} else {
			// In the uncompressed form, X, Y, width and height are read in that order as 32-bit
			// integers, so for example 3 entries consume 48 bytes.
			for (int i = 0; i < entries.length; i++) {
				entries[i].setX(reader.readInt32());
				entries[i].setY(reader.readInt32());
				entries[i].setWidth(reader.readInt32());
				entries[i].setHeight(reader.readInt32());
			}
		}

		entryList.setEntries(entries);
		record[0] = entryList;
		return true;
	}
}
