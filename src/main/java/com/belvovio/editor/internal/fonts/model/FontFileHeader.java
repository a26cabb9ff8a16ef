/*
 * Reads an extended font record: a LogFont followed by fixed-width UTF-16 name fields. readString
 * decodes a given number of 2-byte chars and cuts the result at the first NUL, keeping every char
 * when there is none. readHeader picks one of two layouts by how many bytes remain from the start
 * offset. At most 320 gives full name, style name, metrics and a 10-byte PANOSE array; more gives
 * full, style and short names. It returns the bytes consumed.
 */
package com.belvovio.editor.internal.fonts.model;

import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

/*
 * Extended font description: a LOGFONT followed by the full name, the style name and further fields
 */
public final class FontFileHeader {

	// Font descriptor
	LogFont descriptor;
	String faceName;
	String styleName;
	String shortName;
	int flags;
	int weight;
	int ascender;
	int descender;
	int lineGap;
	byte[] panose;

	private String readString(byte[] data, int offset, int size) {
		char[] chars = new char[size];
		for (int i = 0; i < size; i++,offset+=2)
			chars[i] = BinaryReader2.readChar(data, offset);
		// Find first null char
		int j;
		for (j = 0; j < size && chars[j] != 0; j++) {}
		if (j < size) {
			char[] cleanChars = new char[j];
			for (int i = 0; i < j; i++) cleanChars[i] = chars[i];
			return new String(cleanChars);
		} else
			return new String(chars);
	}

	public int readHeader(byte[] data, int offset) {
		int start = offset;
		descriptor = new LogFont();
		offset += descriptor.readLogFont(data, offset);
		panose = new byte[10];
		if ((data.length - start) <= 320) {
			// A 64-char name occupies 128 bytes, hence the offset step; the 32-char style name
			// likewise takes 64.
			faceName = readString(data, offset, 64);
			offset += 128;
			styleName = readString(data, offset, 32);
			offset += 64;
			flags = BinaryReader2.readInt(data, offset);
			offset += 4;
			weight = BinaryReader2.readInt(data, offset);
			offset += 4;
			ascender = BinaryReader2.readInt(data, offset);
			offset += 8;
			descender = BinaryReader2.readInt(data, offset);
			offset += 4;
			lineGap = BinaryReader2.readInt(data, offset);
			offset += 4;
			for (int i = 0; i < 10; i++) panose[i] = data[offset++];
			offset += 2;
		} else {
			faceName = readString(data, offset, 64);
			offset += 128;
			styleName = readString(data, offset, 32);
			offset += 64;
			shortName = readString(data, offset, 32);
			offset += 64;
		}
		return offset - start;
	}
}
