package com.belvovio.editor.internal.opentype;

import org.apache.pdfbox.pdmodel.font.encoding.GlyphList;

/**
 * Glyph-name tables of fonts whose glyph names are not the Adobe Glyph List's.
 */
public final class FontEncodings
{
	/**
	 * The ZapfDingbats glyph names (a1, a2, ...) and the characters they stand for.
	 */
	public static final UnicodeTable ZAPF_DINGBATS = new UnicodeTable(GlyphList.getZapfDingbats());

	private FontEncodings()
	{
	}
}
