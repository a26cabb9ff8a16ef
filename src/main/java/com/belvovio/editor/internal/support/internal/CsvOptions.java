package com.belvovio.editor.internal.support.internal;

/**
 * A fixed snapshot of the CSV reading settings: whether the first line holds headers, and the
 * delimiter, quote and comment characters.
 */
public final class CsvOptions {
    private final boolean headers;
    private final char delimiter;
    private final char quoteChar;
    private final char commentChar;

    public CsvOptions(boolean headers, char delimiter, char quoteChar, char commentChar) {
        this.headers = headers;
        this.delimiter = delimiter;
        this.quoteChar = quoteChar;
        this.commentChar = commentChar;
    }

    public boolean hasHeaders() {
        return headers;
    }

    public char getDelimiter() {
        return delimiter;
    }

    public char getQuoteChar() {
        return quoteChar;
    }

    public char getCommentChar() {
        return commentChar;
    }
}
