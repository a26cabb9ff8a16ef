package com.belvovio.editor.internal.c.a.c;

/**
 * Defines the pagination method to be used in the 2-dimensional page view
 */
public final class PrintingPageType {
    /**
     * The default pagination.
     */
    public static final int DEFAULT = 0;

    /**
     * Ignore blank pages.
     */
    public static final int IGNORE_BLANK = 1;

    /**
     * Ignore pages which are only included because of formatting.
     */
    public static final int IGNORE_STYLE = 2;

    /**
     * Do not instantiate
     */
    private PrintingPageType() {
    }
}
