/*
 * Static helpers for font handling with no shared state. They detect symbol fonts by substring,
 * map a few legacy font names to current ones, and move character codes into and out of the 0xF000
 * range. A last helper pulls the raw bytes of the first table from a TrueType font.
 */
package com.belvovio.editor.internal.c.a.s.internal.drawingutils;

import com.belvovio.editor.internal.opentype.ByteArrayStream;
import com.belvovio.editor.internal.opentype.FontInfo2;
import com.belvovio.editor.internal.opentype.FontLoader;
import com.belvovio.editor.internal.opentype.TtfFont;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FontSymbolUtils {
    public static boolean isSymbolFont(String str) {
        // Substring match, so names such as "Wingdings 2" or "Zapf Dingbats" also count as symbol
        // fonts.
        return StringHelper.indexOf(str, "Symbol") >= 0 || StringHelper.indexOf(str, "Webdings") >= 0 || StringHelper.indexOf(str, "Wingdings") >= 0 || StringHelper.indexOf(str, "Dingbats") >= 0;
    }

    public static String mapLegacyFontName(String str) {
        if ("Helv".equals(str)) {
            return "Arial";
        }
        if ("Tms Rmn".equals(str)) {
            return "Times New Roman";
        }
        if ("MS Serif".equals(str)) {
            return "Times New Roman";
        }
        if ("MS Sans Serif".equals(str)) {
            return "Microsoft Sans Serif";
        }
        if ("Courier".equals(str)) {
            return "Courier New";
        }
        // Comparisons are exact, so "helv" is not mapped; any unlisted name, including null, is
        // returned unchanged.
        return str;
    }

    // Symbol fonts map their glyphs into the 0xF000 private use range.
    public static char fromPrivateUseArea(int i) {
        // Only codes 61472..61695 (0xF020..0xF0FF) are shifted down by 0xF000, e.g. 0xF041 becomes
        // 0x41; other codes are only cast to char.
        if (isPrivateUseSymbol((char) i)) {
            return (char) (i - 61440);
        }
        return (char) i;
    }

    public static boolean isPrivateUseSymbol(int i) {
        return i >= 61472 && i <= 61695;
    }

    /**
     * Adds 0xF000 with no range check, so it undoes fromPrivateUseArea only for inputs 0x20..0xFF.
     */
    public static char toPrivateUseArea(int i) {
        return (char) (i + 61440);
    }

    /**
     * Loads the bytes as a font, takes font 0 and returns the data of the first entry in its table
     * directory; the casts require a TtfFont backed by a ByteArrayStream, otherwise a
     * ClassCastException is thrown.
     */
    public static byte[] extractFontData(byte[] bArr) {
        TtfFont font = (TtfFont) new FontLoader().load(new FontInfo2(0, new ByteArrayStream(bArr)));
        return ((ByteArrayStream) ((TtfFont) font.getFont(0)).getTableDirectory().getTables()[0].getData()).toByteArray();
    }
}
