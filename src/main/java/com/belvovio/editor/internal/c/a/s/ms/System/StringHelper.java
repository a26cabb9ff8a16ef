/*
 * Reimplements the .NET String members that ported code calls, plus Path.GetExtension and
 * composite formatting, as static methods over java.lang.String. Most names are aliases that hand
 * on to a small core: compare and areEqual for equality, indexOf and lastIndexOf for searching,
 * trimStart and trimEnd through isTrimmed, and the two split overloads that take count and
 * options. format parses each "{index,alignment:spec}" item and renders it through formatValue,
 * formatNumber and toStr. toStr gives .NET-style text for null, booleans and floating values and
 * is shared by concat, join, append and format. Overloads that take a short StringComparison use
 * it only to choose between ignoring case or not.
 */
package com.belvovio.editor.internal.c.a.s.ms.System;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CompareOptions;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Static string helpers with the semantics of the .NET String members the ported code calls.
 * A comparison given as a short follows StringComparison (0 CurrentCulture, 1 CurrentCultureIgnoreCase,
 * 2 InvariantCulture, 3 InvariantCultureIgnoreCase, 4 Ordinal, 5 OrdinalIgnoreCase); a split option
 * given as a number follows StringSplitOptions (1 RemoveEmptyEntries).
 */
public class StringHelper {
    /**
     * Four constants, all equal to the empty string; nothing in this class tells them apart.
     */
    public static final String EMPTY = "";
    public static final String Empty = "";
    public static final String empty = "";
    public static final String EMPTY_STRING = "";

    protected StringHelper() {
    }

    // ---- emptiness

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNullOrWhiteSpace(String value) {
        if (value == null) {
            return true;
        }
        for (int i = 0; i < value.length(); i++) {
            // A char counts as blank when either Java test accepts it. isWhitespace covers tabs
            // and line breaks, and isSpaceChar adds no-break spaces such as U+00A0, which
            // isWhitespace rejects. An empty string skips the loop and counts as blank.
            if (!Character.isWhitespace(value.charAt(i)) && !Character.isSpaceChar(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isBlank(String value) {
        return isNullOrWhiteSpace(value);
    }

    public static boolean isNotBlank(String value) {
        return !isNullOrWhiteSpace(value);
    }

    public static boolean hasText(String value) {
        return !isNullOrWhiteSpace(value);
    }

    public static String nullToEmpty(String value) {
        return value == null ? EMPTY : value;
    }

    // ---- concatenation

    public static String concat(String... values) {
        // A null array gives "", and null elements are skipped rather than written as "null".
        if (values == null) {
            return EMPTY;
        }
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            if (v != null) {
                sb.append(v);
            }
        }
        return sb.toString();
    }

    public static String concat(Object... values) {
        if (values == null) {
            return EMPTY;
        }
        StringBuilder sb = new StringBuilder();
        for (Object v : values) {
            // toStr writes null as "" and booleans as True or False, so concat("a", true, null)
            // gives "aTrue".
            sb.append(toStr(v));
        }
        return sb.toString();
    }

    public static String concatAll(String... values) {
        return concat(values);
    }

    public static String concatStrings(String... values) {
        return concat(values);
    }

    public static String concatObjects(Object... values) {
        return concat(values);
    }

    public static String append(String value, Object tail) {
        // A null on either side counts as "", so append(null, 5) gives "5".
        return toStr(value) + toStr(tail);
    }

    public static String append(String value, char tail) {
        return toStr(value) + tail;
    }

    public static String join(String separator, String... values) {
        // A null array is passed on with count 0; the four-argument overload returns "" for it.
        return join(separator, values, 0, values == null ? 0 : values.length);
    }

    public static String join(String separator, Object... values) {
        if (values == null) {
            return EMPTY;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // The separator goes before every element except the first; a null separator joins the
            // elements with nothing between them.
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(toStr(values[i]));
        }
        return sb.toString();
    }

    public static String join(String separator, Iterable<?> values) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        // A null Iterable throws NullPointerException here, whereas the array overloads return ""
        // for a null array.
        for (Object v : values) {
            if (!first && separator != null) {
                sb.append(separator);
            }
            sb.append(toStr(v));
            first = false;
        }
        return sb.toString();
    }

    public static String join(String separator, String[] values, int startIndex, int count) {
        if (values == null) {
            return EMPTY;
        }
        // The range must lie within the array. Start 1 with count 3 on a 3-element array throws,
        // while count 0 gives "".
        if (startIndex < 0 || count < 0 || startIndex + count > values.length) {
            throw new IndexOutOfBoundsException("startIndex + count > values.length");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = startIndex; i < startIndex + count; i++) {
            if (i > startIndex && separator != null) {
                sb.append(separator);
            }
            // A null element adds no text, but the separators around it are still written:
            // join(",", {"a", null, "b"}) gives "a,,b".
            if (values[i] != null) {
                sb.append(values[i]);
            }
        }
        return sb.toString();
    }

    /** Joins the parts with no separator. */
    public static String join(String[] values) {
        // This resolves to concat(String...), so null elements are skipped.
        return concat(values);
    }

    public static String join(char separator, String... values) {
        // The char becomes a one-char string, so join(',', "a", "b") gives "a,b".
        return join(String.valueOf(separator), values);
    }

    public static String repeat(char c, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("count");
        }
        // A count of 0 gives "". A negative count is rejected above, before new char[] could throw
        // NegativeArraySizeException.
        char[] chars = new char[count];
        java.util.Arrays.fill(chars, c);
        return new String(chars);
    }

    public static String repeat(String value, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("count");
        }
        // Unlike the char overload, a null value gives "" for any non-negative count.
        return value == null ? EMPTY : value.repeat(count);
    }

    public static String fromChars(char[] chars) {
        return chars == null ? EMPTY : new String(chars);
    }

    public static String fromChars(char[] chars, int start, int count) {
        // Unlike the one-argument overload, a null array is not turned into "" here; String's
        // constructor handles it.
        return new String(chars, start, count);
    }

    public static char[] toCharArray(String value) {
        return value.toCharArray();
    }

    public static char[] toCharArray(String value, int start, int length) {
        // start and length follow .NET, so the second number is a length, not an end index.
        // substring throws when the range runs past the string.
        return value.substring(start, start + length).toCharArray();
    }

    // ---- equality and comparison

    public static boolean areEqual(String a, String b) {
        // Two nulls are equal, and null never equals a non-null string. Other strings are compared
        // char by char, case-sensitively.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equals(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean equals(String a, String b, short comparison) {
        // The short code only decides whether case is ignored (see isIgnoreCase), so the culture
        // codes compare the same way as the ordinal ones here.
        return compare(a, b, comparison) == 0;
    }

    public static boolean equals(String a, String b, int comparison) {
        return compare(a, b, (short) comparison) == 0;
    }

    public static boolean equals(String a, String b, boolean ignoreCase) {
        return compare(a, b, ignoreCase) == 0;
    }

    public static boolean isEqual(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean stringEquals(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean equalsString(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean equalsKey(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean isSame(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean equalsOrdinal(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return compare(a, b, true) == 0;
    }

    public static boolean isSameText(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean equalsWithComparison(String a, String b, short comparison) {
        return compare(a, b, comparison) == 0;
    }

    public static boolean matches(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean matches(String a, String b, short comparison) {
        return compare(a, b, comparison) == 0;
    }

    public static int compare(String a, String b) {
        return compare(a, b, false);
    }

    public static int compare(String a, String b, boolean ignoreCase) {
        // The same reference, including two nulls, gives 0, and null sorts before any string.
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        // compareTo works on UTF-16 code units, and compareToIgnoreCase folds each char through
        // upper and lower case. signum squeezes the result to -1, 0 or 1, so compare("a", "c")
        // gives -1, not -2.
        int r = ignoreCase ? a.compareToIgnoreCase(b) : a.compareTo(b);
        return Integer.signum(r);
    }

    /** String.Compare(a, b, ignoreCase, culture): compares with the culture's CompareInfo. */
    public static int compare(String a, String b, boolean ignoreCase, CultureInfo2 culture) {
        // culture is dereferenced directly, so a null culture throws NullPointerException;
        // ignoreCase selects CompareOptions.IgnoreCase, otherwise None.
        return culture.getCompareInfo().compare(a, b, ignoreCase ? CompareOptions.IgnoreCase : CompareOptions.None);
    }

    public static int compare(String a, String b, short comparison) {
        return compare(a, b, isIgnoreCase(comparison));
    }

    public static int compare(String a, int indexA, String b, int indexB, int length) {
        return compare(a, indexA, b, indexB, length, false);
    }

    public static int compare(String a, int indexA, String b, int indexB, int length, boolean ignoreCase) {
        // When either string is null, the indexes are ignored and the whole-string null rules
        // apply.
        if (a == null || b == null) {
            return compare(a, b, ignoreCase);
        }
        // Each side is cut to at most length chars from its index, fewer when the string ends
        // first. compare("abcd", 2, "cdx", 0, 5) compares "cd" with "cdx" and gives -1. An index
        // past the string's end throws.
        String sa = a.substring(indexA, Math.min(a.length(), indexA + length));
        String sb = b.substring(indexB, Math.min(b.length(), indexB + length));
        return compare(sa, sb, ignoreCase);
    }

    public static int compare(String a, int indexA, String b, int indexB, int length, short comparison) {
        return compare(a, indexA, b, indexB, length, isIgnoreCase(comparison));
    }

    public static int compareOrdinal(String a, String b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        // Unlike compare, this returns the raw compareTo difference rather than its sign, so
        // compareOrdinal("a", "c") gives -2.
        return a.compareTo(b);
    }

    public static int compareIgnoreCase(String a, String b, boolean ignoreCase) {
        return compare(a, b, ignoreCase);
    }

    /** True when the strings are equal under the given StringComparison. */
    public static boolean compareIgnoreCase(String a, String b, short comparison) {
        // Despite its name, this overload returns whether the strings are equal, not an ordering.
        return compare(a, b, comparison) == 0;
    }

    private static boolean isIgnoreCase(short comparison) {
        // Codes 1, 3 and 5 are the IgnoreCase members of StringComparison. Every other value,
        // including out-of-range ones, compares case-sensitively.
        return comparison == 1 || comparison == 3 || comparison == 5;
    }

    // ---- case

    /** Lower-cases invariantly; the key form used for case-insensitive lookups. */
    public static String normalize(String value) {
        // Locale.ROOT keeps the key the same whatever the default locale is set to; null passes
        // through as null.
        return value == null ? null : value.toLowerCase(Locale.ROOT);
    }

    public static String toLower(String value) {
        // This overload uses the default locale, unlike the invariant ones that follow. The
        // culture argument of the two-argument overloads is not read.
        return value.toLowerCase();
    }

    public static String toLower(String value, Object culture) {
        return value.toLowerCase(Locale.ROOT);
    }

    public static String toLowerInvariant(String value) {
        return value.toLowerCase(Locale.ROOT);
    }

    public static String toLowerCase(String value) {
        return value.toLowerCase(Locale.ROOT);
    }

    public static String toUpper(String value) {
        return value.toUpperCase();
    }

    public static String toUpper(String value, Object culture) {
        return value.toUpperCase(Locale.ROOT);
    }

    public static String toUpperInvariant(String value) {
        return value.toUpperCase(Locale.ROOT);
    }

    public static String toUpperCase(String value) {
        return value.toUpperCase(Locale.ROOT);
    }

    // ---- parts

    /**
     * The name without its accessor prefix of the given length ("get_", "set_").
     */
    public static String stripPrefix(String value, int prefixLength) {
        // For example, stripPrefix("get_Name", 4) gives "Name".
        return substring(value, prefixLength);
    }

    /** .NET Substring(startIndex). */
    public static String substring(String value, int start) {
        return value.substring(start);
    }

    /** .NET Substring(startIndex, length). */
    public static String substring(String value, int start, int length) {
        // .NET's length becomes Java's end index start + length, so substring("hello", 1, 3) gives
        // "ell".
        return value.substring(start, start + length);
    }

    public static String substringFrom(String value, int start) {
        return value.substring(start);
    }

    public static String remove(String value, int start) {
        // The chars from start onward are dropped, so remove("hello", 2) gives "he".
        return value.substring(0, start);
    }

    public static String remove(String value, int start, int count) {
        // For example, remove("hello", 1, 2) joins "h" and "lo" into "hlo".
        return value.substring(0, start) + value.substring(start + count);
    }

    public static String insert(String value, int index, String inserted) {
        // A null inserted string adds nothing, and index may equal the length to append at the
        // end.
        return value.substring(0, index) + toStr(inserted) + value.substring(index);
    }

    public static String insertAt(String value, int index, String inserted) {
        return insert(value, index, inserted);
    }

    public static String replace(String value, String oldValue, String newValue) {
        // A null or empty oldValue throws before any replacing. A null newValue deletes each
        // occurrence. Java's replace works left to right over matches that do not overlap.
        if (oldValue == null) {
            throw new IllegalArgumentException("oldValue");
        }
        if (oldValue.length() == 0) {
            throw new IllegalArgumentException("String cannot be of zero length.");
        }
        return value.replace(oldValue, newValue == null ? EMPTY : newValue);
    }

    /**
     * Both '.' and ',' become the current culture's decimal separator, so "1.5" and "1,5" read
     * alike (as the font NumberParser.normalizeDecimal does).
     */
    public static String normalizeDecimal(String value) {
        // The separator is read from the default locale on every call, so the result follows
        // Locale.setDefault. With a ',' separator, "1.5" becomes "1,5"; with '.', "1,5" becomes
        // "1.5".
        String separator = String.valueOf(DecimalFormatSymbols.getInstance(Locale.getDefault()).getDecimalSeparator());
        return replace(replace(value, ".", separator), ",", separator);
    }

    public static String replace(String value, char oldChar, char newChar) {
        return value.replace(oldChar, newChar);
    }

    public static String padLeft(String value, int totalWidth) {
        return padLeft(value, totalWidth, ' ');
    }

    public static String padLeft(String value, int totalWidth, char paddingChar) {
        // Nothing is truncated: a value already totalWidth long or longer comes back unchanged,
        // while padLeft("7", 3, '0') gives "007".
        return value.length() >= totalWidth ? value : repeat(paddingChar, totalWidth - value.length()) + value;
    }

    public static String padRight(String value, int totalWidth) {
        return padRight(value, totalWidth, ' ');
    }

    public static String padRight(String value, int totalWidth, char paddingChar) {
        return value.length() >= totalWidth ? value : value + repeat(paddingChar, totalWidth - value.length());
    }

    // ---- trimming (.NET trims Unicode white space when no characters are given)

    public static String trim(String value) {
        return trim(value, (char[]) null);
    }

    public static String trim(String value, char... chars) {
        // The start is trimmed first and then the end, with the same character set applied to
        // both.
        return trimEnd(trimStart(value, chars), chars);
    }

    public static String trimChars(String value, char... chars) {
        return trim(value, chars);
    }

    public static String trimStart(String value) {
        return trimStart(value, (char[]) null);
    }

    public static String trimStart(String value, char... chars) {
        int i = 0;
        // The scan stops at the first char outside the set, so a string made only of trimmed chars
        // gives "".
        while (i < value.length() && isTrimmed(value.charAt(i), chars)) {
            i++;
        }
        return value.substring(i);
    }

    public static String trimEnd(String value) {
        return trimEnd(value, (char[]) null);
    }

    public static String trimEnd(String value, char... chars) {
        int i = value.length();
        while (i > 0 && isTrimmed(value.charAt(i - 1), chars)) {
            i--;
        }
        return value.substring(0, i);
    }

    private static boolean isTrimmed(char c, char[] chars) {
        if (chars == null || chars.length == 0) {
            // With no chars given, the set is the same whitespace that isNullOrWhiteSpace uses,
            // plus U+0085, which neither Java test accepts.
            return Character.isWhitespace(c) || Character.isSpaceChar(c) || c == '\u0085';
        }
        for (char t : chars) {
            if (t == c) {
                return true;
            }
        }
        return false;
    }

    // ---- searching

    public static boolean contains(String value, String part) {
        // Java's contains throws NullPointerException for a null part, and an empty part is always
        // found.
        return value.contains(part);
    }

    public static boolean contains(String value, char part) {
        return value.indexOf(part) >= 0;
    }

    public static boolean contains(String value, String part, short comparison) {
        return indexOf(value, part, comparison) >= 0;
    }

    public static boolean startsWith(String value, String prefix) {
        return value.startsWith(prefix);
    }

    public static boolean startsWith(String value, String prefix, short comparison) {
        // An ignore-case code tests the prefix with regionMatches from offset 0; a prefix longer
        // than the value does not match, and no exception is thrown.
        return isIgnoreCase(comparison) ? value.regionMatches(true, 0, prefix, 0, prefix.length()) : value.startsWith(prefix);
    }

    public static boolean startsWith(String value, String prefix, boolean ignoreCase) {
        // true maps to 5 (OrdinalIgnoreCase) and false to 4 (Ordinal).
        return startsWith(value, prefix, (short) (ignoreCase ? 5 : 4));
    }

    /** String.StartsWith(prefix, ignoreCase, culture): matches with the culture's CompareInfo. */
    public static boolean startsWith(String value, String prefix, boolean ignoreCase, CultureInfo2 culture) {
        return culture.getCompareInfo().isPrefix(value, prefix, ignoreCase ? CompareOptions.IgnoreCase : CompareOptions.None);
    }

    public static boolean startsWith(String value, char prefix) {
        return value.length() > 0 && value.charAt(0) == prefix;
    }

    public static boolean endsWith(String value, String suffix) {
        return value.endsWith(suffix);
    }

    public static boolean endsWith(String value, String suffix, short comparison) {
        // The suffix is tested at offset value.length() - suffix.length(). A longer suffix gives a
        // negative offset, for which regionMatches returns false.
        return isIgnoreCase(comparison)
                ? value.regionMatches(true, value.length() - suffix.length(), suffix, 0, suffix.length())
                : value.endsWith(suffix);
    }

    public static boolean endsWith(String value, String suffix, boolean ignoreCase) {
        return endsWith(value, suffix, (short) (ignoreCase ? 5 : 4));
    }

    public static boolean endsWith(String value, char suffix) {
        return value.length() > 0 && value.charAt(value.length() - 1) == suffix;
    }

    public static int indexOf(String value, char c) {
        return value.indexOf(c);
    }

    public static int indexOf(String value, char c, int start) {
        // checkStart allows start to equal the length; there is nothing to find at that point, so
        // -1 comes back.
        checkStart(value, start);
        return value.indexOf(c, start);
    }

    public static int indexOf(String value, char c, int start, int count) {
        checkStart(value, start);
        // Cutting the string at start + count keeps the search inside [start, start + count).
        // indexOf("abcabc", 'c', 1, 2) searches "bc" and gives 2. An end past the string throws.
        int r = value.substring(0, start + count).indexOf(c, start);
        return r;
    }

    public static int indexOf(String value, String part) {
        return value.indexOf(part);
    }

    public static int indexOf(String value, String part, int start) {
        checkStart(value, start);
        return value.indexOf(part, start);
    }

    public static int indexOf(String value, String part, int start, int count) {
        checkStart(value, start);
        // The same cut applies here, so a match has to end before start + count, not merely begin
        // before it.
        return value.substring(0, start + count).indexOf(part, start);
    }

    public static int indexOf(String value, String part, short comparison) {
        return indexOf(value, part, 0, comparison);
    }

    public static int indexOf(String value, String part, int start, short comparison) {
        checkStart(value, start);
        if (!isIgnoreCase(comparison)) {
            return value.indexOf(part, start);
        }
        // Ignore-case search tries each start position in turn with regionMatches, and the loop
        // stops where the part would run past the end. The other codes use Java's case-sensitive
        // indexOf.
        for (int i = start; i + part.length() <= value.length(); i++) {
            if (value.regionMatches(true, i, part, 0, part.length())) {
                return i;
            }
        }
        return -1;
    }

    /** .NET IndexOf(part, start, count, comparison): the match lies within [start, start + count). */
    public static int indexOf(String value, String part, int start, int count, short comparison) {
        checkStart(value, start);
        // The value is cut at start + count before the four-argument search runs, so a match
        // cannot reach past that point.
        return indexOf(value.substring(0, start + count), part, start, comparison);
    }

    public static int indexOfFrom(String value, char c, int start) {
        return indexOf(value, c, start);
    }

    public static int indexOfFrom(String value, String part, int start) {
        return indexOf(value, part, start);
    }

    public static int indexOfChar(String value, char c) {
        return value.indexOf(c);
    }

    public static int indexOfChar(String value, char c, int start) {
        return indexOf(value, c, start);
    }

    public static int indexOfAny(String value, char[] chars) {
        return indexOfAny(value, chars, 0);
    }

    public static int indexOfAny(String value, char[] chars, int start) {
        // The count runs from start to the end of the string.
        return indexOfAny(value, chars, start, value.length() - start);
    }

    public static int indexOfAny(String value, char[] chars, int start, int count) {
        // start + count must also stay within the string, or charAt throws.
        checkStart(value, start);
        for (int i = start; i < start + count; i++) {
            if (isIn(value.charAt(i), chars)) {
                return i;
            }
        }
        return -1;
    }

    public static int lastIndexOf(String value, char c) {
        return value.lastIndexOf(c);
    }

    public static int lastIndexOf(String value, char c, int start) {
        // Java's lastIndexOf(c, start) already searches backwards from start, inclusive.
        return value.lastIndexOf(c, start);
    }

    public static int lastIndexOf(String value, String part) {
        return value.lastIndexOf(part);
    }

    /**
     * For example, lastIndexOf("abcabc", "bc", 2) searches from Java index 1 and gives 1.
     */
    public static int lastIndexOf(String value, String part, int start) {
        // .NET searches backwards from start, the match ending at or before start.
        return value.lastIndexOf(part, start - part.length() + 1);
    }

    public static int lastIndexOf(String value, String part, short comparison) {
        if (!isIgnoreCase(comparison)) {
            return value.lastIndexOf(part);
        }
        // The walk back begins at the last position where the whole part fits; an empty part
        // matches at value.length().
        for (int i = value.length() - part.length(); i >= 0; i--) {
            if (value.regionMatches(true, i, part, 0, part.length())) {
                return i;
            }
        }
        return -1;
    }

    /** .NET LastIndexOf(part, start, count, comparison): searches backwards from start, the match lying within [start - count + 1, start]. */
    public static int lastIndexOf(String value, String part, int start, int count, short comparison) {
        // first is the lowest index a match may start at, and the candidates begin where a match
        // would end exactly at start. For "abab" with part "ab", start 3 and count 4, the loop
        // first tries index 2 and returns 2.
        int first = start - count + 1;
        for (int i = start - part.length() + 1; i >= first && i >= 0; i--) {
            // This bound check skips candidates that would run past the end when start lies beyond
            // the string.
            if (i + part.length() <= value.length() && value.regionMatches(isIgnoreCase(comparison), i, part, 0, part.length())) {
                return i;
            }
        }
        return -1;
    }

    public static int lastIndexOfAny(String value, char[] chars) {
        // An empty value starts the search at -1, so the loop never runs and -1 comes back.
        return lastIndexOfAny(value, chars, value.length() - 1);
    }

    public static int lastIndexOfAny(String value, char[] chars, int start) {
        for (int i = start; i >= 0; i--) {
            if (isIn(value.charAt(i), chars)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isIn(char c, char[] chars) {
        for (char t : chars) {
            if (t == c) {
                return true;
            }
        }
        return false;
    }

    private static void checkStart(String value, int start) {
        // start may equal value.length(), an empty tail, but may not exceed it.
        if (start < 0 || start > value.length()) {
            throw new IndexOutOfBoundsException("startIndex");
        }
    }

    // ---- splitting

    public static String[] split(String value, char... separators) {
        // No count limit and no options are passed, so empty parts are kept: split("a,,b", ',')
        // gives {"a", "", "b"}.
        return split(value, separators, Integer.MAX_VALUE, (short) 0);
    }

    /**
     * The last part of value split at any of the separators (the whole value when none occurs).
     */
    public static String lastSegment(String value, char[] separators) {
        String[] parts = split(value, separators);
        // With options 0, split keeps empty parts and always adds the tail, so parts has at least
        // one element here: "a/b/c" split at '/' gives "c", and "a/" gives "".
        return parts[parts.length - 1];
    }

    public static String[] split(String value, char[] separators, short options) {
        return split(value, separators, Integer.MAX_VALUE, options);
    }

    public static String[] split(String value, char[] separators, int count) {
        return split(value, separators, count, (short) 0);
    }

    public static String[] split(String value, char[] separators, int count, short options) {
        ArrayList<String> parts = new ArrayList<>();
        // Only bit 1 of options (RemoveEmptyEntries) is read; the other bits are ignored.
        boolean removeEmpty = (options & 1) != 0;
        int start = 0;
        // Once count - 1 parts are collected, scanning stops and the rest becomes the last part,
        // separators included. Splitting "a,b,c" at ',' with count 2 gives {"a", "b,c"}. Removed
        // empty parts do not count toward the limit.
        for (int i = 0; i < value.length() && parts.size() < count - 1; i++) {
            char c = value.charAt(i);
            // With no separators given, the string splits at Java whitespace.
            boolean sep = separators == null || separators.length == 0 ? Character.isWhitespace(c) : isIn(c, separators);
            if (sep) {
                addPart(parts, value.substring(start, i), removeEmpty);
                start = i + 1;
            }
        }
        // The text after the last separator is always added, subject to removeEmpty, so a trailing
        // separator yields a trailing "".
        addPart(parts, value.substring(start), removeEmpty);
        return parts.toArray(new String[0]);
    }

    public static String[] split(String value, String separator) {
        return split(value, new String[] { separator }, (short) 0);
    }

    public static String[] split(String value, String[] separators, short options) {
        return split(value, separators, Integer.MAX_VALUE, options);
    }

    public static String[] split(String value, String[] separators, int options) {
        return split(value, separators, Integer.MAX_VALUE, (short) options);
    }

    public static String[] split(String value, String[] separators, int count, short options) {
        if (separators == null || separators.length == 0) {
            // A null or empty separator list falls back to the char overload, which splits at
            // whitespace.
            return split(value, (char[]) null, count, options);
        }
        ArrayList<String> parts = new ArrayList<>();
        boolean removeEmpty = (options & 1) != 0;
        int start = 0;
        int i = 0;
        while (i < value.length() && parts.size() < count - 1) {
            String hit = null;
            // At each position the separators are tried in array order, and the first match wins;
            // null and empty separators are skipped. Splitting "1ab2" with {"a", "ab"} cuts at "a"
            // and gives {"1", "b2"}.
            for (String s : separators) {
                if (s != null && s.length() > 0 && value.startsWith(s, i)) {
                    hit = s;
                    break;
                }
            }
            if (hit != null) {
                addPart(parts, value.substring(start, i), removeEmpty);
                // The position jumps past the whole separator, so its chars are never matched
                // again.
                i += hit.length();
                start = i;
            } else {
                i++;
            }
        }
        addPart(parts, value.substring(start), removeEmpty);
        return parts.toArray(new String[0]);
    }

    private static void addPart(ArrayList<String> parts, String part, boolean removeEmpty) {
        if (!removeEmpty || part.length() > 0) {
            parts.add(part);
        }
    }

    // ---- further names the ported callers use for the members above

    /** Compared against a regular-expression group's value: an unmatched group gives "". */
    public static final String UNSET = "";

    public static boolean isNull(String value) {
        return value == null;
    }

    /** .NET String.Copy: a new instance with the same characters. */
    public static String copyOf(String value) {
        if (value == null) {
            throw new IllegalArgumentException("str");
        }
        // new String gives a distinct object, so copyOf(s) != s even though the two are equal.
        return new String(value);
    }

    public static String copyString(String value) {
        return copyOf(value);
    }

    public static String copy(String value) {
        return copyOf(value);
    }

    public static String newString(char[] chars) {
        return fromChars(chars);
    }

    /**
     * new string(c, count): c repeated count times; a negative count throws.
     */
    public static String newString(char c, int count) {
        if (count < 0) {
            // This throws the .NET ArgumentOutOfRangeException, whereas repeat throws
            // IllegalArgumentException for the same input.
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException("count");
        }
        char[] chars = new char[count];
        java.util.Arrays.fill(chars, c);
        return new String(chars);
    }

    public static String create(char[] chars) {
        return fromChars(chars);
    }

    public static String create(char[] chars, int start, int count) {
        return fromChars(chars, start, count);
    }

    /** .NET String.CopyTo(sourceIndex, destination, destinationIndex, count). */
    public static void copyTo(String value, int sourceIndex, char[] destination, int destinationIndex, int count) {
        // The chars from sourceIndex to sourceIndex + count go into destination starting at
        // destinationIndex. getChars throws IndexOutOfBoundsException when either range leaves its
        // array.
        value.getChars(sourceIndex, sourceIndex + count, destination, destinationIndex);
    }

    public static String Concat(String... values) {
        return concat(values);
    }

    public static String concatArray(String... values) {
        return concat(values);
    }

    public static String concatValues(Object... values) {
        return concat(values);
    }

    public static String appendChar(String value, char tail) {
        return append(value, tail);
    }

    public static String appendInt(String value, int tail) {
        // The int is written in decimal, and a null value counts as "".
        return toStr(value) + tail;
    }

    public static String Substring(String value, int start) {
        return substring(value, start);
    }

    public static String Substring(String value, int start, int length) {
        return substring(value, start, length);
    }

    public static String substringRange(String value, int start, int length) {
        return substring(value, start, length);
    }

    public static boolean StartsWith(String value, String prefix) {
        return startsWith(value, prefix);
    }

    public static int IndexOf(String value, String part) {
        return indexOf(value, part);
    }

    public static int IndexOf(String value, char c) {
        return indexOf(value, c);
    }

    public static int find(String value, String part) {
        return indexOf(value, part);
    }

    public static int indexOfString(String value, String part) {
        return indexOf(value, part);
    }

    public static int indexOfString(String value, String part, short comparison) {
        return indexOf(value, part, comparison);
    }

    public static int indexOfWithComparison(String value, String part, short comparison) {
        return indexOf(value, part, comparison);
    }

    public static int indexOfComparing(String value, String part, short comparison) {
        return indexOf(value, part, comparison);
    }

    public static boolean containsText(String value, String part) {
        return contains(value, part);
    }

    public static String replaceChar(String value, char oldChar, char newChar) {
        return replace(value, oldChar, newChar);
    }

    public static String replaceChars(String value, char oldChar, char newChar) {
        return replace(value, oldChar, newChar);
    }

    public static String[] splitByChar(String value, char separator) {
        return split(value, separator);
    }

    public static boolean areEqual(String a, String b, short comparison) {
        return compare(a, b, comparison) == 0;
    }

    public static boolean isSameName(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean sameName(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean sameText(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean sameString(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean equalsText(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean equalsValue(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean stringsEqual(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean equal(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean matchesValue(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean matchesValue(String a, String b, short comparison) {
        return compare(a, b, comparison) == 0;
    }

    public static boolean equalsWithMode(String a, String b, short comparison) {
        return compare(a, b, comparison) == 0;
    }

    public static boolean equalsWithOptions(String a, String b, short comparison) {
        return compare(a, b, comparison) == 0;
    }

    public static boolean equalsWith(String a, String b, short comparison) {
        return compare(a, b, comparison) == 0;
    }

    public static boolean equalsPrefix(String a, String b, short comparison) {
        return compare(a, b, comparison) == 0;
    }

    public static boolean compareEquals(String a, String b, short comparison) {
        return compare(a, b, comparison) == 0;
    }

    public static boolean matchesIgnoreCase(String a, String b, short comparison) {
        return compare(a, b, comparison) == 0;
    }

    public static boolean matchesAt(String a, String b, short comparison) {
        return compare(a, b, comparison) == 0;
    }

    public static boolean isNamed(String a, String b, short comparison) {
        return compare(a, b, comparison) == 0;
    }

    public static boolean hasPrefix(String value, String prefix, short comparison) {
        return startsWith(value, prefix, comparison);
    }

    public static boolean matchesPrefix(String value, String prefix, short comparison) {
        return startsWith(value, prefix, comparison);
    }

    public static boolean startsWithIgnoreCase(String value, String prefix, short comparison) {
        return startsWith(value, prefix, comparison);
    }

    public static int compareRegion(String a, int indexA, String b, int indexB, int length, boolean ignoreCase) {
        return compare(a, indexA, b, indexB, length, ignoreCase);
    }

    public static String normalizeName(String value) {
        return normalize(value);
    }

    public static String normalizeKey(String value) {
        return normalize(value);
    }

    public static String normalizeCase(String value) {
        return normalize(value);
    }

    public static String normalizeIdentifier(String value) {
        return normalize(value);
    }

    /** .NET Path.GetExtension: the last ".ext" of the last path segment, or "". */
    public static String getExtension(String path) {
        // The scan runs from the end and stops at the first '.', or gives "" when it reaches '/',
        // '\' or ':' first. So "dir.v2/file" gives "", "a/b.tar.gz" gives ".gz", and a path ending
        // in '.' gives "".
        if (path == null) {
            return null;
        }
        for (int i = path.length() - 1; i >= 0; i--) {
            char c = path.charAt(i);
            if (c == '.') {
                return i == path.length() - 1 ? EMPTY : path.substring(i);
            }
            if (c == '/' || c == '\\' || c == ':') {
                break;
            }
        }
        return EMPTY;
    }

    public static int find(String value, String part, short comparison) {
        return indexOf(value, part, comparison);
    }

    public static boolean startsWithIgnoreCase(String value, String prefix) {
        return startsWith(value, prefix, (short) 5);
    }

    public static String repeatChar(char c, int count) {
        return repeat(c, count);
    }

    public static boolean valueEquals(String a, String b) {
        return areEqual(a, b);
    }

    public static int indexOfOrdinalFrom(String value, String part, int start) {
        return indexOf(value, part, start);
    }

    public static int compareRange(String a, int indexA, String b, int indexB, int length) {
        return compare(a, indexA, b, indexB, length);
    }

    public static char[] toChars(String value) {
        return toCharArray(value);
    }

    public static boolean equalsNullSafe(String a, String b) {
        return areEqual(a, b);
    }

    public static boolean equalValues(String a, String b) {
        return areEqual(a, b);
    }

    /** The value's .NET ToString(): "" for null, True/False, shortest round-trip doubles. */
    public static String toText(Object value) {
        return toStr(value);
    }

    public static boolean equalsIgnoreCase(String a, String b, short comparison) {
        return compare(a, b, true) == 0;
    }

    // ---- composite formatting

    /** Concatenates the parts. */
    public static String format(Object[] parts) {
        // The parts go through concat(Object...), so each is written by toStr.
        return concat(parts);
    }

    /**
     * Composite formatting with a format provider: float and integral items that carry no format
     * spec are written with the provider's number format; every other item as in format(String, Object...).
     */
    public static String format(IFormatProvider2 provider, String format, Object... args) {
        // Without a provider, format or args, the plain invariant path is taken unchanged.
        if (provider == null || format == null || args == null) {
            return format(format, args);
        }
        // The args are cloned, so replacing items with their formatted text leaves the caller's
        // array untouched.
        Object[] items = args.clone();
        for (int k = 0; k < items.length; k++) {
            Object v = items[k];
            // An index that carries a format spec anywhere in the string, such as "{0:F2}" or
            // "{0,5:X}", is left for formatNumber. The pattern needs '{', the index, an optional
            // alignment and a ':', so for index 1 it does not match "{10:...}".
            if (java.util.regex.Pattern.compile("\\{" + k + "\\s*(,[^:}]*)?:").matcher(format).find()) {
                continue;
            }
            if (v instanceof Float) {
                // Floats and boxed integral values become provider-formatted strings here, which
                // the plain formatter then writes as they are; doubles and all other values are
                // left untouched.
                items[k] = NumberFormatter.format(null, (Float) v, provider);
            } else if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
                items[k] = NumberFormatter.formatInt64(null, ((Number) v).longValue(), provider);
            }
        }
        return format(format, items);
    }

    /**
     * .NET composite formatting: "{index[,alignment][:format]}", with "{{" and "}}" as literal
     * braces, invariant number formatting.
     */
    public static String format(String format, Object... args) {
        if (format == null) {
            throw new IllegalArgumentException("format");
        }
        if (args == null) {
            // A null args array counts as one null argument, so "{0}" formats to "".
            args = new Object[] { null };
        }
        StringBuilder sb = new StringBuilder(format.length() + 16);
        int n = format.length();
        int i = 0;
        while (i < n) {
            char c = format.charAt(i);
            // A lone '}' outside an item throws, and "}}" writes a single '}'.
            if (c == '}') {
                if (i + 1 < n && format.charAt(i + 1) == '}') {
                    sb.append('}');
                    i += 2;
                    continue;
                }
                throw new IllegalArgumentException("Input string was not in a correct format.");
            }
            if (c != '{') {
                sb.append(c);
                i++;
                continue;
            }
            // "{{" writes a single '{' and is not read as the start of an item.
            if (i + 1 < n && format.charAt(i + 1) == '{') {
                sb.append('{');
                i += 2;
                continue;
            }
            // The item runs to the next '}', so a spec cannot itself contain '}', and "{0:X" with
            // no closing brace throws.
            int close = format.indexOf('}', i);
            if (close < 0) {
                throw new IllegalArgumentException("Input string was not in a correct format.");
            }
            String item = format.substring(i + 1, close);
            int colon = item.indexOf(':');
            // Everything after the first ':' is the spec, and everything before it is the index
            // and optional alignment: "{2,-6:F1}" gives index 2, alignment -6 and spec "F1".
            String spec = colon < 0 ? null : item.substring(colon + 1);
            String head = colon < 0 ? item : item.substring(0, colon);
            int comma = head.indexOf(',');
            int index;
            int alignment = 0;
            try {
                // trim lets spaces surround the index and the alignment, as in "{ 0 , 5 }".
                index = Integer.parseInt((comma < 0 ? head : head.substring(0, comma)).trim());
                if (comma >= 0) {
                    alignment = Integer.parseInt(head.substring(comma + 1).trim());
                }
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Input string was not in a correct format.");
            }
            if (index < 0 || index >= args.length) {
                throw new IndexOutOfBoundsException("Index (zero based) must be greater than or equal to zero and less than the size of the argument list.");
            }
            String text = formatValue(args[index], spec);
            // A positive alignment pads on the left and a negative one on the right, and longer
            // text is not cut. "{0,5}" with 42 gives three spaces followed by "42".
            if (alignment > 0 && text.length() < alignment) {
                sb.append(repeat(' ', alignment - text.length()));
            }
            sb.append(text);
            if (alignment < 0 && text.length() < -alignment) {
                sb.append(repeat(' ', -alignment - text.length()));
            }
            i = close + 1;
        }
        return sb.toString();
    }

    private static String formatValue(Object value, String spec) {
        if (value == null) {
            return EMPTY;
        }
        // Only Number values use the spec. A spec on any other value, or an empty spec, is
        // ignored, and the value is written as toStr gives it.
        if (spec != null && spec.length() > 0 && value instanceof Number) {
            return formatNumber((Number) value, spec);
        }
        return toStr(value);
    }

    /** .NET ToString() of a value: booleans as True/False, doubles in shortest round-trip form. */
    private static String toStr(Object value) {
        if (value == null) {
            return EMPTY;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "True" : "False";
        }
        if (value instanceof Double) {
            // A Double goes through doubleToString and a Float takes its single-precision path;
            // other types use Java's toString.
            return doubleToString((Double) value, false);
        }
        if (value instanceof Float) {
            return doubleToString((Float) value, true);
        }
        return value.toString();
    }

    private static String doubleToString(double d, boolean single) {
        if (Double.isNaN(d)) {
            return "NaN";
        }
        if (Double.isInfinite(d)) {
            return d > 0 ? "Infinity" : "-Infinity";
        }
        // Both 0.0 and -0.0 print as "0", since -0.0 == 0 holds.
        if (d == 0) {
            return "0";
        }
        // The shortest Java decimal form of the value is taken as exact digits, with trailing
        // zeros stripped. A float goes through Float.toString, so 0.1f gives "0.1" and not the
        // longer expansion of its double value.
        BigDecimal bd = new BigDecimal(single ? Float.toString((float) d) : Double.toString(d)).stripTrailingZeros();
        // exponent is the power of ten of the first significant digit. For 1234.5, precision 5 and
        // scale 1 give 3; for 0.00012, precision 2 and scale 5 give -4.
        int exponent = bd.precision() - bd.scale() - 1;
        // Scientific form is used from exponent 15 (7 for floats) upward or below -5: 1e15 gives
        // "1E+15", 0.000001 gives "1E-06", and 123456.0 stays "123456".
        if (exponent >= (single ? 7 : 15) || exponent < -5) {
            String digits = bd.unscaledValue().abs().toString();
            StringBuilder sb = new StringBuilder();
            if (bd.signum() < 0) {
                sb.append('-');
            }
            sb.append(digits.charAt(0));
            if (digits.length() > 1) {
                sb.append('.').append(digits, 1, digits.length());
            }
            sb.append('E').append(exponent < 0 ? '-' : '+');
            String e = Integer.toString(Math.abs(exponent));
            // The exponent is padded to at least two digits.
            sb.append(e.length() < 2 ? "0" + e : e);
            return sb.toString();
        }
        return bd.toPlainString();
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte || n instanceof BigInteger;
    }

    private static String formatNumber(Number value, String spec) {
        char f = spec.charAt(0);
        String digitsPart = spec.substring(1);
        // A spec is standard when it is one letter followed only by digits, such as "F2", "X8" or
        // "N". Anything else, such as "0.00" or "#,##0", goes to formatCustom.
        boolean standard = Character.isLetter(f) && (digitsPart.isEmpty() || digitsPart.chars().allMatch(Character::isDigit));
        if (!standard) {
            return formatCustom(value, spec);
        }
        // A precision of -1 means the spec gave none, and each case picks its own default.
        int precision = digitsPart.isEmpty() ? -1 : Integer.parseInt(digitsPart);
        switch (Character.toUpperCase(f)) {
            case 'D': {
                if (!isIntegral(value)) {
                    throw new IllegalArgumentException("Format specifier was invalid.");
                }
                // The magnitude is padded and the sign put back in front, so -42 with "D5" gives
                // "-00042".
                String s = new BigInteger(value.toString()).abs().toString();
                if (precision > s.length()) {
                    s = repeat('0', precision - s.length()) + s;
                }
                return (new BigInteger(value.toString()).signum() < 0 ? "-" : EMPTY) + s;
            }
            case 'X': {
                if (!isIntegral(value)) {
                    throw new IllegalArgumentException("Format specifier was invalid.");
                }
                long v = value.longValue();
                String s;
                // Negative values are masked to their own width and so print as two's complement.
                // (byte) -1 gives "ff", (short) -1 gives "ffff", and -1 as an int gives
                // "ffffffff". A BigInteger falls to the long branch through longValue.
                if (value instanceof Byte) {
                    s = Integer.toHexString(v < 0 ? (int) (v & 0xFF) : (int) v);
                } else if (value instanceof Short) {
                    s = Integer.toHexString((int) (v & 0xFFFF));
                } else if (value instanceof Integer) {
                    s = Integer.toHexString((int) v);
                } else {
                    s = Long.toHexString(v);
                }
                if (precision > s.length()) {
                    s = repeat('0', precision - s.length()) + s;
                }
                // The case of the letters follows the spec letter, so "x" gives lower case and "X"
                // upper case.
                return f == 'X' ? s.toUpperCase(Locale.ROOT) : s;
            }
            case 'F':
            case 'N': {
                // F and N default to 2 decimals and round half up on the decimal text, so 2.345
                // with "F2" gives "2.35".
                BigDecimal bd = toBigDecimal(value).setScale(precision < 0 ? 2 : precision, RoundingMode.HALF_UP);
                if (Character.toUpperCase(f) == 'F') {
                    return bd.toPlainString();
                }
                // N adds ',' group separators every three digits, using ROOT symbols: 1234567.891
                // with "N2" gives "1,234,567.89".
                DecimalFormat df = new DecimalFormat("#,##0" + (bd.scale() > 0 ? "." + repeat('0', bd.scale()) : EMPTY),
                        DecimalFormatSymbols.getInstance(Locale.ROOT));
                df.setRoundingMode(RoundingMode.HALF_UP);
                return df.format(bd);
            }
            case 'E': {
                // E defaults to 6 decimals. DecimalFormat writes the exponent with at least three
                // digits and marks only negative ones, so '+' is added here: 1234.5 with "E2"
                // gives "1.23E+003".
                int digits = precision < 0 ? 6 : precision;
                DecimalFormat df = new DecimalFormat("0" + (digits > 0 ? "." + repeat('0', digits) : EMPTY) + "E000",
                        DecimalFormatSymbols.getInstance(Locale.ROOT));
                df.setRoundingMode(RoundingMode.HALF_UP);
                String s = df.format(toBigDecimal(value));
                int e = s.indexOf('E');
                String exp = s.substring(e + 1);
                String mant = s.substring(0, e);
                String sign = exp.startsWith("-") ? "-" : "+";
                exp = exp.startsWith("-") ? exp.substring(1) : exp;
                return mant + (f == 'e' ? "e" : "E") + sign + exp;
            }
            case 'P': {
                // P multiplies by 100, rounds half up to 2 decimals by default and appends " %",
                // so 0.1234 gives "12.34 %".
                BigDecimal bd = toBigDecimal(value).multiply(BigDecimal.valueOf(100))
                        .setScale(precision < 0 ? 2 : precision, RoundingMode.HALF_UP);
                DecimalFormat df = new DecimalFormat("#,##0" + (bd.scale() > 0 ? "." + repeat('0', bd.scale()) : EMPTY),
                        DecimalFormatSymbols.getInstance(Locale.ROOT));
                return df.format(bd) + " %";
            }
            case 'G':
            case 'R': {
                // G with no precision, and R in every case, print the value the way toStr does.
                if (precision <= 0 || Character.toUpperCase(f) == 'R') {
                    return toStr(value);
                }
                // An integral value with no more digits than the precision is written whole, so
                // 12345 with "G5" gives "12345".
                if (isIntegral(value)) {
                    BigDecimal bd = toBigDecimal(value);
                    if (bd.precision() <= precision) {
                        return bd.toPlainString();
                    }
                }
                // Otherwise the value is rounded to precision significant digits and printed as a
                // double: 123456 with "G3" gives "123000", and 3.14159 with "G3" gives "3.14".
                BigDecimal bd = toBigDecimal(value).round(new java.math.MathContext(precision, RoundingMode.HALF_UP));
                return doubleToString(bd.doubleValue(), false);
            }
            default:
                return formatCustom(value, spec);
        }
    }

    private static BigDecimal toBigDecimal(Number value) {
        // A BigDecimal is used as it is, with its own scale.
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (isIntegral(value)) {
            return new BigDecimal(value.toString());
        }
        double d = value.doubleValue();
        // A Float goes through Float.toString, so its shortest single-precision digits are used,
        // not the digits of its widened double.
        return new BigDecimal(value instanceof Float ? Float.toString((float) d) : Double.toString(d));
    }

    /** Custom numeric format strings such as "0.00", "#,##0" or "00" map onto DecimalFormat patterns. */
    private static String formatCustom(Number value, String spec) {
        try {
            // The spec is used as a DecimalFormat pattern with ROOT symbols and half-up rounding:
            // 3.14159 with "0.00" gives "3.14", and 7 with "00" gives "07".
            DecimalFormat df = new DecimalFormat(spec, DecimalFormatSymbols.getInstance(Locale.ROOT));
            df.setRoundingMode(RoundingMode.HALF_UP);
            return df.format(isIntegral(value) ? (Object) new BigDecimal(value.toString()) : (Object) toBigDecimal(value));
        } catch (IllegalArgumentException e) {
            // A spec that DecimalFormat rejects is written out as literal text instead of
            // throwing.
            return spec;
        }
    }
}
