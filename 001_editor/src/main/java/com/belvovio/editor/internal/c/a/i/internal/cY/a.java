/*
 * Decodes escape sequences in CAD-style text and tests characters against fixed code ranges. Both
 * decoders rewrite the string in a loop: they insert the decoded text at the escape's position,
 * then cut the escape that now follows it, and repeat until the token test no longer holds.
 * c(String) instead maps fixed %% codes through a z builder and then strips any that remain.
 */
package com.belvovio.editor.internal.c.a.i.internal.cY;

import com.belvovio.editor.internal.c.a.i.internal.core.I;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.core.au;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.c.a.i.internal.core.y;
import com.belvovio.editor.internal.c.a.i.internal.me.l;
import com.belvovio.editor.internal.c.a.i.internal.me.z;

/**
 * Text helpers for CAD strings: character range checks and escape decoding.
 */
public final class a {

    public static boolean a(char c) {
        int code = (int) c;
        return code >= 0x4E00 && code <= 0x2FA1F;
    }

    /**
     * Returns true at the first character whose I.g code lies in 1424..1535 inclusive; an empty
     * string returns false without calling I.g.
     */
    public static boolean a(String text) {
        for (int i = 0; i < text.length(); i++) {
            int code = I.g(Character.valueOf(text.charAt(i)));
            if (code >= 1424 && code <= 1535) {
                return true;
            }
        }
        return false;
    }

    public static String a(String text, String encoding) {
        String matchToken = "\\M+";
        String result = text;
        while (aV.i(result, matchToken)) {
            int pos = aV.f(result, matchToken, (short) 4);
            // The hex digits start four characters past the 3-character token, so each escape
            // spans 3 + 1 + 4 = 8 characters, which is the length the later cut removes; the 4
            // digits give 2 bytes, which are decoded through l.d(encoding).
            String hex = aV.b(result, pos + 4, 4);
            byte[] bytes = d(hex);
            String decoded = aV.a(l.d(encoding).b(bytes));
            result = aV.a(result, pos, decoded);
            // drop the 8-character escape sequence that now follows the decoded text
            result = aV.a(result, aV.f(result, matchToken, (short) 4), 8);
        }
        return result;
    }

    /**
     * Each pair of characters, read with radix 16, fills one byte, so a 4-character input such as
     * "4142" gives a 2-byte array.
     */
    private static byte[] d(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int j = 0; j < len; j += 2) {
            data[j / 2] = I.b(
                    aV.b(hex, j, 2), 16);
        }
        return data;
    }

    public static String b(String text) {
        if (null == text) {
            return aV.a;
        }
        String s = aV.a(text, "\\U+2205", "\u2205");
        s = aV.a(s, "\\u+2205", "\u2205");
        s = aV.a(s, "\\U+00B1", "\u00B1");
        s = aV.a(s, "\\u+00B1", "\u00B1");
        s = aV.a(s, "\\U+00B0", "\u00B0");
        s = aV.a(s, "\\u+00B0", "\u00B0");
        // Folding the lowercase prefix into \U+ lets the single loop below handle both spellings.
        s = aV.a(s, "\\u+", "\\U+");
        while (aV.i(s, "\\U+")) {
            int i = aV.f(s, "\\U+", (short) 4);
            // The 4 hex digits follow the 3-character prefix, so each escape spans 3 + 4 = 7
            // characters; their value, read by au.a, becomes the single inserted char.
            String hexStr = aV.b(s, i + 3, 4);
            int code = au.a(hexStr, 515);
            String repl = y.t((char) code);
            s = aV.a(s, i, repl);
            // drop the 7-character "\U+XXXX" sequence that now follows the inserted character
            s = aV.a(s, aV.f(s, "\\U+", (short) 4), 7);
        }
        return s;
    }

    public static String c(String text) {
        z sb = new z(text);
        sb.a("%%c", "\u2205").a("%%C", "\u2205");
        sb.a("%%d", "\u00B0").a("%%D", "\u00B0");
        sb.a("%%%", "%");
        sb.a("%%p", "\u00B1").a("%%P", "\u00B1");
        String result = sb.toString();
        int pos;
        // remove any remaining "%%" control codes
        while ((pos = aV.f(result, "%%", (short) 4)) >= 0) {
            result = aV.a(result, pos,
                    bC.d(result.length() - pos, 3));
        }
        return result;
    }

    private a() {}
}
