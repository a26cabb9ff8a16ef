package com.belvovio.editor.internal.c.a.c;

/**
 * Allows you to choose whether the sheets are printed as you see on the screen or fit them to the page.
 */
public final class PrintSizeType {
    /**
     * Print worksheet at full size.
     */
    public static final int FULL = 0;

    /**
     * Fit worksheet on one page.
     */
    public static final int FIT = 1;

    /**
     * Do not instantiate
     */
    private PrintSizeType() {
    }

    /**
     * Fit worksheet on custom number of pages.
     */
    public static final int CUSTOM = 2;
}
