package com.belvovio.editor.internal.c.a.ms.System.Globalization;

/**
 * The date and time patterns of a culture, as DateTime's formatting and parsing take them. Only
 * the invariant culture's stand here: a new instance, as in .NET, is the invariant one.
 */
public final class DateTimeFormatInfo {
    private static final DateTimeFormatInfo invariantInfo = new DateTimeFormatInfo();

    public DateTimeFormatInfo() {
    }

    public static DateTimeFormatInfo getInvariantInfo() {
        return invariantInfo;
    }
}
