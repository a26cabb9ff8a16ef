package com.belvovio.editor.internal.c.a.pd.internal.font.encoding;

import org.apache.pdfbox.pdmodel.font.encoding.GlyphList;

/**
 * Glyph names against Unicode by the Adobe Glyph List (PDFBox's copy of it), and through an
 * encoding's code and name maps: a code decodes to the Unicode of the glyph it names, a Unicode
 * char encodes to the code its glyph name has in the encoding.
 */
public final class GlyphLookup {
    private GlyphLookup() {
    }

    /**
     * The Unicode value of a glyph name (the first char of a ligature's sequence), or 0 when the
     * list knows no such name.
     */
    public static int unicodeOf(String name) {
        if (name == null) {
            return 0;
        }
        String text = GlyphList.getAdobeGlyphList().toUnicode(name);
        return text == null || text.isEmpty() ? 0 : text.charAt(0);
    }

    /**
     * Decodes: the Unicode char of the glyph that code names in encoding, or 0 when the code is
     * unknown (".notdef") or its name is not in the list.
     */
    public static char lookup(int code, BaseEncoding encoding) {
        return (char) unicodeOf(encoding.getName(code));
    }

    /**
     * Encodes: the code that encoding gives the glyph name of unicode, or 0 (the .notdef code)
     * when the encoding has no glyph of that name.
     */
    public static int lookup(char unicode, BaseEncoding encoding) {
        return encoding.getCode(GlyphList.getAdobeGlyphList().codePointToName(unicode));
    }
}
