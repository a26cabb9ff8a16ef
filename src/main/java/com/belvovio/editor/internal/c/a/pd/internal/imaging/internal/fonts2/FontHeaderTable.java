/*
 * Reads a font header table field by field from an endian reader, rejects an unsupported version
 * or magic number, and keeps the values in package-visible fields. getStyleFlags turns macStyle
 * into style flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;

/**
 * Font header table entry has information of mainly bounding box of glyphs.
 * 
 */
class FontHeaderTable
{
	FontHeaderTable(EndianReader reader) {
		version = reader.readLong();
        // Only the low 32 bits are compared. A mismatch here or at the magic number throws before
        // any later field is read.
        if ((version & 0xFFFFFFFFL) != 0x00010000L)
        	throw new NotSupportedException("Unsupported font head version.");
		
		fontRevision = reader.readLong();
		checkSumAdjustment = reader.readLong();
		magicNumber = reader.readLong();
        if ((magicNumber & 0xFFFFFFFFL) != 0x5F0F3CF5L)
        	throw new NotSupportedException("Unsupported font head magic number.");
		
		flags = reader.readIntRaw();
		unitsPerEm = reader.readIntRaw();
		// These four reads consume the created and modified values only to move the reader on to
		// xMin.
		reader.readInt(); // __created
		reader.readInt(); 
		reader.readInt(); // __modified
		reader.readInt(); 
		xMin = reader.readShort();
		yMin = reader.readShort();
		xMax = reader.readShort();
		yMax = reader.readShort();
		macStyle = reader.readIntRaw();
		lowestRecPpem = reader.readIntRaw();
		fontDirectionHint = reader.readShort();
		indexToLocFormat = reader.readShort();
		glyphDataFormat = reader.readShort();
	}

	long version;

	long fontRevision;

	long checkSumAdjustment;

	long magicNumber;

	int flags;

	int unitsPerEm;

	// created and modified dates are skipped

	short xMin;

	short yMin;

	short xMax;

	short yMax;

	int macStyle;

	int lowestRecPpem;

	short fontDirectionHint;

	short indexToLocFormat;

	short glyphDataFormat;

	/**
	 * Get font style bit mask.
	 * 
	 * @return Font style flags.
	 */
	final int getStyleFlags()
    {
        // Each of the three low macStyle bits is copied to the same bit of the result, so macStyle
        // 0x0005 gives 5. Higher bits are dropped.
        int result = 0;
        result |= (macStyle & 0xFFFF & 0x1) != 0 ? 1 : 0;
        result |= (macStyle & 0xFFFF & 0x2) != 0 ? 2 : 0;
        result |= (macStyle & 0xFFFF & 0x4) != 0 ? 4
        		: 0;
        return result;
    }
}
