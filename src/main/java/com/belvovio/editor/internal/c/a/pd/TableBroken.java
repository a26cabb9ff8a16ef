package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies table's broken level
 */

public final class TableBroken extends EnumBase {
    /**
     * Allow break at none
     */
    public static final int None = 0;
    /**
     * Can be broken vertical
     */
    public static final int Vertical = 1;
    /**
     * Can be broken vertical in the same page
     */
    public static final int VerticalInSamePage = 2;
    /**
     * Is in next page
     */
    public static final int IsInNextPage = 3;
    static {
            // Values 0 to 3 run from no break allowed to moving the table to the next page.
            // Registered names must match the fields.
            EnumBase.register(new EnumBase.EnumRegistration(TableBroken.class, Integer.class) {
            {addValue("None",  0L);
addValue("Vertical",  1L);
addValue("VerticalInSamePage",  2L);
addValue("IsInNextPage",  3L);
            }});
    }

    private TableBroken(){}

}
