/*
 * Classifies characters and changes their case. java.lang.Character types are first translated
 * into another numbering by mapCategory, and the predicates then test those numbers for letters,
 * white space and other classes. The index-based variants validate the string and index first.
 * getCategoryAt reads a whole code point for characters above Latin-1, so a surrogate pair is
 * classed as one character. Invariant case changes use java.lang.Character, and culture-specific
 * ones go through a culture's text info; no state is kept.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class Color32 {
    public static boolean charsEqual(char c1, char c2) {
        return c1 == c2;
    }

    public static int getUnicodeCategory(char character) {
        // The char-based checks below that call getUnicodeCategory depend on the numbering that
        // mapCategory returns.
        return Color32.mapCategory(Character.getType(character));
    }

    // Maps a java.lang.Character type to the matching .NET UnicodeCategory value.
    private static int mapCategory(int category) {
        // The result is not a uniform shift of the input: 7 maps to 7, 8 to 6 and 9 to 8.
        // Character type 0 and any other unlisted value fall through to 29, so compare results
        // against these returned numbers, not against the Character constants.
        switch (category) {
            case 1: {
                return 0;
            }
            case 2: {
                return 1;
            }
            case 3: {
                return 2;
            }
            case 4: {
                return 3;
            }
            case 5: {
                return 4;
            }
            case 6: {
                return 5;
            }
            case 7: {
                return 7;
            }
            case 8: {
                return 6;
            }
            case 9: {
                return 8;
            }
            case 10: {
                return 9;
            }
            case 11: {
                return 10;
            }
            case 12: {
                return 11;
            }
            case 13: {
                return 12;
            }
            case 14: {
                return 13;
            }
            case 15: {
                return 14;
            }
            case 16: {
                return 15;
            }
            case 18: {
                return 17;
            }
            case 19: {
                return 16;
            }
            case 20: {
                return 19;
            }
            case 21: {
                return 20;
            }
            case 22: {
                return 21;
            }
            case 23: {
                return 18;
            }
            case 24: {
                return 24;
            }
            case 25: {
                return 25;
            }
            case 26: {
                return 26;
            }
            case 27: {
                return 27;
            }
            case 28: {
                return 28;
            }
            case 29: {
                return 22;
            }
            case 30: {
                return 23;
            }
        }
        return 29;
    }

    public static int getCategoryAt(String string, int index) {
        Color32.validateIndex(string, index);
        // Latin-1 characters take the single-char path. Anything else goes through codePointAt, so
        // a high surrogate followed by a low one yields the category of the combined code point.
        if (Color32.isLatin1(string.charAt(index))) {
            return Color32.getUnicodeCategory(string.charAt(index));
        }
        return Color32.mapCategory(Character.getType(Character.codePointAt(string, index)));
    }

    public static boolean isCombiningMark(char character) {
        return Color32.getUnicodeCategory(character) == 8;
    }

    public static boolean isLineSeparator(char character) {
        return Color32.getUnicodeCategory(character) == 14;
    }

    public static boolean isCombiningMarkAt(String string, int index) {
        return Color32.getCategoryAt(string, index) == 8;
    }

    public static boolean isHighSurrogate(char mark) {
        return mark >= '\ud800' && mark <= '\udbff';
    }

    private static boolean isLatin1(char c) {
        return c <= '\u00ff';
    }

    public static boolean isLetter(char character) {
        return Color32.getUnicodeCategory(character) <= 4;
    }

    public static boolean isLetterOrCombiningMark(char character) {
        int category = Color32.getUnicodeCategory(character);
        if (category <= 4 || category == 8) {
            return true;
        }
        return false;
    }

    public static boolean isUpperCase(char character) {
        return Color32.getUnicodeCategory(character) == 1;
    }

    public static boolean isLowSurrogate(char mark) {
        return mark >= '\udc00' && mark <= '\udfff';
    }

    public static boolean isSurrogate(char mark) {
        return mark >= '\ud800' && mark <= '\udfff';
    }

    public static boolean isSurrogatePair(char lowSurrogate, char highSurrogate) {
        if (!Color32.isHighSurrogate(lowSurrogate)) {
            return false;
        }
        return Color32.isLowSurrogate(highSurrogate);
    }

    public static boolean isUnassigned(char character) {
        return Color32.getUnicodeCategory(character) == 0;
    }

    public static boolean isWhiteSpace(char character) {
        // Below U+1680 a fixed list applies: space, tab through carriage return (U+0009 to
        // U+000D), U+0085 and U+00A0.
        if (character < '\u1680') {
            return character == ' ' || character >= '\t' && character <= '\r' || character == '\u0085' || character == '\u00a0';
        }
        int cat = Color32.getUnicodeCategory(character);
        // Higher characters count when the mapped number is 11 to 13, which mapCategory gives for
        // Java's SPACE_SEPARATOR, LINE_SEPARATOR and PARAGRAPH_SEPARATOR, so U+2003 and U+2028
        // qualify. U+200B is excluded explicitly.
        if (cat > 10 && cat <= 13) {
            return character != '\u200b';
        }
        return false;
    }

    public static boolean isWhiteSpaceAt(String string, int index) {
        Color32.validateIndex(string, index);
        return Color32.isWhiteSpace(string.charAt(index));
    }

    public static char toLowerCulture(char character, CultureInfo2 culture) {
        // A null culture throws ArgumentNullException before any conversion; toUpperCulture below
        // behaves the same way.
        if (culture == null) {
            throw new ArgumentNullException("culture");
        }
        return culture.getTextInfo().toLower(character);
    }

    public static char toLowerInvariant(char character) {
        // The invariant forms skip culture data and call java.lang.Character directly.
        return Character.toLowerCase(character);
    }

    public static String charToString(char character) {
        return StringHelper.newString(character, 1);
    }

    public static String formatChar(char x, IFormatProvider provider) {
        return Color32.charToString(x);
    }

    public static char toUpperCurrent(char character) {
        // Looks up the current culture at call time, so the result can change if that culture
        // changes between calls.
        return Color32.toUpperCulture(character, CultureInfo2.getCurrentCulture());
    }

    public static char toUpperCulture(char character, CultureInfo2 culture) {
        if (culture == null) {
            throw new ArgumentNullException("culture");
        }
        return culture.getTextInfo().toUpper(character);
    }

    public static char toUpperInvariant(char character) {
        return Character.toUpperCase(character);
    }

    private static void validateIndex(String s, int index) {
        // A null string throws ArgumentNullException, and an index outside 0 to length - 1 throws
        // ArgumentOutOfRangeException, so an empty string always fails.
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        if (index < 0 || index >= s.length()) {
            throw new ArgumentOutOfRangeException("The value of index is less than zero, or greater than or equal to the length of s.");
        }
    }
}
