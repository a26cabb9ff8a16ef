/*
 * Argument format exception that records a line and column position; both stay 0 when a
 * constructor without them is used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exceptions.base;

public class SourcePositionException extends ArgumentFormatException {
    private int line;
    private int column;

    public SourcePositionException(String message) {
        super(message);
    }

    public SourcePositionException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Only this and the next constructor set the position; there are no setters, so it cannot
     * change after construction.
     */
    public SourcePositionException(String message, Throwable cause, int line, int column) {
        super(message, cause);
        this.line = line;
        this.column = column;
    }

    public SourcePositionException(String message, int line, int column) {
        super(message);
        this.line = line;
        this.column = column;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }
}
