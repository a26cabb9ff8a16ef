package com.belvovio.editor.internal.c.a.c;

/**
 * Non-instantiable holder of int codes 0 to 2 for automatic, category and time scales.
 */
public final class CategoryType {
    private CategoryType() {
    }

    public static final int AUTOMATIC_SCALE = 0;
    public static final int CATEGORY_SCALE = 1;
    public static final int TIME_SCALE = 2;
}
