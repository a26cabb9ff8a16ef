package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * The .NET System.String operations under the short names this engine's code calls them by:
 * the empty string, concatenation, composite formatting, null-or-empty and equality tests,
 * search, substring, insert, remove, replace and lower-casing. The work is StringHelper's.
 */
public final class aV {
    /** String.Empty. */
    public static final String a = "";

    private aV() {
    }

    /** String.Concat(string[]). */
    public static String a(String[] values) {
        return StringHelper.concat(values);
    }

    /** String.Concat(object[]): null items add nothing. */
    public static String a(Object[] values) {
        return StringHelper.concat(values);
    }

    /** new String(char[]). */
    public static String a(char[] chars) {
        return new String(chars);
    }

    /** String.Concat(a, b). */
    public static String a(String first, String second) {
        return StringHelper.concat(first, second);
    }

    /** String.Format(format, args), with the .NET composite format items such as {0:X2}. */
    public static String a(String format, Object[] args) {
        return StringHelper.format(format, args);
    }

    /** String.Replace(oldValue, newValue). */
    public static String a(String value, String oldValue, String newValue) {
        return StringHelper.replace(value, oldValue, newValue);
    }

    /** String.Insert(startIndex, part). */
    public static String a(String value, int startIndex, String part) {
        if (startIndex < 0 || startIndex > value.length()) {
            throw new IndexOutOfBoundsException("startIndex");
        }
        return value.substring(0, startIndex) + part + value.substring(startIndex);
    }

    /** String.Remove(startIndex, count). */
    public static String a(String value, int startIndex, int count) {
        return StringHelper.remove(value, startIndex, count);
    }

    /** String.IsNullOrEmpty. */
    public static boolean b(String value) {
        return StringHelper.isNullOrEmpty(value);
    }

    /** String equality (ordinal; two nulls are equal). */
    public static boolean b(String first, String second) {
        return StringHelper.equals(first, second);
    }

    /** String.Substring(startIndex, length). */
    public static String b(String value, int startIndex, int length) {
        return StringHelper.substring(value, startIndex, length);
    }

    /** String.EndsWith(suffix). */
    public static boolean c(String value, String suffix) {
        return StringHelper.endsWith(value, suffix);
    }

    /** String.Equals(a, b, comparisonType). */
    public static boolean d(String first, String second, short comparisonType) {
        return StringHelper.equals(first, second, comparisonType);
    }

    /** String.Equals(a, b). */
    public static boolean e(String first, String second) {
        return StringHelper.equals(first, second);
    }

    /** String.Substring(startIndex). */
    public static String e(String value, int startIndex) {
        return StringHelper.substring(value, startIndex);
    }

    /** String.ToLowerInvariant. */
    public static String f(String value) {
        return StringHelper.toLowerInvariant(value);
    }

    /** String.IndexOf(part, comparisonType). */
    public static int f(String value, String part, short comparisonType) {
        return StringHelper.indexOf(value, part, comparisonType);
    }

    /** String.ToLower. */
    public static String g(String value) {
        return StringHelper.toLower(value);
    }

    /** String.Contains(part). */
    public static boolean i(String value, String part) {
        return StringHelper.contains(value, part);
    }
}
