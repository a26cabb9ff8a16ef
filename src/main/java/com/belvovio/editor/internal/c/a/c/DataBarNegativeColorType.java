package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies the negative color type for a data bar.
 */
public final class DataBarNegativeColorType {
    /**
     * Represents custom color for negative values.
     */
    public static final int COLOR = 0;
    /**
     * Represents that negative value color is same as positive one.
     */
    public static final int SAME_AS_POSITIVE = 1;

    /**
     * Holds only int constants and is never instantiated.
     */
    private DataBarNegativeColorType() {
    }
}
