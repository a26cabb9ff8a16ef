package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the quartile calculation type.
 */
public final class QuartileCalculationType {
    /**
     * Value 0 is exclusive.
     */
    public static final int EXCLUSIVE = 0;

    /**
     * Value 1 is inclusive.
     */
    public static final int INCLUSIVE = 1;

    /**
     * Do not instantiate
     */
    private QuartileCalculationType() {
    }
}
