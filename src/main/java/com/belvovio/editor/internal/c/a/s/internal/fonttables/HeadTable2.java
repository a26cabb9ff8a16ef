/*
 * Reads the fixed-layout head table field by field from the reader's current position. It rejects
 * a version other than 0x00010000 or a wrong magic number, and exposes a style bitmask built from
 * macStyle.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.text2.FontReader;

public class HeadTable2 {
	public HeadTable2(FontReader reader)
	{
		version = reader.readUInt32();
		if ((version & 0xffffffffL) != 0x00010000L) {
			throw new NotSupportedException("Unsupported font head version.");
		}
		fontRevision = reader.readUInt32();
		checkSumAdjustment = reader.readUInt32();
		magicNumber = reader.readUInt32();
		if ((magicNumber & 0xffffffffL) != 0x5F0F3CF5L) {
			throw new NotSupportedException("Unsupported font head magic number.");
		}
		flags = reader.readUInt16();
		unitsPerEm = reader.readUInt16();
		// These four 32-bit reads skip 16 bytes that are not kept, so the fields that follow line
		// up with their on-disk order.
		reader.readInt32();
		reader.readInt32();
		reader.readInt32();
		reader.readInt32();
		xMin = reader.readInt16();
		yMin = reader.readInt16();
		xMax = reader.readInt16();
		yMax = reader.readInt16();
		macStyle = reader.readUInt16();
		lowestRecPPEM = reader.readUInt16();
		fontDirectionHint = reader.readInt16();
		indexToLocFormat = reader.readInt16();
		glyphDataFormat = reader.readInt16();
	}

	public final int getStyleFlags()
	{
		// Keeps only the low three bits of macStyle; for example, macStyle 0x0005 gives 5 and
		// 0x0040 gives 0.
		int style = 0;
		style |= ((macStyle & 0xFFFF) & 1) != 0 ? 1 : 0;
		style |= (((macStyle & 0xFFFF) & 2) != 0 ? 2 : 0);
		style |= ((macStyle & 0xFFFF) & 4) != 0 ? 4 : 0;
		return style;
	}

	public long version;
	public long fontRevision;
	public long checkSumAdjustment;
	public long magicNumber;
	public int flags;
	public int unitsPerEm;
	public short xMin;
	public short yMin;
	public short xMax;
	public short yMax;
	public int macStyle;
	public int lowestRecPPEM;
	public short fontDirectionHint;
	public short indexToLocFormat;
	public short glyphDataFormat;
}
