/*
 * Parses the OS/2 table by reading its fields in table order from an endian reader, so the reads
 * must stay in this sequence. The low 16 bits of version decide how many optional fields are
 * present. Fields that a version lacks keep their default zero or null. getStyleFlags moves
 * selectionFlags bits into the style-flag layout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;

/**
 * Font OS/2 table with the vertical metrics and style information of a
 * font.
 * 
 * 
 */
class FontOs2Table {
	/**
	 * Get font style bit mask.
	 * 
	 * @return Font style flags.
	 */
	final int getStyleFlags() {
		int result = 0;
		// Bits are moved, not copied: italic goes to 2, underscore to 4, strikeout to 8 and bold
		// to 1. For example, selectionFlags 0x21 gives 3.
		result |= (selectionFlags & 0xFFFF & 0x1) != 0 // FSSELECTION_ITALIC
				? 2 : 0;
		result |= (selectionFlags & 0xFFFF & 0x2) != 0 // FSSELECTION_UNDERSCORE
				? 4 : 0;
		result |= (selectionFlags & 0xFFFF & 0x10) != 0 // FSSELECTION_STRIKEOUT
				? 8 : 0;
		result |= (selectionFlags & 0xFFFF & 0x20) != 0 // FSSELECTION_BOLD
				? 1 : 0;

		return result;
	}

	int version;

	short xAvgCharWidth;

	int usWeightClass;

	int usWidthClass;

	int fsType;

	short subscriptXSize;

	short subscriptYSize;

	short subscriptXOffset;

	short subscriptYOffset;

	short superscriptXSize;

	short superscriptYSize;

	short superscriptXOffset;

	short superscriptYOffset;

	short strikeoutSize;

	short strikeoutPosition;

	short familyClass;

	byte[] panose;

	long unicodeRange1;

	long unicodeRange2; // version 1 and later

	long unicodeRange3; // version 1 and later

	long unicodeRange4; // version 1 and later

	byte[] vendorId;

	int selectionFlags;

	int firstCharIndex;

	int lastCharIndex;

	short typoAscender;

	short typoDescender;

	short typoLineGap;

	int winAscent;

	int winDescent;

	// version 1 and 2

	long codePageRange1;

	long codePageRange2;

	// version 2

	short sxHeight;

	short sCapHeight;

	int defaultChar;

	int breakChar;

	int maxContext;

	/**
	 * Initializes a new instance of the FontOs2Table class.
	 */
	FontOs2Table(EndianReader reader) {
		version = reader.readIntRaw();
		xAvgCharWidth = reader.readShort();
		usWeightClass = reader.readIntRaw();
		usWidthClass = reader.readIntRaw();
		fsType = reader.readIntRaw();
		subscriptXSize = reader.readShort();
		subscriptYSize = reader.readShort();
		subscriptXOffset = reader.readShort();
		subscriptYOffset = reader.readShort();
		superscriptXSize = reader.readShort();
		superscriptYSize = reader.readShort();
		superscriptXOffset = reader.readShort();
		superscriptYOffset = reader.readShort();
		strikeoutSize = reader.readShort();
		strikeoutPosition = reader.readShort();
		familyClass = reader.readShort();
		panose = reader.readBytes(10);
		unicodeRange1 = reader.readLong();
		
		// The three extra unicode ranges are present only from version 1 on. Skipping them for
		// version 0 keeps vendorId and the later reads aligned.
		if (((int) version & 0xFFFF) > 0) {
			unicodeRange2 = reader.readLong();
			unicodeRange3 = reader.readLong();
			unicodeRange4 = reader.readLong();
		}
		
		vendorId = reader.readBytes(4);
		selectionFlags = reader.readIntRaw();
		firstCharIndex = reader.readIntRaw();
		lastCharIndex = reader.readIntRaw();

		// version 0
		typoAscender = reader.readShort();
		typoDescender = reader.readShort();
		typoLineGap = reader.readShort();
		winAscent = reader.readIntRaw();
		winDescent = reader.readIntRaw();
		
		// Version 0 ends after winDescent, version 1 after codePageRange2, and version 2 or higher
		// reads the five trailing fields. For example, version 1 reads both code page ranges and
		// then returns, leaving sxHeight and sCapHeight at 0.
		if (((int) version & 0xFFFF) <= 0)
			return;

		// version 1
		codePageRange1 = reader.readLong();
		codePageRange2 = reader.readLong();
		
		if (((int) version & 0xFFFF) <= 1)
			return;

		// version 2
		sxHeight = reader.readShort();
		sCapHeight = reader.readShort();
		defaultChar = reader.readIntRaw();
		breakChar = reader.readIntRaw();
		maxContext = reader.readIntRaw();
	}
}
