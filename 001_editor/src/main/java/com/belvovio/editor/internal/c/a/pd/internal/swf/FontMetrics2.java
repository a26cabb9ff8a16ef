/*
 * Collects the characters used from a font face into a subset and reports glyph positions,
 * outlines, advances, ascent and descent scaled against the font's units per em. addText must run
 * before the first getSortedChars, which fixes the sorted character list and the glyph map that
 * getGlyph reads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.swf;

import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontSubset;
import com.belvovio.editor.internal.c.a.pd.internal.font.GlyphPathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;

import java.util.Map;

public class FontMetrics2
{
	private char[] sortedChars;
	private Map<Integer, GlyphPathBuilder> glyphs;
	private FontSubset charMap;
	  
	private FontFace font;
	private static final int EM_SIZE = 1024;

	public FontMetrics2(FontFace font)
	{
		this.font = font;
		this.charMap = new FontSubset(font, false);
	}

	public void addText(String text)
	{
		for (int i = 0; i < text.length(); i++)
			charMap.getIndex(text.charAt(i));
	}

	/**
	 * Linear search; a character that is not found maps to the last index.
	 */
	public int indexOf(char ch)
	{
		int result = getSortedChars().length - 1;

		for (int i = 0; i < getSortedChars().length; i++)
			if (getSortedChars()[i] == ch)
			{
				result = i;
				break;
			}

		return result;
	}

	public GlyphPathBuilder getGlyph(char ch)
	{
		return glyphs.get(charMap.getIndex(ch));
	}

	public short getAdvance(char ch)
	{
		int advance = font.getGlyphTable().getGlyph(ch).getAdvance();
		return scale(advance, EM_SIZE);
	}

	public short getScaledAdvance(char ch, float scale)
	{
		int advance = font.getGlyphTable().getGlyph(ch).getAdvance();
		
		return scale(advance, scale);
	}

	/**
	 * Computes value * scale / unitsPerEm, then converts: advance 1000 with 2048 units per em and
	 * scale 1024 gives 500 before pointsToTwentieths.
	 */
	private short scale(int value, float scale)
	{
		return (short)UnitConverter.pointsToTwentieths((value * scale) / font.getUnitsPerEm());
	}

	/**
	 * In-place swap sort in ascending char order; quadratic in length.
	 */
	private static void sortChars(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
			for (int j = i; j < chars.length; j++)
				if (chars[j] < chars[i])
				{
					char tmp = chars[i];
					chars[i] = chars[j];
					chars[j] = tmp;
				}
	}

	public char[] getSortedChars()
	{
		if (sortedChars == null)
		{
			glyphs = charMap.getGlyphs();

			sortedChars = new char[glyphs.size()];

			// For glyph index i, the character code is read from the mapping keys at the position
			// indexOf(i) returns.
			for (int i = 0; i < glyphs.size(); i++)
				sortedChars[i] = (char)((Integer)charMap.getMapping().getKeys().get_Item(charMap.getMapping().indexOf(i))).intValue();

			sortChars(sortedChars);
		}

		return sortedChars;
	}

	public short getAscent()
	{
		return scale(font.getAscentValue(), EM_SIZE);
	}

	public short getDescent()
	{
		return scale(font.getDescentValue(), EM_SIZE);
	}
	
	public short getLineDescent()
	{
		return getDescent();
	}
}
