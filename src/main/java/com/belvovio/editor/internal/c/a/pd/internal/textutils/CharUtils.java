package com.belvovio.editor.internal.c.a.pd.internal.textutils;

/**
 * Character tests used by the Markdown parsers.
 */
public final class CharUtils {
    private CharUtils() {
    }

    /**
     * A Unicode whitespace character (the Zs category, tab, form feed, line feed, carriage return)
     * that does not end a line, so line feed and carriage return are excluded.
     */
    public static boolean isUnicodeWhitespaceCharacterWithInLine(char c) {
        return c == '\t' || c == '\f' || Character.getType(c) == Character.SPACE_SEPARATOR;
    }
}
