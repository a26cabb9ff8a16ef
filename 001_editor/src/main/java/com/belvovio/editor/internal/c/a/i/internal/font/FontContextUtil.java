/*
 * Reads single values out of a FontContext and returns a fallback when the source is absent: 0 for
 * charset, pitch and glyph count, and Long.MIN_VALUE for the size.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class FontContextUtil {

    public static int getFontCharset(FontContext fontContext) {
        if (fontContext.getEncoding() != null)
            return fontContext.getEncoding().getCharset();

        return 0;
    }

    public static int getFontPitch(FontContext fontContext) {
        if (fontContext.getEncoding() != null)
            return fontContext.getEncoding().getPitch();

        return 0;
    }

    /**
     * The value returned is the private dictionary's subrs offset; Long.MIN_VALUE is the same "not
     * set" mark that FontEncoder tests.
     */
    public static long getFontSize(FontContext fontContext) {
        if (fontContext.getEncoding() != null)
            return fontContext.getEncoding().getSubrsOffset();

        return Long.MIN_VALUE;
    }

    public static int getGlyphCount(FontContext fontContext) {
        if (fontContext.getCharStrings() != null)
            return fontContext.getCharStrings().getCount();

        return 0;
    }
}
