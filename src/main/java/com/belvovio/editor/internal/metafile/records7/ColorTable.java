/*
 * Parses a color table from bytes: a 2-byte version, a 2-byte count, then that many 4-byte colors.
 * It returns the number of bytes consumed.
 */
package com.belvovio.editor.internal.metafile.records7;

import com.belvovio.editor.internal.codec3.ByteUtils;

import java.awt.Color;

public final class ColorTable
{
	int version;
	Color[] colors;

	public int readColorTable(byte[] bytes, int offset)
	{
		int baseAddress = offset;
		this.version = ByteUtils.readShort(bytes, offset);
		offset += 2;
		int count = ByteUtils.readShort(bytes, offset);
		offset += 2;
		// Rejects a negative count, or one whose colors would run past the end of the array. The
		// product is taken in long so a large count cannot overflow. For example, count 3 at
		// offset 10 needs 12 bytes, so the array must be at least 22 long.
		if (count < 0 || (long)count * 4 > (long)bytes.length - offset)
			throw new IllegalArgumentException("Error reading color table");
		this.colors = new Color[count];
		for (int i = 0; i < count; i++)
		{
			this.colors[i] = ByteUtils.readColor(bytes, offset);
			offset += 4;
		}
		// For example, 3 colors give 4 + 12 = 16 bytes consumed.
		return offset - baseAddress;
	}
}
