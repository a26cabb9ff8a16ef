/*
 * Static helpers for classifying, comparing and converting 16-bit chars and UTF-16 text. Most
 * predicates call getUnicodeCategory, which maps java.lang.Character's type constants to this
 * class's own ordinals through toCategoryIndex, and then test ranges of those ordinals. Each
 * String overload runs checkIndex first and then looks at the char at index.
 * getUnicodeCategory(String, int), convertToUtf32(String, int) and isSurrogatePair(String, int)
 * may also read the following char. The surrogate helpers split code points above 0xFFFF into
 * high/low pairs and join them back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

public final class Char2 {

    public static final char MaxValue = 65535;
    public static final char MinValue = 0;

    /**
     * Returns the raw difference, not -1/0/1. Both operands lie in 0..65535, so the result fits in
     * an int without overflow; e.g. compare('a', 'b') is -1 and compare('z', 'a') is 25.
     */
    public static int compare(char a, char b) {
        return a - b;
    }

    /**
     * A null value sorts before any char, giving 1. Anything other than an exact Character box
     * throws ArgumentException; otherwise the result is the same difference as in compare.
     */
    public static int compareTo(char thiz, Object value) {
        if (value == null) {
            return 1;
        } else if (value.getClass() != java.lang.Character.class) {
            throw new ArgumentException("Value is not a System.Char");
        } else {
            return thiz - ((Character) value).charValue();
        }
    }

    /**
     * Accepts code points 0 through 0x10FFFF except the surrogate block D800..DFFF. Values below
     * 0x10000 become a one-char string; larger ones become a high/low surrogate pair.
     */
    public static String convertFromUtf32(int utf32) {
        if (utf32 < 0 || utf32 > 1114111)
            throw new ArgumentOutOfRangeException("utf32", "The argument must be from 0 to 0x10FFFF.");

        if (0xD800 <= utf32 && utf32 <= 0xDFFF)
            throw new ArgumentOutOfRangeException("utf32", "The argument must not be in surrogate pair range.");

        if (utf32 < 0x10000) {
            return StringUtils.repeat((char) utf32, 1);
        }
        // Worked example: 0x1F600 minus 0x10000 is 0xF600. Its top ten bits, 0x3D, plus 0xD800
        // give 0xD83D. Its low ten bits, 0x200, plus 0xDC00 give 0xDE00. The value is non-negative
        // here, so % 0x0400 yields exactly the low ten bits.
        utf32 -= 0x10000;
        return StringUtils.fromChars(
                new char[]{(char) ((utf32 >> 10) + 0xD800), (char) ((utf32 % 0x0400) + 0xDC00)});
    }

    /**
     * Reverses the split in convertFromUtf32, range-checking each half on its own. E.g. 0xD83D and
     * 0xDE00 give (0x3D << 10) + 0x200 + 0x10000 = 0x1F600.
     */
    public static int convertToUtf32(char highSurrogate, char lowSurrogate) {
        if (highSurrogate < 0xD800 || 0xDBFF < highSurrogate) {
            throw new ArgumentOutOfRangeException("highSurrogate");
        }

        if (lowSurrogate < 0xDC00 || 0xDFFF < lowSurrogate) {
            throw new ArgumentOutOfRangeException("lowSurrogate");
        }

        int utf32 = ((highSurrogate - 0xD800) << 10) + (lowSurrogate - 0xDC00) + 0x10000;
        return utf32;
    }

    /**
     * A char outside the surrogate block is returned as is. A high surrogate followed by a low one
     * is combined. A low surrogate at index, or a high surrogate that is last or not followed by a
     * low one, throws ArgumentException.
     */
    public static int convertToUtf32(String s, int index) {
        checkIndex(s, index);

        if (!isSurrogate(s.charAt(index))) {
            return s.charAt(index);
        }

        if (isHighSurrogate(s.charAt(index)) 
            && index != s.length() - 1 
            && isLowSurrogate(s.charAt(index + 1))) {
            return convertToUtf32(s.charAt(index), s.charAt(index + 1));
        }

        String exMsg = StringUtils.format("The string contains invalid surrogate pair character at {0}", index);
        throw new ArgumentException(exMsg);
    }

    public static boolean equals(char thiz, char other) {
        return thiz == other;
    }

    /**
     * Only an exact Character instance can compare equal; null and other boxed types give false.
     */
    public static boolean equals(char thiz, Object other) {
        return other != null && other.getClass() == java.lang.Character.class && thiz == ((Character) other).charValue();
    }

    /**
     * Copies the char into both 16-bit halves; e.g. 'A' (0x41) hashes to 0x00410041, which is
     * 4259905.
     */
    public static int getHashCode(char thiz) {
        return (int) thiz | ((int) thiz << 16);
    }

    /**
     * Character.getNumericValue returns an int that is widened to double here. It returns -1 for
     * chars with no numeric value and -2 for values that are not non-negative integers.
     */
    public static double getNumericValue(char c) {
        return java.lang.Character.getNumericValue(c);
    }

    public static double getNumericValue(String s, int index) {
        checkIndex(s, index);
        return java.lang.Character.getNumericValue(s.charAt(index));
    }

    public int getByteCount() {
        return 4;
    }

    /**
     * The ordinals come from toCategoryIndex, and the predicates below test ranges of them, so
     * renumbering a case there changes those predicates too.
     */
    public static int getUnicodeCategory(char c) {
        return toCategoryIndex(java.lang.Character.getType(c));
    }

    // Maps a java.lang.Character type to the category ordinal used throughout this class.
    private static int toCategoryIndex(int type) {
        int categoryIndex;
        // The ordinals do not follow the order of Character's constants. Surrogate is 16 and
        // private use is 17, connector punctuation is 18, and the two quote punctuations take 22
        // and 23, between end punctuation and other punctuation.
        switch (type) {
            case java.lang.Character.UPPERCASE_LETTER:
                categoryIndex = 0;
                break;
            case java.lang.Character.LOWERCASE_LETTER:
                categoryIndex = 1;
                break;
            case java.lang.Character.TITLECASE_LETTER:
                categoryIndex = 2;
                break;
            case java.lang.Character.MODIFIER_LETTER:
                categoryIndex = 3;
                break;
            case java.lang.Character.OTHER_LETTER:
                categoryIndex = 4;
                break;
            case java.lang.Character.NON_SPACING_MARK:
                categoryIndex = 5;
                break;
            case java.lang.Character.COMBINING_SPACING_MARK:
                categoryIndex = 6;
                break;
            case java.lang.Character.ENCLOSING_MARK:
                categoryIndex = 7;
                break;
            case java.lang.Character.DECIMAL_DIGIT_NUMBER:
                categoryIndex = 8;
                break;
            case java.lang.Character.LETTER_NUMBER:
                categoryIndex = 9;
                break;
            case java.lang.Character.OTHER_NUMBER:
                categoryIndex = 10;
                break;
            case java.lang.Character.SPACE_SEPARATOR:
                categoryIndex = 11;
                break;
            case java.lang.Character.LINE_SEPARATOR:
                categoryIndex = 12;
                break;
            case java.lang.Character.PARAGRAPH_SEPARATOR:
                categoryIndex = 13;
                break;
            case java.lang.Character.CONTROL:
                categoryIndex = 14;
                break;
            case java.lang.Character.FORMAT:
                categoryIndex = 15;
                break;
            case java.lang.Character.PRIVATE_USE:
                categoryIndex = 17;
                break;
            case java.lang.Character.SURROGATE:
                categoryIndex = 16;
                break;
            case java.lang.Character.DASH_PUNCTUATION:
                categoryIndex = 19;
                break;
            case java.lang.Character.START_PUNCTUATION:
                categoryIndex = 20;
                break;
            case java.lang.Character.END_PUNCTUATION:
                categoryIndex = 21;
                break;
            case java.lang.Character.CONNECTOR_PUNCTUATION:
                categoryIndex = 18;
                break;
            case java.lang.Character.OTHER_PUNCTUATION:
                categoryIndex = 24;
                break;
            case java.lang.Character.MATH_SYMBOL:
                categoryIndex = 25;
                break;
            case java.lang.Character.CURRENCY_SYMBOL:
                categoryIndex = 26;
                break;
            case java.lang.Character.MODIFIER_SYMBOL:
                categoryIndex = 27;
                break;
            case java.lang.Character.OTHER_SYMBOL:
                categoryIndex = 28;
                break;
            case java.lang.Character.INITIAL_QUOTE_PUNCTUATION:
                categoryIndex = 22;
                break;
            case java.lang.Character.FINAL_QUOTE_PUNCTUATION:
                categoryIndex = 23;
                break;
            // Unassigned code points and any type not listed here fall back to 29.
            case java.lang.Character.UNASSIGNED:
            default:
                categoryIndex = 29;
        }

        return categoryIndex;
    }

    /**
     * For chars above U+00FF, the code point starting at index is classified. A high surrogate
     * followed by a low one therefore reports the supplementary character's category rather than
     * 16, while Latin-1 chars take the single-char path.
     */
    public static int getUnicodeCategory(String s, int index) {
        checkIndex(s, index);
        if(isLatin1(s.charAt(index))) {
            return getUnicodeCategory(s.charAt(index));
        } else {
            return toCategoryIndex(java.lang.Character.getType(
                    java.lang.Character.codePointAt(s, index)));
        }
    }

    public static boolean isLineSeparator(char c) {
        return getUnicodeCategory(c) == 14;
    }

    public static boolean isLineSeparator(String s, int index) {
        return getUnicodeCategory(s, index) == 14;
    }

    /**
     * Only decimal digits (ordinal 8) count; letter numbers and other numbers do not.
     */
    public static boolean isDigit(char c) {
        return getUnicodeCategory(c) == 8;
    }

    public static boolean isDigit(String s, int index) {
        return getUnicodeCategory(s, index) == 8;
    }

    public static boolean isHighSurrogate(char thiz) {
        return thiz >= '\uD800' && thiz <= '\uDBFF';
    }

    public static boolean isHighSurrogate(String s, int index) {
        checkIndex(s, index);
        return isHighSurrogate(s.charAt(index));
    }

    private static boolean isLatin1(char c) {
        return c <= '\u00FF';
    }

    /**
     * Ordinals 0 through 4 are the five letter categories mapped first in toCategoryIndex.
     */
    public static boolean isLetter(char c) {
        return getUnicodeCategory(c) <= 4;
    }

    /**
     * Unlike getUnicodeCategory(String, int), this overload tests only the char at index, so a
     * surrogate half classifies as ordinal 16 and is not a letter.
     */
    public static boolean isLetter(String s, int index) {
        checkIndex(s, index);
        return isLetter(s.charAt(index));
    }

    public static boolean isLetterOrDigit(char c) {
        int category = getUnicodeCategory(c);

        return category <= 4 || category == 8;
    }

    public static boolean isLetterOrDigit(String s, int index) {
        checkIndex(s, index);
        return isLetterOrDigit(s.charAt(index));
    }

    public static boolean isUpper(char c) {
        return getUnicodeCategory(c) == 1;
    }

    public static boolean isUpper(String s, int index) {
        checkIndex(s, index);
        return isUpper(s.charAt(index));
    }

    public static boolean isLowSurrogate(char c) {
        return c >= '\uDC00' && c <= '\uDFFF';
    }

    public static boolean isLowSurrogate(String s, int index) {
        checkIndex(s, index);
        return isLowSurrogate(s.charAt(index));
    }

    /**
     * Ordinals 8 through 10 are decimal digits, letter numbers and other numbers.
     */
    public static boolean isNumber(char c) {
        int category = getUnicodeCategory(c);
        return category >= 8 && category <= 10;
    }

    public static boolean isNumber(String s, int index) {
        checkIndex(s, index);
        return isNumber(s.charAt(index));
    }

    /**
     * Ordinals 18 through 24 cover the seven punctuation categories, including both quote kinds.
     */
    public static boolean isPunctuation(char c) {
        int category = getUnicodeCategory(c);
        return category >= 18 && category <= 24;
    }

    public static boolean isPunctuation(String s, int index) {
        checkIndex(s, index);
        return isPunctuation(s.charAt(index));
    }

    public static boolean isSymbol(char c) {
        int category = getUnicodeCategory(c);
        return category >= 11 && category <= 13;
    }

    public static boolean isSymbol(String s, int index) {
        checkIndex(s, index);
        return isSymbol(s.charAt(index));
    }

    public static boolean isSurrogate(char c) {
        return c >= '\uD800' && c <= '\uDFFF';
    }

    public static boolean isSurrogate(String s, int index) {
        checkIndex(s, index);
        return isSurrogate(s.charAt(index));
    }
    
    /**
     * Order matters: a low surrogate followed by a high one returns false.
     */
    public static boolean isSurrogatePair(char highSurrogate, char lowSurrogate) {
        if (highSurrogate < '\uD800' || highSurrogate > '\uDBFF') {
            return false;
        }

        return lowSurrogate >= '\uDC00' && lowSurrogate <= '\uDFFF';
    }

    /**
     * A pair needs a following char, so the last valid index returns false instead of reading past
     * the end.
     */
    public static boolean isSurrogatePair(String s, int index) {
        checkIndex(s, index);
        return index + 1 < s.length() 
            && isSurrogatePair(s.charAt(index), s.charAt(index + 1));
    }

    public static boolean isSeparator(char c) {
        int category = getUnicodeCategory(c);
        return category >= 25 && category <= 28;
    }

    public static boolean isControl(String s, int index) {
        checkIndex(s, index);
        return isSeparator(s.charAt(index));
    }

    public static boolean isControl(char c) {
        return getUnicodeCategory(c) == 0;
    }

    public static boolean isWhiteSpace(String s, int index) {
        checkIndex(s, index);
        return isControl(s.charAt(index));
    }

    /**
     * Below U+1680 a fixed set is tested: space, tab through carriage return (0x09..0x0D), U+0085
     * and U+00A0. At or above U+1680, ordinals 11 through 13 count (space, line and paragraph
     * separators), with U+200B excluded explicitly.
     */
    public static boolean isWhiteSpace(char c) {
        if (c < '\u1680') {
            return c == ' ' || c >= '\t' && c <= '\r' || c == '\u0085' || c == '\u00A0';
        }
        
        int category = getUnicodeCategory(c);        
        return category > 10 && category <= 13 && c != '\u200B';
    }

    public static boolean isWhiteSpace2(String s, int index) {
        checkIndex(s, index);
        return isWhiteSpace(s.charAt(index));
    }

    /**
     * Rejects null, and rejects any length other than one, including the empty string.
     */
    public static char toChar(String s) {
        if(s == null) {
            throw new ArgumentNullException("s");
        }
        if(s.length() != 1) {
            throw new FormatException("s contains more than one character.");
        }
        return s.charAt(0);
    }

    public static char toLower(char c) {
        return toLower(c, CultureInfo2.getCurrent());
    }

    /**
     * Case mapping is delegated to the culture's TextInfo; the one-argument overload passes the
     * current culture.
     */
    public static char toLower(char c, CultureInfo2 culture) {
        if(culture == null) {
            throw new ArgumentNullException("culture");
        }
        return culture.getTextInfo().toLower(c);
    }

    /**
     * Ignores culture and uses java.lang.Character.toLowerCase, which does not depend on locale.
     */
    public static char toLowerInvariant(char c) {
        return java.lang.Character.toLowerCase(c);
    }

    public static String toString(char value) {
        return StringUtils.repeat(value, 1);
    }

    /**
     * The provider is ignored, and the result is always the one-char string from toString(char).
     */
    public static String toString(char value, FormatProvider provider) {
        return toString(value);
    }

    public static char toUpper(char c) {
        return toUpper(c, CultureInfo2.getCurrent());
    }

    public static char toUpper(char c, CultureInfo2 culture) {
        if(culture == null) {
            throw new ArgumentNullException("culture");
        }
        return culture.getTextInfo().toUpper(c);
    }

    public static char toUpperInvariant(char c) {
        return java.lang.Character.toUpperCase(c);
    }

    /**
     * Writes into result[0], so the caller must pass an array with at least one element. A null or
     * non-single-char s sets result[0] to 0 before false is returned.
     */
    public static boolean tryParse(String s, char[] result) {
        if (s != null && s.length() == 1) {
            result[0] = s.charAt(0);
            return true;
        }
        result[0] = (char) 0;
        return false;
    }

    /**
     * Shared precondition for every String overload. Null s throws ArgumentNullException, and an
     * index outside 0..length-1 throws ArgumentOutOfRangeException, so an empty string rejects
     * every index.
     */
    private static void checkIndex(String s, int index) {
        if(s == null) {
            throw new ArgumentNullException("s");
        }
        if(index < 0 || index >= s.length()) {
            throw new ArgumentOutOfRangeException("The value of index is less than zero, or greater than or equal to the length of s.");
        }
    }
}
