package com.belvovio.editor.internal.c.a.c;

// Provides access to the error bar display type enumeration
public final class ErrorBarDisplayType {

    /**
     * Display both plus and minus error bars 
     */
    public static final int BOTH = 0;
    /**
     * Display only minus error bars
     */
    public static final int MINUS = 1;
    /**
     * Don't display error bars
     */
    public static final int NONE = 2;
    /**
     * Display only plus error bars
     */
    public static final int PLUS = 3;

    /**
     * Values are not in visual order: NONE is 2, between MINUS and PLUS. Compare against the
     * constants, never by numeric rank.
     */
    private ErrorBarDisplayType() {
    }
}
