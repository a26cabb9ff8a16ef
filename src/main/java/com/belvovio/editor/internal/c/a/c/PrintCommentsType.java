package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the setting to "print comments" for an Excel document
 */
public final class PrintCommentsType {
    /**
     * Comments are printed as though they were displayed on the sheet.
     */
    public static final int PRINT_IN_PLACE = 0;

    /**
     * Do not print comments.
     */
    public static final int PRINT_NO_COMMENTS = 1;

    /**
     * Comments are printed at the end of the document as though they are endnotes.
     */
    public static final int PRINT_SHEET_END = 2;

    /**
     * Print comments and threaded comments
     */
    public static final int PRINT_WITH_THREADED_COMMENTS = 3;

    /**
     * Do not instantiate
     */
    private PrintCommentsType() {
    }
}
