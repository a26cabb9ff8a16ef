package com.belvovio.editor.internal.c.a.c;

/**
 * Only 0 and 1 are defined; no other value has a meaning here.
 */
public final class EquationDelimiterShapeType {
    /**
     * Delimiter grow based on the content inside and there is no requirement to match the delimiter height.
     */
    public static final int CENTERED = 0;

    /**
     * The delimiter height must match.
     */
    public static final int MATCH = 1;


    private EquationDelimiterShapeType() {
    }
}
