package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * The .NET string helpers under the name this code imports; the shared members stand in StringHelper.
 */
public class StringUtil extends StringHelper {
    /** Message of the ArgumentException thrown for a value out of its allowed set. */
    public static final String INVALID_VALUE = "Value is invalid.";

    protected StringUtil() {
    }

    public static boolean isSameString(String a, String b) {
        return areEqual(a, b);
    }

    public static String valueOf(char c) {
        return String.valueOf(c);
    }

    public static String valueOf(char[] chars) {
        return fromChars(chars);
    }

    /** Ordinal comparison, as String.CompareOrdinal. */
    public static int compareTo(String a, String b) {
        return compareOrdinal(a, b);
    }

    /**
     * StringBuilder.AppendFormat: appends the composite formatting of args (as format does, with
     * invariant number formatting; the provider is not consulted).
     */
    public static ManagedStringBuilder appendFormat(ManagedStringBuilder builder, IFormatProvider2 provider, String format, Object... args) {
        return builder.append(format(format, args));
    }
}
