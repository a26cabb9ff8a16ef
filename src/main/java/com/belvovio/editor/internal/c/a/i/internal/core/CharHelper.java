package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

/**
 * Static helpers for UTF-16 characters and their Unicode categories.
 */
public class CharHelper {
    
    /**
     * Represents the largest possible value of Char. This field is constant.
     */
    public static final char maxChar = 0xFFFF;
    
    /**
     * Represents the smallest possible value of Char. This field is constant.
     */
    public static final char minChar = 0x0000;

    /**
     * Returns the difference of the two code units, from -65535 to 65535. Both chars widen to int,
     * so the subtraction cannot overflow.
     */
    public static int compare(char first, char second) {
        return first - second;
    }
    
    /**
     * Compares this instance to a specified object and returns an integer that
     * indicates their relationship to one another.
     * 
     * @param second
     *            An object that will be compared to this instance or a null
     *            reference.
     */
    public static int compare(char first, Object second) {
        // A null second argument sorts before every char, so the result is 1.
        if (second == null) {
            return 1;
        }
        else if (second.getClass() != Character.class) {
            // Only an exact java.lang.Character is accepted; any other object type throws instead
            // of being compared.
            throw new ArgumentException("Value is not a System.Char");
        }
        return first - ((Character) second).charValue();
    }
    
    /**
     * Converts the specified UTF-32 encoded character value to a UTF-16 encoded
     * string.
     * 
     * @param utf32
     *            A 21-bit code point value encoded as UTF-32.
     * @return A String record containing a UTF-16 encoded character from 0x0000
     *         to 0xD7FF or 0xE000 to 0xFFFF that was converted from the
     *         specified UTF-32 value; or a two-character UTF-16 encoded string
     *         consisting of a high/low surrogate pair from 0xD800 to 0xDFFF
     *         that was converted from the specified UTF-32 value.
     */
    public static String convertFromUtf32(int utf32) {
        // Only 0 to 0x10FFFF is valid; negative values and anything above throw
        // ArgumentOutOfRangeException.
        if (utf32 < 0 || utf32 > 0x10FFFF) {
            throw new ArgumentOutOfRangeException("utf32", "The argument must be from 0 to 0x10FFFF.");
        }
        // Surrogate code points cannot be encoded on their own, so 0xD800 to 0xDFFF is rejected
        // even though it lies inside the valid range.
        if (0xD800 <= utf32 && utf32 <= 0xDFFF) {
            throw new ArgumentOutOfRangeException("utf32", "The argument must not be in surrogate pair range.");
        }
        // Basic Multilingual Plane
        if (utf32 < 0x10000) {
            // A BMP value fits in one char and yields a one-character string.
            return StringHelper.repeat((char) utf32, 1);
        }
        // Supplementary planes
        else {
            // split pair
            utf32 -= 0x10000;
            // After subtracting 0x10000 the value fits in 20 bits: the top 10 go into the high
            // surrogate and the bottom 10 into the low one. Example: 0x1F600 becomes 0xF600;
            // 0xF600 >> 10 is 0x3D, giving 0xD83D, and 0xF600 % 0x400 is 0x200, giving 0xDE00.
            char highSurrogate = (char) ((utf32 >> 10) + 0xD800);
            char lowSurrogate = (char) (utf32 % 0x400 + 0xDC00);
            return StringHelper.fromChars(new char[] { highSurrogate, lowSurrogate });
        }
    }
    
    /**
     * Converts a surrogate pair into a UTF-32 (32-bit code point) value.
     * 
     * @param highSurrogate
     *            The high surrogate.
     * @param lowSurrogate
     *            The low surrogate.
     * @return The UTF-32 value equal to the combined surrogate pair.
     */
    public static int toCodePoint(char highSurrogate, char lowSurrogate) {
        int utf32;
        // Each argument must lie in its own surrogate half; otherwise ArgumentOutOfRangeException
        // names the bad argument.
        if (!(0xD800 <= highSurrogate && highSurrogate <= 0xDBFF)) {
            throw new ArgumentOutOfRangeException("highSurrogate");
        }
        if (!(0xDC00 <= lowSurrogate && lowSurrogate <= 0xDFFF)) {
            throw new ArgumentOutOfRangeException("lowSurrogate");
        }
        // Inverse of the split in convertFromUtf32. Example: 0xD83D and 0xDE00 give (0x3D << 10) +
        // 0x200 + 0x10000 = 0x1F600.
        utf32 = ((highSurrogate - 0xD800) << 10) + (lowSurrogate - 0xDC00) + 0x10000;
        return utf32;
    }
    
    /**
     * Returns a non-surrogate char as is, or a valid high/low pair combined into one code point. A
     * null string or an out-of-range index throws through checkIndex.
     */
    public static int getCodePointAt(String s, int index) {
        checkIndex(s, index);
        
        if (!isSurrogate(s.charAt(index))) {
            return s.charAt(index);
        }
        // A low surrogate at index, a high surrogate in the last position, or a high surrogate not
        // followed by a low one all throw ArgumentException. This method never returns a lone
        // surrogate.
        if (!isHighSurrogate(s.charAt(index)) || index == s.length() - 1 ||
            !isLowSurrogate(s.charAt(index + 1)))
        {
            throw new ArgumentException(StringHelper.format("The string contains invalid surrogate pair character at {0}", new Object[] { index }));
        }
        
        return toCodePoint(s.charAt(index), s.charAt(index + 1));
    }
    
    /**
     * Returns a value indicating whether two instances of Char represent the
     * same value. (Consider using Equals(Object) instead.)
     * 
     * @param a
     *            A character to compare.
     * @param b
     *            A character to compare
     * @return true if a and b have the same value; otherwise, false.
     */
    public static boolean equalChars(char a, char b) {
        return a == b;
    }
    
    /**
     * Exact class check. A null obj throws NullPointerException from getClass rather than
     * returning false.
     */
    public static boolean equalsBoxed(char a, Object obj) {
        return obj.getClass() == Character.class && a == ((Character) obj).charValue();
    }
    
    /**
     * Puts the char in both the high and the low 16 bits. Example: 'A' (0x41) gives 0x00410041.
     */
    public static int packChar(char c) {
        return (c << 16) | c;
    }
    
    /**
     * Follows Character.getNumericValue: -1 means no numeric value, and -2 means a value that is
     * not a non-negative integer. The int is widened, so fractions are never returned.
     */
    public static double getNumericValue(char c) {
        return Character.getNumericValue(c);
    }
    
    public static double getNumericValue(String s, int index) {
        checkIndex(s, index);
        char c = s.charAt(index);
        return Character.getNumericValue(c);
    }
    
    /**
     * Returns the constant 4 and reads no state.
     */
    public int getSize() {
        return 4;
    }
    
    /**
     * Categorizes a specified Unicode character into a group identified by one
     * of the UnicodeCategory values.
     */
    public static int getUnicodeCategory(char c) {
        int ordinal = Character.getType(c);
        return mapCategory(ordinal);
    }
    
    /**
     * The returned numbers follow the CLR UnicodeCategory order, not Java's Character type
     * constants. The is* predicates depend on that order: letters 0 to 4, numbers 8 to 10,
     * separators 11 to 13, punctuation 18 to 24, symbols 25 to 28.
     */
    private static int mapCategory(int ordinal) {
        // translate Java category type to CLR
        switch (ordinal) {
            case Character.UPPERCASE_LETTER:
                ordinal = 0; // UnicodeCategory.UppercaseLetter:
                break;
            case Character.LOWERCASE_LETTER:
                ordinal = 1; // UnicodeCategory.LowercaseLetter:
                break;
            case Character.TITLECASE_LETTER:
                ordinal = 2; // UnicodeCategory.TitlecaseLetter:
                break;
            case Character.MODIFIER_LETTER:
                ordinal = 3; // UnicodeCategory.ModifierLetter:
                break;
            case Character.OTHER_LETTER:
                ordinal = 4; // UnicodeCategory.OtherLetter:
                break;
            case Character.NON_SPACING_MARK:
                ordinal = 5; // UnicodeCategory.NonSpacingMark:
                break;
            // Java's constants do not set the order here: spacing combining marks are 6 and
            // enclosing marks are 7.
            case Character.ENCLOSING_MARK:
                ordinal = 7; // UnicodeCategory.EnclosingMark:
                break;
            case Character.COMBINING_SPACING_MARK:
                ordinal = 6; // UnicodeCategory.SpacingCombiningMark:
                break;
            case Character.DECIMAL_DIGIT_NUMBER:
                ordinal = 8; // UnicodeCategory.DecimalDigitNumber:
                break;
            case Character.LETTER_NUMBER:
                ordinal = 9; // UnicodeCategory.LetterNumber:
                break;
            case Character.OTHER_NUMBER:
                ordinal = 10; // UnicodeCategory.OtherNumber:
                break;
            case Character.SPACE_SEPARATOR:
                ordinal = 11; // UnicodeCategory.SpaceSeparator:
                break;
            case Character.LINE_SEPARATOR:
                ordinal = 12; // UnicodeCategory.LineSeparator:
                break;
            case Character.PARAGRAPH_SEPARATOR:
                ordinal = 13; // UnicodeCategory.ParagraphSeparator:
                break;
            case Character.CONTROL:
                ordinal = 14; // UnicodeCategory.Control:
                break;
            case Character.FORMAT:
                ordinal = 15; // UnicodeCategory.Format:
                break;
            // Private use is 17 and surrogate is 16, the reverse of the order in which the cases
            // appear.
            case Character.PRIVATE_USE:
                ordinal = 17; // UnicodeCategory.PrivateUse:
                break;
            case Character.SURROGATE:
                ordinal = 16; // UnicodeCategory.Surrogate:
                break;
            case Character.DASH_PUNCTUATION:
                ordinal = 19; // UnicodeCategory.DashPunctuation:
                break;
            case Character.START_PUNCTUATION:
                ordinal = 20; // UnicodeCategory.OpenPunctuation:
                break;
            case Character.END_PUNCTUATION:
                ordinal = 21; // UnicodeCategory.ClosePunctuation:
                break;
            // Connector punctuation is 18, the start of the punctuation range. The initial and
            // final quotes (22, 23) fall inside that range, so isPunctuation covers them too.
            case Character.CONNECTOR_PUNCTUATION:
                ordinal = 18; // UnicodeCategory.ConnectorPunctuation:
                break;
            case Character.OTHER_PUNCTUATION:
                ordinal = 24; // UnicodeCategory.OtherPunctuation:
                break;
            case Character.MATH_SYMBOL:
                ordinal = 25; // UnicodeCategory.MathSymbol:
                break;
            case Character.CURRENCY_SYMBOL:
                ordinal = 26; // UnicodeCategory.CurrencySymbol:
                break;
            case Character.MODIFIER_SYMBOL:
                ordinal = 27; // UnicodeCategory.ModifierSymbol:
                break;
            case Character.OTHER_SYMBOL:
                ordinal = 28; // UnicodeCategory.OtherSymbol:
                break;
            case Character.INITIAL_QUOTE_PUNCTUATION:
                ordinal = 22; // UnicodeCategory.InitialQuotePunctuation:
                break;
            case Character.FINAL_QUOTE_PUNCTUATION:
                ordinal = 23; // UnicodeCategory.FinalQuotePunctuation:
                break;
            // Java's UNASSIGNED type and any value not listed above become 29.
            default:
                ordinal = 29; // UnicodeCategory.OtherNotAssigned
                break;
        }
        return ordinal;
    }
    
    /**
     * Categorizes a character at the specified position in a specified string
     * into a group identified by one of the UnicodeCategory values.
     * 
     * @param s
     *            A string.
     * @param index
     *            The position of the character to evaluate in s.
     * @return A UnicodeCategory value that identifies the group that contains
     *         the character at position index of s.
     */
    public static int getUnicodeCategory(String s, int index) {
        checkIndex(s, index);
        
        // Latin-1 chars are categorized on their own. Above 0xFF the code point at index is used:
        // a valid high/low pair gets the category of the supplementary character, and a lone
        // surrogate maps to 16.
        if (isLatin1(s.charAt(index))) {
            return getUnicodeCategory(s.charAt(index));
        }
        else {
            int category = Character.getType(Character.codePointAt(s, index));
            return mapCategory(category);
        }
    }
    
    /**
     * Indicates whether the specified Unicode character is categorized as a
     * control character.
     * 
     * @return true if c is a control character; otherwise, false.
     */
    public static boolean isControl(char c) {
        // 14 is Control in the numbering of mapCategory.
        return getUnicodeCategory(c) == 14;
    }
    
    /**
     * Indicates whether the character at the specified position in a specified
     * string is categorized as a control character.
     * 
     * @param s
     *            A string.
     * @param index
     *            The position of the character to evaluate in s.
     * @return true if the character at position index in s is a control
     *         character; otherwise, false.
     */
    public static boolean isControl(String s, int index) {
        // Goes through the pair-aware string overload. In contrast, isLetter(String, int) and the
        // similar overloads below look only at the single char at index.
        return getUnicodeCategory(s, index) == 14;
    }
    
    /**
     * A narrow (single-byte) character: one that fits in one byte, the opposite of MapUtil.isWideChar.
     */
    public static boolean isNarrowChar(char c) {
        return c <= 0xFF;
    }

    /**
     * Indicates whether the specified Unicode character is categorized as a
     * decimal digit.
     * 
     * @return true if c is a decimal digit; otherwise, false.
     */
    public static boolean isDigit(char c) {
        // Only 8, DecimalDigitNumber, counts. Letter numbers and other numbers are not digits
        // here; isNumber includes them.
        return getUnicodeCategory(c) == 8;
    }
    
    /**
     * Indicates whether the character at the specified position in a string is
     * categorized as a decimal digit.
     * 
     * @param s
     *            A string.
     * @param index
     *            The position of the character to evaluate in s.
     * @return true if the character at position index in s is a decimal digit;
     *         otherwise, false.
     */
    public static boolean isDigit(String s, int index) {
        return getUnicodeCategory(s, index) == 8;
    }
    
    /**
     * Indicates whether the specified UTF-16 encoded character is categorized
     * as a high surrogate.
     * 
     * @return true if c is a high surrogate; otherwise, false.
     */
    public static boolean isHighSurrogate(char c) {
        return 0xD800 <= c && c <= 0xDBFF;
    }
    
    /**
     * Indicates whether the character at the specified position in a string is
     * categorized as a high surrogate.
     * 
     * @param s
     *            A string.
     * @param index
     *            The position of the character to evaluate in s.
     * @return true if the numeric value of the character at position index in s
     *         is a high surrogate; otherwise, false.
     */
    public static boolean isHighSurrogate(String s, int index) {
        // Tests only the char at index. The char after it is not examined.
        checkIndex(s, index);
        return isHighSurrogate(s.charAt(index));
    }
    
    /**
     * Fast path for getUnicodeCategory(String, int): a Latin-1 char is never a surrogate, so
     * categorizing the single char is enough.
     */
    private static boolean isLatin1(char c) {
        return c <= 0xFF;
    }
    
    /**
     * Indicates whether the specified Unicode character is categorized as a
     * Unicode letter.
     * 
     * @return true if c is a letter; otherwise, false.
     */
    public static boolean isLetter(char c) {
        // 0 to 4 are the five letter categories; marks (5 to 7) are excluded.
        return getUnicodeCategory(c) <= 4;
    }
    
    /**
     * Indicates whether the character at the specified position in a string is
     * categorized as a Unicode letter.
     * 
     * @param s
     *            A string.
     * @param index
     *            The position of the character to evaluate in s.
     * @return true if the numeric value of the character at position index in s
     *         is a letter; otherwise, false.
     */
    public static boolean isLetter(String s, int index) {
        // Only the char at index is checked. A supplementary letter stored as a surrogate pair
        // therefore reports false, because its high surrogate has category 16.
        checkIndex(s, index);
        return isLetter(s.charAt(index));
    }
    
    /**
     * Indicates whether the specified Unicode character is categorized as a
     * Unicode letter or a decimal digit.
     * 
     * @return true if c is a letter or a decimal digit; otherwise, false.
     */
    public static boolean isLetterOrDigit(char c) {
        // Letters plus DecimalDigitNumber only; letter numbers and other numbers are excluded.
        int category = getUnicodeCategory(c);
        return category <= 4 || category == 8;
    }
    
    /**
     * Indicates whether the character at the specified position in a string is
     * categorized as a Unicode letter or a decimal digit.
     * 
     * @param s
     *            A string.
     * @param index
     *            The position of the character to evaluate in s.
     * @return true if the numeric value of the character at position index in s
     *         is a letter or a decimal digit; otherwise, false.
     */
    public static boolean isLetterOrDigit(String s, int index) {
        checkIndex(s, index);
        return isLetterOrDigit(s.charAt(index));
    }
    
    /**
     * Indicates whether the specified Unicode character is categorized as a
     * lowercase letter.
     * 
     * @return true if c is a lowercase letter; otherwise, false.
     */
    public static boolean isLower(char c) {
        // Titlecase (2) and modifier letters (3) are not counted as lowercase.
        return getUnicodeCategory(c) == 1;
    }
    
    /**
     * Indicates whether the character at the specified position in a string is
     * categorized as a lowercase letter.
     * 
     * @param s
     *            A string.
     * @param index
     *            The position of the character to evaluate in s.
     * @return true if the numeric value of the character at position index in s
     *         is a lowercase letter; otherwise, false.
     */
    public static boolean isLower(String s, int index) {
        checkIndex(s, index);
        return isLower(s.charAt(index));
    }
    
    /**
     * Indicates whether the specified UTF-16 encoded character is categorized
     * as a low surrogate.
     * 
     * @return true if c is a low surrogate; otherwise, false.
     */
    public static boolean isLowSurrogate(char c) {
        return 0xDC00 <= c && c <= 0xDFFF;
    }
    
    /**
     * Indicates whether the character at the specified position in a string is
     * categorized as a low surrogate.
     * 
     * @param s
     *            A string.
     * @param index
     *            The position of the character to evaluate in s.
     * @return true if the numeric value of the character at position index in s
     *         is a low surrogate; otherwise, false.
     */
    public static boolean isLowSurrogate(String s, int index) {
        checkIndex(s, index);
        return isLowSurrogate(s.charAt(index));
    }
    
    /**
     * Indicates whether the specified Unicode character is categorized as a
     * number.
     * 
     * @return true if c is a number; otherwise, false.
     */
    public static boolean isNumber(char c) {
        // 8 to 10 covers decimal digits, letter numbers and other numbers.
        int category = getUnicodeCategory(c);
        return category >= 8 && category <= 10;
    }
    
    /**
     * Indicates whether the character at the specified position in a string is
     * categorized as a number.
     * 
     * @param s
     *            A string.
     * @param index
     *            The position of the character to evaluate in s.
     * @return true if the numeric value of the character at position index in s
     *         is a number; otherwise, false.
     */
    public static boolean isNumber(String s, int index) {
        checkIndex(s, index);
        return isNumber(s.charAt(index));
    }
    
    /**
     * Indicates whether the specified Unicode character is categorized as a
     * punctuation mark.
     * 
     * @return true if c is a punctuation mark; otherwise, false.
     */
    public static boolean isPunctuation(char c) {
        int category = getUnicodeCategory(c);
        // 18 to 24 covers connector, dash, open, close, initial quote, final quote and other
        // punctuation.
        return 18 <= category && category <= 24;
    }
    
    /**
     * Indicates whether the character at the specified position in a string is
     * categorized as a punctuation mark.
     * 
     * @param s
     *            A string.
     * @param index
     *            The position of the character to evaluate in s.
     * @return true if the numeric value of the character at position index in s
     *         is a punctuation mark; otherwise, false.
     */
    public static boolean isPunctuation(String s, int index) {
        checkIndex(s, index);
        return isPunctuation(s.charAt(index));
    }
    
    /**
     * Indicates whether the specified Unicode character is categorized as a
     * separator character.
     * 
     * @return true if c is a separator character; otherwise, false.
     */
    public static boolean isSeparator(char c) {
        int category = getUnicodeCategory(c);
        // 11 to 13 covers space, line and paragraph separators. Tab and other control chars are
        // not separators here, although isWhiteSpace accepts them.
        return 11 <= category && category <= 13;
    }
    
    /**
     * Indicates whether the character at the specified position in a string is
     * categorized as a separator character.
     * 
     * @param s
     *            A string.
     * @param index
     *            The position of the character to evaluate in s.
     * @return true if the numeric value of the character at position index in s
     *         is a separator character; otherwise, false.
     */
    public static boolean isSeparator(String s, int index) {
        checkIndex(s, index);
        return isSeparator(s.charAt(index));
    }
    
    /**
     * Indicates whether the specified character has a surrogate code unit.
     * 
     * @return true if c is either a high surrogate or a low surrogate;
     *         otherwise, false.
     */
    public static boolean isSurrogate(char c) {
        return 0xD800 <= c && c <= 0xDFFF;
    }
    
    /**
     * Indicates whether the character at the specified position in a string is
     * categorized as a surrogate code unit.
     * 
     * @param s
     *            A string.
     * @param index
     *            The position of the character to evaluate in s.
     * @return true if the numeric value of the character at position index in s
     *         is a surrogate code unit; otherwise, false.
     */
    public static boolean isSurrogate(String s, int index) {
        checkIndex(s, index);
        return isSurrogate(s.charAt(index));
    }
    
    /**
     * Indicates whether two adjacent Char objects form a surrogate pair.
     */
    public static boolean isSurrogatePair(char c, char k) {
        // Order matters: c must be the high surrogate and k the low one. A reversed pair returns
        // false.
        if (0xD800 <= c && c <= 0xDBFF) {
            return 0xDC00 <= k && k <= 0xDFFF;
        }
        return false;
    }
    
    /**
     * Indicates whether two adjacent characters at a specified position in a
     * string form a surrogate pair.
     * 
     * @param s
     *            A string that contains the two adjacent characters to
     *            evaluate.
     * @param index
     *            The position of the high surrogate in s.
     * @return true if the s contains a surrogate pair at position index;
     *         otherwise, false.
     */
    public static boolean isSurrogatePair(String s, int index) {
        // An out-of-range index still throws. A valid last index returns false because no char
        // follows it.
        checkIndex(s, index);
        if (index + 1 >= s.length())
            return false;
        return isSurrogatePair(s.charAt(index), s.charAt(index + 1));
    }
    
    /**
     * Indicates whether the specified Unicode character is categorized as a
     * symbol character.
     * 
     * @return true if c is a symbol character; otherwise, false.
     */
    public static boolean isSymbol(char c) {
        int category = getUnicodeCategory(c);
        // 25 to 28 covers math, currency, modifier and other symbols.
        return 25 <= category && category <= 28;
    }
    
    /**
     * Indicates whether the character at the specified position in a string is
     * categorized as a symbol character.
     * 
     * @param s
     *            A string.
     * @param index
     *            The position of the character to evaluate in s.
     * @return true if the numeric value of the character at position index in s
     *         is a symbol character; otherwise, false.
     */
    public static boolean isSymbol(String s, int index) {
        checkIndex(s, index);
        return isSymbol(s.charAt(index));
    }
    
    /**
     * Indicates whether the specified Unicode character is categorized as an
     * uppercase letter.
     * 
     * @return true if c is an uppercase letter; otherwise, false.
     */
    public static boolean isUpper(char c) {
        // Only 0 counts, so titlecase letters are not uppercase.
        return getUnicodeCategory(c) == 0;
    }
    
    /**
     * Indicates whether the character at the specified position in a string is
     * categorized as an uppercase letter.
     * 
     * @param s
     *            A string.
     * @param index
     *            The position of the character to evaluate in s.
     * @return true if the numeric value of the character at position index in s
     *         is an uppercase letter; otherwise, false.
     */
    public static boolean isUpper(String s, int index) {
        checkIndex(s, index);
        return isUpper(s.charAt(index));
    }
    
    /**
     * Indicates whether a specified Unicode character is categorized as white
     * space.
     * 
     * @return true if c is white space; otherwise, false.
     */
    public static boolean isWhiteSpace(char c) {
        // Below 0x1680 whitespace is a fixed list rather than a category test: space, 0x09 to
        // 0x0D, 0x85 and 0xA0. The control chars in that list would fail the separator test below.
        if (c < 0x1680) {
            return (c == 0x0020 || (c >= 0x0009 && c <= 0x000D) ||
                c == 0x0085 || c == 0x00A0);
        }
        /*
         * Exclude ZERO WIDTH SPACE [0x200B].
         */
        int category = getUnicodeCategory(c);
        // From 0x1680 upward, only the separator categories 11 to 13 count.
        return (10 < category && category <= 13) && c != 0x200B;
    }
    
    /**
     * Indicates whether the character at the specified position in a string is
     * categorized as white space.
     * 
     * @param s
     *            A string.
     * @param index
     *            The position of the character to evaluate in s.
     * @return true if the numeric value of the character at position index in s
     *         is white space; otherwise, false.
     */
    public static boolean isWhiteSpace(String s, int index) {
        checkIndex(s, index);
        return isWhiteSpace(s.charAt(index));
    }
    
    /**
     * Requires exactly one char. Null throws ArgumentNullException; empty and longer strings both
     * throw FormatException.
     */
    public static char toChar(String s) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        else if (s.length() != 1) {
            throw new FormatException("s contains more than one character.");
        }
        else {
            return s.charAt(0);
        }
    }
    
    /**
     * Converts the value of a specified Unicode character to its lowercase
     * equivalent using the casing rules of the current culture.
     * 
     * @return The lowercase equivalent of the character specified by the c
     *         parameter, or the unchanged value of c, if c is already
     *         lowercase or not alphabetic.
     */
    public static char toLowerCurrent(char c) {
        // Reads the current culture again on every call.
        return toLower(c, CultureInfo2.current());
    }
    
    /**
     * Converts the value of a Unicode character to its lowercase equivalent
     * using the casing rules of the specified culture.
     * 
     * @return The lowercase equivalent of the character specified by the c
     *         parameter, adjusted according to culture, or the unchanged value
     *         of c, if c is already lowercase or if c has no lowercase
     *         equivalent.
     */
    public static char toLower(char c, CultureInfo2 culture) {
        // Casing is left to the culture's TextInfo. A null culture throws before any lookup.
        if (culture == null) {
            throw new ArgumentNullException("culture");
        }
        else {
            return culture.getTextInfo().toLower(c);
        }
    }
    
    /**
     * Converts the value of a Unicode character to its lowercase equivalent
     * using the casing rules of the invariant culture.
     * 
     * @return The lowercase equivalent of the character specified by the c
     *         parameter, or the unchanged value of c, if c is already
     *         lowercase or not alphabetic.
     */
    public static char toLowerInvariant(char c) {
        // Culture-independent: Character.toLowerCase is applied to the single char, so mappings
        // that need several chars or a supplementary code point are not applied.
        return Character.toLowerCase(c);
    }
    
    /**
     * Converts the value of the specified Unicode character to its string
     * representation.
     * 
     * @param c
     *            A Unicode character.
     * @return The string representation of the value of c,
     */
    public static String charToString(char c) {
        return StringHelper.repeat(c, 1);
    }
    
    /**
     * Converts the value of the specified Unicode character to its string
     * representation using the specified format provider.
     * 
     * @param c
     *            A Unicode character.
     * @param provider
     *            (Reserved) An object that supplies culture-specific formatting
     *            information.
     * @return The string representation of the value of c, as specified by
     *         provider.
     */
    public static String charToString(char c, IFormatProvider2 provider) {
        // The provider is ignored; the result is the same as charToString(char).
        return charToString(c);
    }
    
    /**
     * Converts the value of a Unicode character to its uppercase equivalent
     * using the casing rules of the current culture.
     * 
     * @return The uppercase equivalent of the c parameter, adjusted according
     *         to the CultureInfo.CurrentCulture property of the current
     *         culture, or the unchanged value of c if it is already uppercase,
     *         has no uppercase equivalent, or is not alphabetic.
     */
    public static char toUpperCurrent(char c) {
        return toUpper(c, CultureInfo2.current());
    }
    
    /**
     * Converts the value of a Unicode character to its uppercase equivalent
     * using specified culture-specific formatting information.
     * 
     * @return The uppercase equivalent of the c parameter, adjusted according
     *         to the culture parameter, or the unchanged value of c, if it is
     *         already uppercase, has no uppercase equivalent, or is not
     *         alphabetic.
     */
    public static char toUpper(char c, CultureInfo2 culture) {
        if (culture == null) {
            throw new ArgumentNullException("culture");
        }
        else {
            return culture.getTextInfo().toUpper(c);
        }
    }
    
    /**
     * Converts the value of a Unicode character to its uppercase equivalent
     * using the casing rules of the invariant culture.
     * 
     * @return The uppercase equivalent of the c parameter, or the unchanged
     *         value of c, if it is already uppercase, has no uppercase
     *         equivalent, or is not alphabetic.
     */
    public static char toUpperInvariant(char c) {
        return Character.toUpperCase(c);
    }
    
    /**
     * Converts the specified string representation of a character to its
     * Unicode character equivalent.
     * 
     * @param s
     *            A string containing a single character, or null.
     * @param result
     *            When the method returns, contains a Unicode character
     *            equivalent to the sole character in s, or '\0' if the
     *            conversion failed.
     * @return true if the s parameter was converted successfully; otherwise,
     *         false.
     */
    public static boolean tryParseChar(String s, char[] result) {
        // result acts as an out parameter and must have at least one element. It is written on
        // both paths, with '\0' on failure. Null, empty and multi-char strings fail.
        if (s != null && s.length() == 1) {
            result[0] = s.charAt(0);
            return true;
        }
        else {
            result[0] = 0x0000;
            return false;
        }
    }
    
    /**
     * Null is checked before the range, so a null string throws ArgumentNullException whatever the
     * index. Valid indexes are 0 to length - 1.
     */
    private static void checkIndex(String s, int index) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        if (index < 0 || index >= s.length()) {
            throw new ArgumentOutOfRangeException("The value of index is less than zero, or greater than or equal to the length of s.");
        }
    }

    /** The character as a one-character string. */
    public static String toString(char c) {
        return charToString(c);
    }

    public static String toText(char c) {
        return charToString(c);
    }

    public static String toStringValue(char c) {
        return charToString(c);
    }

    public static String asString(char c) {
        return charToString(c);
    }

    /** The string of a Unicode code point, a surrogate pair above U+FFFF. */
    public static String fromCodePoint(int codePoint) {
        return convertFromUtf32(codePoint);
    }

    public static boolean isWhitespace(char c) {
        return isWhiteSpace(c);
    }

    public static boolean isSpace(char c) {
        return isWhiteSpace(c);
    }

    public static boolean areEqual(char a, char b) {
        return a == b;
    }

    public static char toUpperCase(char c) {
        return toUpperInvariant(c);
    }

    public static char toLowerCase(char c) {
        return toLowerInvariant(c);
    }

    /** char.ToLower(c): the current culture's casing. */
    public static char toLower(char c) {
        return toLowerCurrent(c);
    }

    public static char toUpper(char c) {
        return toUpperCurrent(c);
    }

    public static int getCategory(char c) {
        return getUnicodeCategory(c);
    }

    public static boolean isSpaceAt(String s, int index) {
        return isWhiteSpace(s, index);
    }

    /**
     * A char that XML 1.0 text cannot hold (Char ::= #x9 | #xA | #xD | [#x20-#xD7FF] |
     * [#xE000-#xFFFD] | [#x10000-#x10FFFF]): the control chars other than tab, line feed and
     * carriage return, and 0xFFFE/0xFFFF. Surrogate halves are kept, since together they make the
     * supplementary range.
     */
    public static boolean isInvalidChar(char c) {
        return (c < 0x20 && c != 0x9 && c != 0xA && c != 0xD) || c == 0xFFFE || c == 0xFFFF;
    }
}
