/*
 * Defines the font-encoding contract used to decode string operands into text and to resolve codes
 * to glyph keys, either one code at a time or for a whole operand, plus initialization and
 * applying decoded text items back to a page object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding2;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.CharEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;

public interface GlyphEncoding extends CharEncoding {
    FontDictionary getPdfFont();

    void initialize();

    String decodeString(String str, boolean isLiteral, boolean isStandardEncoding);

    void applyTextItems(PageObject item, boolean isStandardEncoding);

    char getChar(int b, boolean isStandardEncoding);

    char[] getCharArray(int b, boolean isStandardEncoding);

    GlyphKey[] getGlyphsOf(PageObject mo);

    GlyphKey[] getGlyphs(PageObject mo, boolean isStandardEncoding);

    GlyphKey getGlyph(int code);

    GlyphKey getGlyphByCode(int code, boolean isStandardEncoding);
}
