package com.belvovio.editor.internal.c.a.c;

/**
 * Defines the html version type.
 */
public final class HtmlVersion {
    /**
     * Distinct int codes 0, 1 and 2. Compare against these names, not literals.
     */
    public static final int DEFAULT = 0;

    public static final int X_HTML = 1;

    /**
     * The html 5.
     */
    public static final int HTML_5 = 2;

    private HtmlVersion() {
    }
}
