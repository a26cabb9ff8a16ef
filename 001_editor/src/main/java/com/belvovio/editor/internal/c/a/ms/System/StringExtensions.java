package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * The .NET string helpers under the name this code imports; the shared members stand in StringHelper.
 */
public class StringExtensions extends StringHelper {
    protected StringExtensions() {
    }

    /** C# "s += t": a null side counts as empty. */
    public static String plusEqOperator(String value, String tail) {
        return concat(value, tail);
    }

    /** new String(c, count). */
    public static String fromChar(char c, int count) {
        return repeat(c, count);
    }

    public static String repeatChar(char c, int count) {
        return repeat(c, count);
    }

    public static String intern(String value) {
        return value == null ? null : value.intern();
    }
}
