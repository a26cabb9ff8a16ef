package com.belvovio.editor.internal.c.a.pd.internal.textlayout8;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Text measurer class
 */
public class TextMeasurer2 {
	private FontMetrics2 fontMetrics;
	private final int runStart;
	private final int runLength;
	/**
	 * Widths are keyed by char and never cleared. They stay valid because fontMetrics is only set
	 * in the constructor and runStart is final.
	 */
	private final Dictionary2<Character, Integer> widthCache;

	public TextMeasurer2(FontMetrics2 fontMetrics, int runStart, int runLength) {
		setFontMetrics(fontMetrics);
		this.runStart = runStart;
		this.runLength = runLength;
		widthCache = new Dictionary2<Character, Integer>();
	}

	/**
	 * Gets the font metrics for the current font.
	 * @return Font metrics.
	 */
	public FontMetrics2 getFontMetrics() {
		return fontMetrics;
	}

	private void setFontMetrics(FontMetrics2 value) {
		fontMetrics = value;
	}

	/**
	 * Gets the information about the font of this measurer.
	 * @return The font information.
	 */
	public FontInfo2 getFont() {
		return getFontMetrics().getFont();
	}

	/**
	 * Gets the scaled ascent of the font.
	 * @return The ascent.
	 */
	public int getAscent() {
		// All metric getters pass runStart as the value and then integer-divide by 1000,
		// truncating toward zero. A scaled result of 5859 becomes 5.
		return getFontMetrics().scaleAscent(runStart) / 1000;
	}

	/**
	 * Gets the scaled descent of the font.
	 * @return The descent.
	 */
	public int getDescent() {
		return getFontMetrics().scaleDescent(runStart) / 1000;
	}

	/**
	 * Gets the scaled negated ascent of the font.
	 * @return The negated ascent.
	 */
	public int getLineGap() {
		return getFontMetrics().scaleNegativeDescent(runStart) / 1000;
	}

	/**
	 * Gets the scaled strikeout position of the font.
	 * @return The strikeout position.
	 */
	public int getCapHeight() {
		return getFontMetrics().scaleStrikeoutPosition(runStart) / 1000;
	}

	/**
	 * Gets the scaled underline position of the font.
	 * @return The underline position.
	 */
	public int getXHeight() {
		return getFontMetrics().scaleUnderlinePosition(runStart) / 1000;
	}

	/**
	 * Gets the size all metrics of this measurer are scaled to.
	 * @return The scale size.
	 */
	public int getRunStart() {
		return runStart;
	}

	/**
	 * Gets the run length given at construction.
	 * @return The run length.
	 */
	public int getRunLength() {
		return runLength;
	}

	/**
	 * Gets the scaled line gap of the font.
	 * @return The line gap.
	 */
	public int getUnitsPerEm() {
		return getFontMetrics().scaleLineGap(runStart) / 1000;
	}

	/**
	 * Gets whether the font metrics are legacy metrics.
	 * @return <c>true</c> if the metrics are legacy; otherwise, <c>false</c>.
	 */
	public boolean isBold() {
		return getFontMetrics().isLegacy();
	}

	/**
	 * Gets the horizontal adjustment to be added to the width of the current character based on the character to be rendered
	 * next.
	 * @param current Current character.
	 * @param next Next character.
	 * @return The horizontal kerning adjustment.
	 */
	public int getKerningAdjustment(char current, char next) {
		// With non-legacy metrics, getKerningTable returns an empty table, so this method yields
		// 0.
		Dictionary2<Integer, Integer> map = getKerningTable().get_Item((int)current);
		if ((map != null) && map.containsKey((int)next))
		{
			// This uses integer arithmetic. An adjustment of -80 at runStart 12 gives -960 / 1000,
			// which is 0.
			return (map.get_Item((int)next) * getRunStart() / 1000);
		}
		return 0;
	}

	/**
	 * Gets the horizontal adjustment to be added to the width of the current character based on the character to be rendered
	 * next; code points outside the basic plane or in the surrogate range get none.
	 * @param current Current character.
	 * @param next Next character.
	 * @return The horizontal kerning adjustment.
	 */
	public int getKerningAdjustment(int current, int next) {
		// Code points above 65536, and those from 55296 to 57344 inclusive, are rejected before
		// narrowing to char.
		if ((current > 65536) || (current >= 55296 && current <= 57344) || 
			(next > 65536) || (next >= 55296 && next <= 57344)) {
			return 0;
		}

		return getKerningAdjustment((char)current, (char)next);
	}

	/**
	 * Gets the scaled advancement width for the specified glyph.
	 * @param c The character whose advancement width should be retrieved.
	 * @return The width to advance after rendering the character.
	 */
	public int getScaledWidth(int c) {
		// Float division keeps the fraction until conversion, so 5859 becomes 5.859.
		return TypeHelper.toInt32(getFontMetrics().scaleGlyphAdvance(c, runStart) / 1000.0f, 13);
	}

	/**
	 * Gets the glyph index for a character within the font.
	 * @param c The character to retrieve the metrics for.
	 * @return The glyph index representing the character corresponding to c.
	 */
	public char getGlyphIndex(char c) {
		return getFontMetrics().getGlyph(c);
	}

	/**
	 * Determines whether the font has a glyph for a specific character.
	 * @param c The character to retrieve the metrics for.
	 * @return <c>true</c> if the character is included in the font; otherwise, <c>false</c>.
	 */
	public boolean hasGlyph(char c) {
		return getFontMetrics().hasGlyph(c);
	}

	@Override
	public String toString() {
		// The output holds only runStart in braces, for example "{12}".
		ManagedStringBuilder sb = new ManagedStringBuilder();
		sb.append('{');
		sb.append(runStart);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Gets the suggested advancement width after rendering a specific character.
	 * @param c The character whose advancement width should be retrieved.
	 * @return The width to advance after rendering the character.
	 */
	public int getCharWidth(char c) {
		// The one-element array acts as an out parameter for tryGetValue.
		Integer[] width = {0};
		if (widthCache.tryGetValue(c, width))
		{
			return width[0];
		}

		width[0] = 0;
		// Line feed, carriage return, tab and no-break space take the width of a space. The
		// recursive call also caches the space width.
		if ((c == '\n') || (c == '\r') || (c == '\t') || (c == (char)0x0A0))
		{
			width[0] = getCharWidth((char)0x0020);
		}
		else if ((c >= 0x202A) && (c <= 0x202E))
		{
			// Left-to-right embedding
			// Right-to-left embedding
			// Pop directional formatting
			// Left-to-right override
			// Right-to-left override
			width[0] = 0;
		}
		else
		{
			// -1 marks a missing glyph. A present glyph whose scaled width is 0 or less also falls
			// through to the fallback below.
			width[0] = (hasGlyph(c) ? getScaledWidth((char)getGlyphIndex(c)) : -1);
			if ((width[0] <= 0))
			{
				// If a character wasn't found, use common sizes for known spaces
				int em = getRunStart();
				int en = em / 2;
				// The fallback widths are integer fractions of runStart. At 12 they come to en 6,
				// third 4, quarter 3, fifth 2, sixth 2 and tenth 1.
				if (c == ' ')
				{
					// 0020 space (one em)
					width[0] = em;
				}
				else if (c == (char)0x2000)
				{
					// 2000 en quad (en)
					width[0] = en;
				}
				else if (c == (char)0x2001)
				{
					// 2001 em quad (em)
					width[0] = em;
				}
				else if (c == (char)0x2002)
				{
					// 2002 en space (half em)
					width[0] = em / 2;
				}
				else if (c == (char)0x2003)
				{
					// 2003 em space (one em)
					width[0] = getRunStart();
				}
				else if (c == (char)0x2004)
				{
					// 2004 third-em space (one third em)
					width[0] = em / 3;
				}
				else if (c == (char)0x2005)
				{
					// 2005 quarter-em space (one quarter em)
					width[0] = em / 4;
				}
				else if (c == (char)0x2006)
				{
					// 2006 sixth-em space (one sixth em)
					width[0] = em / 6;
				}
				else if (c == (char)0x2007)
				{
					// 2007 figure space (width of '0')
					width[0] = getCharWidth((char)0x0030);
				}
				else if (c == (char)0x2008)
				{
					// 2008 punctuation space (the width of a period)
					width[0] = getCharWidth((char)0x002E);
				}
				else if (c == (char)0x2009)
				{
					// 2009 thin space (one fifth em)
					width[0] = em / 5;
				}
				else if (c == (char)0x200A)
				{
					// 200A hair space (one tenth em)
					width[0] = em / 10;
				}
				else if (c == (char)0x200B)
				{
					// 200B zero-width space (no width)
					width[0] = 0;
				}
				else if (c == (char)0x202F)
				{
					// 202F narrow no-break space (half the width of a space)
					width[0] = getCharWidth((char)0x0020) / 2;
				}
				else if (c == (char)0x2060)
				{
					// 2060 word-joiner (no width)
					width[0] = 0;
				}
				else if (c == (char)0x3000)
				{
					// 3000 ideographic space (twice the width of a space)
					width[0] = getCharWidth((char)0x0020) * 2;
				}
				else if (c == (char)0xFEFF)
				{
					// FEFF zero-width no-break space (no width)
					width[0] = 0;
				}
				else
				{
					// Otherwise fall back to the glyph's own scaled width
					width[0] = getScaledWidth((char)getGlyphIndex(c));
				}
			}
		}

		// Every path is cached, including zero widths, so later calls skip the glyph lookup.
		widthCache.set_Item(c, width[0]);
		return width[0];
	}

	/**
	 * Gets the suggested advancement width after rendering a specific character.
	 * @param c The character whose advancement width should be retrieved.
	 * @return The width to advance after rendering the character, or -1 outside the basic plane.
	 */
	public int getCharWidth(int c) {
		// Values of 65536 and above return -1 without touching the cache.
		return (c < 65536) ? getCharWidth((char)c) : -1;
	}

	/**
	 * Measures a string width.
	 * @param value The string to measure.
	 * @return The measured string value.
	 */
	public int measureString(String value) {
		// Null and empty strings both measure 0.
		if (value == null) {
			return 0;
		}

		int length = value.length();
		int size = 0;
		char[] chars = StringUtil.toCharArray(value, 0, length);
		for (int i = 0; i < length; i++) {
			// Widths are summed per UTF-16 unit with no kerning, so the two halves of a surrogate
			// pair are measured separately.
			size += getCharWidth(chars[i]);
		}
		return size;
	}

	private Dictionary2<Integer, Dictionary2<Integer, Integer>> getKerningTable() {
		// When the metrics are not legacy, a new empty dictionary is built on every call.
		return getFontMetrics().isLegacy() ? getFontMetrics().getKerningPairs() : new Dictionary2<Integer, Dictionary2<Integer, Integer>>();
	}
}
