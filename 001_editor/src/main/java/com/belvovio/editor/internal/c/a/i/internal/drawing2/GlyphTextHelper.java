package com.belvovio.editor.internal.c.a.i.internal.drawing2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.layout.p;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.core.t;
import com.belvovio.editor.internal.c.a.i.internal.core.y;
import com.belvovio.editor.internal.c.a.i.internal.me.l;
import com.belvovio.editor.internal.c.a.i.internal.me.z;

/**
 * Helper for processing glyph text and rendering.
 */
public final class GlyphTextHelper
{

	/**
	 * Extracts displayable text from glyphs.
	 *
	 * @param glyphs the glyph fragment
	 * @return the text representation
	 */
	public static String getText(p glyphs) {
		if (glyphs == null) {
			throw new ArgumentNullException("glyphs");
		}

		String cleanText = aV.a(
				aV.a(glyphs.l(), "\r", aV.a),
				"\n",
				aV.a
		);

		String fontFamily = aV.g(glyphs.d().g());
		// Only an exact match with "symbol" after aV.g switches to escapes; every other font
		// returns the cleaned text as is.
		boolean isSymbolFont = "symbol".equals(fontFamily);

		return isSymbolFont ? toUnicodeEscapes(cleanText) : cleanText;
	}

	/**
	 * Checks if glyphs have renderable content.
	 *
	 * @param glyphs the glyph fragment
	 * @return true if glyphs can be rendered
	 */
	public static boolean hasRenderableGlyphs(p glyphs) {
		if (glyphs == null) {
			throw new ArgumentNullException("glyphs");
		}

		// Needs mode 1 or 3 and a non-null f(); mode 2 alone returns false.
		return EnumMapper.hasFirstBit(glyphs.a()) && glyphs.f() != null;
	}

	/**
	 * Checks if glyphs have an outline.
	 *
	 * @param glyphs the glyph fragment
	 * @return true if glyphs should be rendered as outline
	 */
	public static boolean hasOutline(p glyphs) {
		if (glyphs == null) {
			throw new ArgumentNullException("glyphs");
		}

		// Needs mode 2 or 3, a non-null h() and h().b() above zero; a width of 0 gives no outline.
		return EnumMapper.hasSecondBit(glyphs.a())
				&& glyphs.h() != null
				&& glyphs.h().b() > 0.0f;
	}

	/**
	 * Converts text to Unicode escape sequences.
	 *
	 * @param text the text to convert
	 * @return Unicode escaped string
	 */
	private static String toUnicodeEscapes(String text) {
		z builder = new z();

		// Each UTF-16 char is escaped on its own, so a surrogate pair yields two escapes.
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);

			byte[] cellBytes = encodeChar(ch);
			String hex = t.a(cellBytes);
			String unicode = aV.a(new String[]{"\\u", aV.a(hex, "-", aV.a)});
			builder.a(unicode);
		}

		return builder.toString();
	}

	/**
	 * Encodes character as a byte sequence; a zero first byte is replaced by 0xF0.
	 *
	 * @param ch the character to encode
	 * @return byte array representing the encoded character
	 */
	private static byte[] encodeChar(char ch) {

		String chString = y.t(ch);

		byte[] cellBytes = l.u().c(chString);

		// cellBytes must hold at least one byte, or this index throws
		// ArrayIndexOutOfBoundsException.
		if ((cellBytes[0] & 0xFF) == 0) {
			cellBytes[0] = (byte) 0xF0;
		}

		return cellBytes;
	}

	private GlyphTextHelper() {
	}
}
