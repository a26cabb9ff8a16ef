package com.belvovio.editor.internal.opentype;

import org.apache.pdfbox.pdmodel.font.encoding.GlyphList;

/**
 * Maps glyph names to Unicode characters and back, over a glyph list. The list itself is the one
 * PDFBox ships: {@link #instance} and {@link #DEFAULT} read the Adobe Glyph List, and
 * {@link FontEncodings#ZAPF_DINGBATS} reads the ZapfDingbats list. A character has at most one
 * name here: the one the list gives back for it.
 */
public class UnicodeTable implements CharCodec
{
	public static final UnicodeTable instance = new UnicodeTable(GlyphList.getAdobeGlyphList());

	public static final UnicodeTable DEFAULT = instance;

	private final GlyphList glyphList;

	UnicodeTable(GlyphList glyphList)
	{
		this.glyphList = glyphList;
	}

	/**
	 * The character a glyph name stands for, or 0 when the list does not know the name (or names a
	 * character outside the 16-bit range).
	 */
	public final char getChar(String name)
	{
		String text = glyphList.toUnicode(name);
		if (text == null || text.isEmpty() || Character.isSurrogate(text.charAt(0)))
		{
			return 0;
		}
		return text.charAt(0);
	}

	public final char getCharCode(String name)
	{
		return getChar(name);
	}

	/**
	 * The number of glyph names listed for a character: 1, or 0 when the list has none.
	 */
	public final int getNameCount(char value)
	{
		return ".notdef".equals(glyphList.codePointToName(value)) ? 0 : 1;
	}

	/**
	 * The index-th glyph name of a character, counted as getNameCount counts them.
	 */
	public final String getName(char value, int index)
	{
		return index < getNameCount(value) ? glyphList.codePointToName(value) : null;
	}

	@Override
	public final int toCode(char value)
	{
		return getNameCount(value);
	}

	@Override
	public final String toText(char value, int code)
	{
		return getName(value, code);
	}

	@Override
	public final char fromText(String code)
	{
		return getChar(code);
	}
}
