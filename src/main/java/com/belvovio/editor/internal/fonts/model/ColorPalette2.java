/*
 * Reads a palette record made of a 16-bit version, a 16-bit entry count and that many 4-byte
 * colours, and returns the bytes consumed; e.g. 3 entries give 2 + 2 + 12 = 16.
 */
package com.belvovio.editor.internal.fonts.model;

import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

import java.awt.Color;

/**
 * Color-map structure used in some Windows metafiles
 */
public final class ColorPalette2 {
	int version;
	Color[] palette;

	public int readPalette(byte[] data, int offset) {
		int start = offset;
		version = BinaryReader2.readShort(data, offset);
		offset += 2;
		short num = BinaryReader2.readShort(data, offset);
		offset += 2;
		palette = new Color[num];
		for (int i = 0; i < num; i++,offset+=4)
			palette[i] = BinaryReader2.readColor(data, offset);
		return offset - start;
	}
}
