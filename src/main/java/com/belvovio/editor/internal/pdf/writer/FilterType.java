/*
 * Integer constants for four filter kinds, registered with the Enum system in a static initializer
 * so that the names None, Rle, Lzw and Flate map to the values 0 to 3.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Controls which filter is used.
 */
public final class FilterType extends Enum {
    /**
     * Each registered name uses the same value as its matching public int constant.
     */
    private static final class Constants extends SimpleEnum {
        Constants() {
            super(FilterType.class, Integer.class);

            addConstant("None", 0L);
            addConstant("Rle", 1L);
            addConstant("Lzw", 2L);
            addConstant("Flate", 3L);
        }
    }

    /**
     * No filter.
     */
    public static final int NONE = 0;
    /**
     * Run Length encoding.
     */
    public static final int RLE = 1;
    /**
     * LZW encoding.
     */
    public static final int LZW = 2;
    /**
     * Flate encoding.
     */
    public static final int FLATE = 3;

    static {
        Enum.register(new Constants());
    }

    /**
     * The private constructor keeps the type from being instantiated; only its constants are used.
     */
    private FilterType() {
    }
}
