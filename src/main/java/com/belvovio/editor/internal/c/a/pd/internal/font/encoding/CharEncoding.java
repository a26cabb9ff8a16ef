package com.belvovio.editor.internal.c.a.pd.internal.font.encoding;

/**
 * A font encoding as a PDF string sees it: text to character codes and back. The simple
 * encoding tables (BaseEncoding) and the font glyph encodings (encoding2 GlyphEncoding) both
 * implement it.
 */
public interface CharEncoding {

    /**
     * The text as a string of character codes, one code per char.
     */
    String encodeString(String text);

    /**
     * The character codes of the string as text.
     */
    String decodeText(String text, boolean isLiteral, boolean isStandardEncoding);

    /**
     * The character code of the char.
     */
    char encodeChar(char ch);

    /**
     * The char of the character code.
     */
    char decodeChar(char code);

    /**
     * The chars of the character code.
     */
    char[] encodeCharArray(char code);
}
