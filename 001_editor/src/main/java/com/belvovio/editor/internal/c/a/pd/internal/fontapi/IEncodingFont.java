package com.belvovio.editor.internal.c.a.pd.internal.fontapi;

import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.EncodingTable;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.GlyphMap;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.LabeledIntArray;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;

/**
 * A composite (Type0) font as an encoding font: its style, metrics, the program and descriptor it
 * is built on, and the encoding of text into glyph runs and back. Type0Font implements it.
 */
public interface IEncodingFont
{
	boolean isBold();

	boolean isItalic();

	void setItalic(boolean value);

	void setFixedWidth(boolean value);

	int getAscent();

	double getItalicAngle();

	double getScaledAscent(double fontSize);

	double getScaledDescent(double fontSize);

	/**
	 * The font program the glyphs come from.
	 */
	FontProgram getFont();

	void setFont(Font value);

	void setHost(DocumentHost value);

	void setDescriptor(GlyphMap value);

	/**
	 * Replaces the font's program by the one of the context; the font is then known under key.
	 */
	void applyFontContext(FontContext context, PdfName key);

	void setStream(EngineImageRef fontFile);

	void resetMetrics();

	void resetWidths();

	/**
	 * Writes pending changes (encoding, widths) into the font's objects.
	 */
	void flush();

	/**
	 * Encodes the text as glyph runs; false when a character has no glyph.
	 */
	boolean tryGetCharacters(LabeledIntArray text, PageObject[] encodedText);

	boolean tryGetCharactersWith(LabeledIntArray text, PageObject[] encodedText, EncodingTable encodingTable);

	/**
	 * The Unicode text of an encoded glyph run.
	 */
	String decodeText(PageObject encodedText, boolean withoutEncoding);
}
