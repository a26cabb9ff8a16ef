package com.belvovio.editor.internal.c.a.s.internal.text;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A growable string (the .NET StringBuilder of this engine); every append returns the builder so
 * that calls can be chained.
 */
public final class TextBuilder {
    private final StringBuilder buffer;

    public TextBuilder() {
        buffer = new StringBuilder();
    }

    public TextBuilder(int capacity) {
        buffer = new StringBuilder(capacity);
    }

    public TextBuilder(String value) {
        buffer = new StringBuilder(value == null ? "" : value);
    }

    public TextBuilder append(String value) {
        buffer.append(value == null ? "" : value);
        return this;
    }

    public TextBuilder append(char value) {
        buffer.append(value);
        return this;
    }

    public TextBuilder append(int value) {
        buffer.append(value);
        return this;
    }

    public TextBuilder append(boolean value) {
        buffer.append(value ? "True" : "False");
        return this;
    }

    /**
     * Appends the object's text; null appends nothing (as .NET does).
     */
    public TextBuilder append(Object value) {
        if (value != null) {
            buffer.append(value.toString());
        }
        return this;
    }

    /**
     * Appends the text and then the platform line terminator.
     */
    public TextBuilder appendLine(String value) {
        return append(value).append(System.lineSeparator());
    }

    /**
     * Appends the composite-formatted text (.NET AppendFormat: "{0}"-style items).
     */
    public TextBuilder appendFormat(String format, Object... args) {
        return append(StringHelper.format(format, args));
    }

    /**
     * The number of characters held (.NET Length).
     */
    public int length() {
        return buffer.length();
    }

    /**
     * Removes length characters from startIndex on (.NET Remove).
     */
    public TextBuilder remove(int startIndex, int length) {
        buffer.delete(startIndex, startIndex + length);
        return this;
    }

    public TextBuilder insert(int index, char value) {
        buffer.insert(index, value);
        return this;
    }

    public TextBuilder insert(int index, String value) {
        buffer.insert(index, value);
        return this;
    }

    public TextBuilder insert(int index, int value) {
        buffer.insert(index, value);
        return this;
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
