/*
 * Holds what is known about one character code used by a font. It stores the code and a second
 * number that CmapVisitor fills with the cmap glyph index, or 0. It also keeps the single Unicode
 * character, the full Unicode code list from the ToUnicode map, and a glyph key and mapped flag
 * that later stages set. Equality compares the code list, code, offset and char code, and
 * CmapVisitor's duplicate check for large codes relies on it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.LongFormatter;

public class GlyphRecord {
	private final long code;
	private final long offset;
	private char charCode;
	private final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Integer> codes;
	private com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey glyph;
	private final com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost fontRef;
	private boolean mapped = false;

	public GlyphRecord(long code, long offset, char charCode,
			com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Integer> codes,
			com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost fontRef) {
		this.code = code;
		this.offset = offset;
		this.charCode = charCode;
		this.codes = codes;
		this.fontRef = fontRef;
	}

	public long getCode() {
		return code;
	}

	public long getOffset() {
		return offset;
	}

	public char getCharCode() {
		return charCode;
	}

	/**
	 * Builds an array from the code list on each call.
	 */
	public Integer[] getCodes() {
		return codes.toArray(new Integer[0]);
	}

	public final void setCharCode(char value) {
		charCode = value;
	}

	public com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey getGlyph() {
		return glyph;
	}

	public void setGlyph(
			com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey value) {
		glyph = value;
	}

	public boolean isMapped() {
		return mapped;
	}

	public void setMapped(boolean value) {
		mapped = value;
	}

	public com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost getFontRef() {
		return fontRef;
	}

	@Override
	public boolean equals(Object obj) {
		GlyphRecord other = TypeHelper.tryCast(obj, GlyphRecord.class);
		if (other == null) {
			return false;
		}

		if (other.codes.size() != codes.size()) {
			return false;
		}

		if (!codes.equals(other.codes)) {
			return false;
		}

		// Code and offset are compared through TypeHelper.toBits; the glyph, mapped flag and font
		// are not part of equality.
		return TypeHelper.toBits(Long.valueOf(code), 10) == TypeHelper.toBits(Long.valueOf(other.code), 10)
				&& TypeHelper.toBits(Long.valueOf(offset), 10) == TypeHelper.toBits(
						Long.valueOf(other.offset), 10) && charCode == other.charCode;
	}

	@Override
	public int hashCode() {
		// Hashes only code, which equals also compares, so records with the same code but
		// different offsets or code lists share a hash.
		return LongFormatter.hash(code);
	}
}
