package com.belvovio.editor.internal.c.a.pd.internal.textlayout8;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * Font metrics
 */
public class FontMetrics2 {
	private FontInfo2 font;
	private final float emScale;

	/**
	 * The font is dereferenced right away, so a null argument throws NullPointerException.
	 */
	public FontMetrics2(FontInfo2 font) {
		setFont(font);
		// Every scale method below divides by this value. A font with 2048 units per em gives
		// 2.048, and one with 1000 gives 1.0. A font reporting 0 units per em makes those float
		// quotients infinite or NaN before they are converted.
		this.emScale = font.getFont().getUnitsPerEm() / 1000.0f;
	}

	/**
	 * Gets font information for these metrics
	 * @return Information about the font.
	 */
	public FontInfo2 getFont() {
		return font;
	}

	private void setFont(FontInfo2 value) {
		this.font = value;
	}

	/**
	 * Gets the name of the font for these metrics; not provided here.
	 * @return Always {@code null}.
	 */
	public String getName() {
		return null;
	}

	/**
	 * Gets the glyph index for a character within the font.
	 * @param c The character to retrieve the metrics for.
	 * @return The glyph index representing the character corresponding to {@code c}.
	 */
	public char getGlyph(char c) {
		return getFont().getFont().getGlyphMap().getGlyph(c).getIndex();
	}

	/**
	 * Determines whether the font has a glyph for a specific character.
	 * @param c The character to retrieve the metrics for.
	 * @return <c>true</c> if the character is included in the font; otherwise, <c>false</c>.
	 */
	public boolean hasGlyph(char c) {
		// Absence is reported by findGlyph returning null. getGlyph is not used here.
		return (getFont().getFont().getGlyphMap().findGlyph(c) != null);
	}

	/**
	 * Scales the font size by a value relative to the em scale.
	 * @param value Value in font units.
	 * @return The scaled value as an integer.
	 */
	public int scaleAscent(int value) {
		// The scaled value is the size times the value over emScale. For example, size 12 and
		// value 1000 at emScale 2.048 give 5859.375 before conversion.
		return TypeHelper.toInt32(getFont().getFont().getSize() * value / emScale, 13);
	}

	/**
	 * Scales the font descent by a value relative to the em scale.
	 * @param value Value in font units.
	 * @return The scaled value as an integer.
	 */
	public int scaleDescent(int value) {
		return TypeHelper.toInt32(getFont().getFont().getDescent() * value / emScale, 13);
	}

	/**
	 * Scales three quarters of the rounded line height by a value relative to the em scale.
	 * @param value Value in font units.
	 * @return The scaled value as an integer.
	 */
	public int scaleUnderlinePosition(int value) {
		// The 0.75 literal makes the whole expression double before the division.
		return TypeHelper.toInt32(getFont().getFont().getLineHeightRounded() * value * 0.75 / emScale, 14);
	}

	/**
	 * Scales one and a half of the rounded maximum height by a value relative to the em scale.
	 * @param value Value in font units.
	 * @return The scaled value as an integer.
	 */
	public int scaleStrikeoutPosition(int value) {
		return TypeHelper.toInt32(getFont().getFont().getMaxHeightRounded() * value * 1.5 / emScale, 14);
	}

	/**
	 * Scales the negated ascent by a value relative to the em scale.
	 * @param value Value in font units.
	 * @return The scaled value as an integer.
	 */
	public int scaleNegativeDescent(int value) {
		// The ascent is negated first, so a positive ascent yields a negative result.
		return TypeHelper.toInt32(-getFont().getFont().getAscent() * value / emScale, 13);
	}

	/**
	 * Scales the line gap by a value relative to the em scale.
	 * @param value Value in font units.
	 * @return The scaled value as an integer.
	 */
	public int scaleLineGap(int value) {
		return TypeHelper.toInt32(getFont().getFont().getLineGap() * value / emScale, 13);
	}	

	/**
	 * Scales the advance width of a character's glyph relative to the em scale.
	 * @param c The character to get the advancement width for.
	 * @param value The font size to scale to.
	 * @return The scaled advance width as an integer.
	 */
	public int scaleGlyphAdvance(int c, int value) {
		// The cast to char keeps only the low 16 bits of c.
		return TypeHelper.toInt32(getFont().getFont().getGlyphMap().getGlyph((char)c).getAdvanceWidth() * value / emScale, 13);
	}

	/**
	 * Gets a value indicating whether the font uses the legacy font.
	 * @return Always <c>false</c>.
	 */
	public boolean isLegacy() {
		return false;
	}

	/**
	 * Gets the kerning pairs of the font; none are provided here.
	 * @return Always {@code null}.
	 */
	public Dictionary2<Integer, Dictionary2<Integer, Integer>> getKerningPairs() {
		return null;
	}
}
