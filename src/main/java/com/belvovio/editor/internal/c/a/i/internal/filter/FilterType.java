/*
 * Integer codes for filter types, registered with the Enum runtime so that each code maps to its
 * name.
 */
package com.belvovio.editor.internal.c.a.i.internal.filter;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class FilterType extends Enum {
    public static final int None = 0;
    public static final int Horizontal = 1;
    public static final int Vertical = 2;
    public static final int Gradient = 3;
    public static final int Last = 4;
    public static final int Best = 5;
    public static final int Fast = 6;

    private FilterType() {
    }

    static {
        // Registration happens when the class is initialized, so the table exists once any member
        // of FilterType has been touched.
        Enum.register(new FilterTypeTable());
    }

    /**
     * Pairs each name with the same value as the matching int constant, so adding a constant means
     * updating both lists.
     */
    private static final class FilterTypeTable extends Enum.SimpleEnum {
        FilterTypeTable() {
            super(FilterType.class, Integer.class);
            addConstant("None", 0L);
            addConstant("Horizontal", 1L);
            addConstant("Vertical", 2L);
            addConstant("Gradient", 3L);
            addConstant("Last", 4L);
            addConstant("Best", 5L);
            addConstant("Fast", 6L);
        }
    }
}
