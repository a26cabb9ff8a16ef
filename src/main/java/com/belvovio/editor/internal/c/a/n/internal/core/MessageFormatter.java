package com.belvovio.editor.internal.c.a.n.internal.core;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Builds the messages of this package tree's exceptions: .NET composite formatting ("{0}", "{1}",
 * ...) with invariant number formatting, and plain joining of message parts.
 */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    public static String format(String format, Object... args) {
        return StringHelper.format(format, args);
    }

    public static String format(IFormatProvider2 provider, String format, Object... args) {
        return StringHelper.format(provider, format, args);
    }

    public static String concat(String... parts) {
        return StringHelper.concat(parts);
    }
}
