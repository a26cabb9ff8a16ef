/*
 * Holds character constants and static helpers for line breaking: a coarse break class for each
 * code point, tests for kinds of space and line terminator, and small text helpers for hex
 * entities, HTML escaping, left padding and CharRun comparison. The class cannot be instantiated,
 * because the constructor throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linebreak;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.html.rendering.CharRun;

public class CharacterUtil {

    /**
     * NUL and NUL_CHAR both hold the zero character.
     */
    public static final char NUL = '\0';
    public final static int CLASS_NORMAL = 0;
    public final static int CLASS_LINE_BREAK = 1;
    public final static int CLASS_NUL = 2;
    public final static int CLASS_OTHER = 3;
    public final static int CLASS_SPACE = 4;
    public final static char NUL_CHAR = 0x0000;
    public final static char LINE_FEED = 0x000A;

    public final static char CARRIAGE_RETURN = 0x000D;


    public final static char TAB = 0x0009;

    public final static char SPACE = 0x0020;
    /**
     * Non-breaking space.
     */
    public final static char NO_BREAK_SPACE = 0x00A0;
    public final static char NEXT_LINE = 0x0085;

    public final static char ZERO_WIDTH_SPACE = 0x200B;

    public final static char WORD_JOINER = 0x2060;

    public final static char ZERO_WIDTH_JOINER = 0x200D;

    public final static char LEFT_TO_RIGHT_MARK = 0x200E;
    /**
     * Narrow no-break space.
     */
    public final static char NARROW_NO_BREAK_SPACE = 0x202F;


    // Directional formatting characters

    public final static char LEFT_TO_RIGHT_EMBEDDING = 0x202A;

    public final static char RIGHT_TO_LEFT_EMBEDDING = 0x202B;

    public final static char POP_DIRECTIONAL_FORMAT = 0x202C;

    public final static char LEFT_TO_RIGHT_OVERRIDE = 0x202D;

    public final static char RIGHT_TO_LEFT_OVERRIDE = 0x202E;

    public final static char ZERO_WIDTH_NO_BREAK_SPACE = 0xFEFF;

    public final static char SOFT_HYPHEN = 0x00AD;

    public final static char LINE_SEPARATOR = 0x2028;

    public final static char PARAGRAPH_SEPARATOR = 0x2029;

    public final static char WHITE_SQUARE = 0x25A1;

    public final static char IDEOGRAPHIC_SPACE = 0x3000;

    public final static char OBJECT_REPLACEMENT = 0xFFFC;

    /**
     * The unicode 0xFFFF non-character.
     */
    public final static char NONCHARACTER = 0xFFFF;

    protected CharacterUtil() {
        throw new NotSupportedException();
    }

    public static int getBreakClass(int ch) {
        switch (ch) {
            case 0:
                return CLASS_NUL;
            // Tab, carriage return and space share CLASS_SPACE; only line feed yields
            // CLASS_LINE_BREAK.
            case '\t':
            case '\r':
            case ' ':
                return CLASS_SPACE;
            case '\n':
                return CLASS_LINE_BREAK;
            default:
                // Any other space-like code point, such as 0x00A0 or 0x2003, gets CLASS_NORMAL;
                // everything else, such as 'a', gets CLASS_OTHER.
                return isAnySpace(ch) ? CLASS_NORMAL : CLASS_OTHER;
        }
    }

    public static boolean isSpace(int ch) {
        return ch == SPACE || isUnicodeSpace(ch);
    }


    public static boolean isZeroWidth(int ch) {
        // Tests the same three values as ZERO_WIDTH_SPACE, WORD_JOINER and
        // ZERO_WIDTH_NO_BREAK_SPACE.
        return ch == 0x200b || ch == 0x2060 || ch == 0xfeff;
    }

    public static boolean isUnicodeSpace(int ch) {
        // The range 0x2000 to 0x200B includes the zero-width space, so it counts as a space here;
        // 0x3000 is also matched by isNoBreakSpace.
        return (ch >= 0x2000 && ch <= 0x200b) || ch == 0x3000;
    }

    public static boolean isNoBreakSpace(int ch) {
        return ch == NO_BREAK_SPACE
                || ch == NARROW_NO_BREAK_SPACE
                || ch == IDEOGRAPHIC_SPACE
                || ch == WORD_JOINER
                || ch == ZERO_WIDTH_NO_BREAK_SPACE;
    }

    public static boolean isSpaceOrNbsp(int ch) {
        // Checks only the ASCII space and U+00A0, unlike isAnySpace, which covers every space this
        // class knows.
        return ch == SPACE || ch == NO_BREAK_SPACE;
    }

    public static boolean isAnySpace(int ch) {
        return isSpace(ch) || isNoBreakSpace(ch);
    }

    public static boolean isLineBreak(int ch) {
        // Tests one code unit at a time, so a CR LF pair gives true for each of its two
        // characters.
        return ch == LINE_FEED
                || ch == CARRIAGE_RETURN || ch == NEXT_LINE || ch == LINE_SEPARATOR || ch == PARAGRAPH_SEPARATOR;
    }

    public static String toHexEntity(int codepoint) {
        ManagedStringBuilder psb = new ManagedStringBuilder();
        // Four hex digits are written for the Basic Multilingual Plane and six above it; 0x41
        // yields digits 1,4,0,0 low to high, reversed to "0041", giving "&#x0041;".
        int count = codepoint > 65535 ? 6 : 4;
        for (int i = 0; i < count; ++i) {
            int digitval = codepoint & 0xf;
            char ch;
            // 48 is '0' and 65 is 'A', so letter digits come out uppercase.
            if (digitval < 10) ch = (char) (48 + digitval);
            else ch = (char) (65 + (digitval - 10));

            psb.append(ch);
            codepoint >>= 4;
        }

        // Digits were appended lowest first, so the string is reversed before wrapping it in the
        // entity syntax.
        return StringUtil.concat(new String[]{"&#x", new StringBuilder(psb.toString()).reverse().toString(), ";"});
    }

    public static String escapeHtml(String content) {
        ManagedStringBuilder result = new ManagedStringBuilder();
        // A null input yields an empty string.
        if (content != null) {
            for (int i = 0; i < content.length(); i++) {
                char c = content.charAt(i);
                // Characters below 32 and every char from 127 up, each surrogate half included,
                // become hex entities, so 0xE9 gives "&#x00E9;"; quote characters are left as they
                // are.
                if (c < 32 || c >= 127) {
                    result.append(toHexEntity(c));
                } else if (c == '<') {
                    result.append("&lt;");
                } else if (c == '>') {
                    result.append("&gt;");
                } else if (c == '&') {
                    result.append("&amp;");
                } else {
                    result.append(c);
                }
            }
        }
        return result.toString();
    }

    public static String padLeft(String s, int len, char c) {
        ManagedStringBuilder result = new ManagedStringBuilder();
        // When s is already at least len long, it is returned unchanged; s must be non-null.
        for (int i = s.length(); i < len; i++) {
            result.append(c);
        }
        result.append(s);
        return result.toString();
    }

    public static boolean areEqual(CharRun charRun1, CharRun charRun2) {
        // Runs are equal only when they have the same length and the same char at each index;
        // charRun1 must be non-null.
        int length = charRun1.getLength();
        if (length != charRun2.getLength()) {
            return false;
        }
        for (int i = 0; i < length; ++i) {
            if (charRun1.getCharAt(i) != charRun2.getCharAt(i)) {
                return false;
            }
        }
        return true;
    }
}
