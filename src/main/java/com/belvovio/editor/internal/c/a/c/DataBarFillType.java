package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies the data bar fill type.
 */
public final class DataBarFillType {
    /**
     * Specifies solid fill for a data bar.
     */
    public static final int SOLID = 0;
    /**
     * Specifies gradient fill for a data bar.
     */
    public static final int GRADIENT = 1;

    /**
     * Holds only int constants and is never instantiated.
     */
    private DataBarFillType() {
    }
}
