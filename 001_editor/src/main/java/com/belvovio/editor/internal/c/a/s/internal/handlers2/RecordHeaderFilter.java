/*
 * Decodes a TextSettings record: four 16-bit header fields, a run of 16-bit character codes, glyph
 * positions as coordinate pairs and, when the record's index is 1, a trailing rectangle.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.binary.readers.ArrayReaders;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.TextSettings;
import com.belvovio.editor.internal.emfplus.read.CoordinatePairReader;
import com.belvovio.editor.internal.emfplus.read.RectangleReader;

public class RecordHeaderFilter extends RecordParser {
	@Override
	public boolean parse(PropertyRecord[] record, SeekableStream stream) {
		TextSettings textSettings = new TextSettings(record[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		textSettings.setStretch(reader.readInt16());
		textSettings.setSize(reader.readInt16());
		textSettings.setWeight(reader.readInt16());
		textSettings.setCount(reader.readInt16());
		// getStretch supplies the number of 16-bit codes to read, so the header fields must be set
		// before this call.
		textSettings.setCharCodes(ArrayReaders.readShortArray(textSettings.getStretch(), reader));
		// Bit 1 of the flags: the char codes also form the text
		if ((textSettings.getWeight() & 1) == 1) {
			textSettings.setText(ArrayReaders.shortsToString(textSettings.getCharCodes()));
		}

		// Bit 4 of the flags: a single glyph position is stored
		int numberOfGlyphs = 1;
		// With weight 5 both tested bits are set, so the codes become text and a single pair is
		// read. With weight 0 no text is set, and getStretch pairs are read.
		if ((textSettings.getWeight() & 4) != 4) {
			numberOfGlyphs = textSettings.getStretch();
		}

		textSettings.setGlyphs(CoordinatePairReader.readCoordinatePairs(numberOfGlyphs, reader));

		if (textSettings.getIndex() == 1) {
			textSettings.setColor(RectangleReader.readRectangle(reader));
		}

		record[0] = textSettings;
		return true;
	}
}
