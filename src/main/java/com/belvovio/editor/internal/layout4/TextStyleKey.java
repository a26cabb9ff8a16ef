/*
 * Serves as a value key for a text style. Equality and hashing cover the horizontal flag, font
 * size, bold, both names, underline, strikeout and the mutable marked flag. The hash multiplies
 * the running value by 397 and XORs in each field in turn, with null names contributing 0.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TextStyleKey
{
	final boolean getMarked() {
		return this.marked;
	}

	final void setMarked(boolean marked) {
		// marked takes part in both equals and hashCode, so changing it while the key sits in a
		// hash-based collection makes that entry unreachable under its new hash.
		this.marked = marked;
	}

	TextStyleKey(int orientation, int fontSize, String fontName, String familyName, boolean isBold, boolean isItalic, boolean isUnderline, boolean isStrikeout) {
		// Only the orientation value 12803 sets isHorizontal; any other value gives false.
		this.isHorizontal = orientation == 12803;
		this.fontSize = fontSize;
		this.fontName = fontName;
		this.familyName = familyName;
		this.isBold = isBold;
		this.isItalic = isItalic;
		this.isUnderline = isUnderline;
		this.isStrikeout = isStrikeout;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if (!(obj instanceof TextStyleKey)) {
			return false;
		} else if (this == obj) {
			return true;
		} else {
			TextStyleKey other;
			return this.isHorizontal == (other = (TextStyleKey)obj).isHorizontal && this.fontSize == other.fontSize && this.isBold == other.isBold && StringFormatter.equalsNullSafe(other.fontName, this.fontName) && StringFormatter.equalsNullSafe(other.familyName, this.familyName) && this.isUnderline == other.isUnderline && this.isStrikeout == other.isStrikeout && this.marked == other.marked;
		}
	}

	@Override
	public final int hashCode() {
		return (((((((HashUtil.hashBoolean(this.isHorizontal) * 397 ^ this.fontSize) * 397 ^ HashUtil.hashBoolean(this.isBold)) * 397 ^ (this.fontName != null ? this.fontName.hashCode() : 0)) * 397 ^ (this.familyName != null ? this.familyName.hashCode() : 0)) * 397 ^ HashUtil.hashBoolean(this.isUnderline)) * 397 ^ HashUtil.hashBoolean(this.isStrikeout)) * 397) ^ HashUtil.hashBoolean(this.marked);
	}

	boolean isHorizontal;
	int fontSize;
	boolean isBold;
	boolean isItalic;
	String fontName;
	String familyName;
	boolean isUnderline;
	boolean isStrikeout;
	private boolean marked;
}
