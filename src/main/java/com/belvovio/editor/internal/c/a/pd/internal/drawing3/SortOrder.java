/*
 * Declares the sort orders None (0) and Popularity (1) and registers their names with EnumBase
 * when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies a sort order of entries.
 */
public final class SortOrder extends EnumBase {
    /**
     * No sort order.
     */
    public static final int None = 0;
    /**
     * Sorted by popularity.
     */
    public static final int Popularity = 1;

    static {
        register(new SortOrderRegistrar());
    }

    private SortOrder() {
    }

    /**
     * Adds both constants under their field names.
     */
    private static class SortOrderRegistrar extends ConstantEnumBuilder {

        public SortOrderRegistrar() {
            super(SortOrder.class, Integer.class);

            addConstant("None", SortOrder.None);
            addConstant("Popularity", SortOrder.Popularity);
        }
    }
}
