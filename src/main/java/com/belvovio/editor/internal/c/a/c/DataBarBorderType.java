package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies the type of border for a data bar.
 */
public final class DataBarBorderType {
    /**
     * There is no border surrounding the data bar.
     */
    public static final int NONE = 0;
    /**
     * A solid border surrounding the data bar.
     */
    public static final int SOLID = 1;

    /**
     * Holds only int constants and is never instantiated.
     */
    private DataBarBorderType() {
    }
}
