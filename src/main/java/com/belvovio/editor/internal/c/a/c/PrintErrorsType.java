package com.belvovio.editor.internal.c.a.c;

/**
 * Represents print errors which can appear in an Excel document.
 */
public final class PrintErrorsType {
    /**
     * Error is printed as blank.
     */
    public static final int PRINT_ERRORS_BLANK = 0;

    /**
     * Error is printed as dash.
     */
    public static final int PRINT_ERRORS_DASH = 1;

    /**
     * Display error, e.g.  #N/A, #DIV/0!, #VALUE! etc.
     */
    public static final int PRINT_ERRORS_DISPLAYED = 2;

    /**
     * Print error as #N/A.
     */
    public static final int PRINT_ERRORS_NA = 3;

    /**
     * Do not instantiate
     */
    private PrintErrorsType() {
    }
}
