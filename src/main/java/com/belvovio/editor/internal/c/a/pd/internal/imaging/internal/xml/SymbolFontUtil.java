/*
 * Helpers for symbol-font text. isSymbolFont flags a font when one of four marker substrings
 * appears in its name, and mapFontName replaces five exact legacy names with substitutes. The
 * character methods move symbol characters between the private-use block U+F020 to U+F0FF and
 * their low values by adding or subtracting 0xF000.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public final class SymbolFontUtil {

    public static boolean isSymbolFont(String fontName) {
        return 0 <= StringUtils.indexOf(fontName, "Symbol")
                || 0 <= StringUtils.indexOf(fontName, "Webdings")
                || 0 <= StringUtils.indexOf(fontName, "Wingdings")
                || 0 <= StringUtils.indexOf(fontName, "Dingbats");
    }

    /**
     * Matching uses exact, case-sensitive equals. Any other name, including null, is returned
     * unchanged.
     */
    public static String mapFontName(String fontName) {
        if ("Helv".equals(fontName)) {
            return "Arial";
        }
        if ("Tms Rmn".equals(fontName)) {
            return "Times New Roman";
        }
        if ("MS Serif".equals(fontName)) {
            return "Times New Roman";
        }
        if ("MS Sans Serif".equals(fontName)) {
            return "Microsoft Sans Serif";
        }
        if ("Courier".equals(fontName)) {
            return "Courier New";
        }
        return fontName;
    }

    public static char stripSymbolOffset(char ch) {
        return isSymbolRange(ch) ? (char) (ch - '\uF000') : ch;
    }

    /**
     * Applies stripSymbolOffset to each character and keeps the length unchanged. A null text
     * throws when its length is read.
     */
    public static String stripSymbolOffsets(String text) {
        final int length = text.length();
        final TextBuilder2 sb = new TextBuilder2(length);
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            sb.append(stripSymbolOffset(ch));
        }

        return sb.toString();
    }

    public static boolean isSymbolRange(char ch) {
        return ch >= '\uF020' && ch <= '\uF0FF';
    }

    public static char addSymbolOffset(char ch) {
        return (char) (ch + '\uF000');
    }

    private SymbolFontUtil() {
    }
}
