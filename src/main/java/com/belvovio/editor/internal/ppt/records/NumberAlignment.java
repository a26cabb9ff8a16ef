/*
 * Registers four named Integer values, 0 to 3, with EnumHelper. The private constructor means the
 * class is used only through those registered names and values.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class NumberAlignment extends EnumHelper
{
    private NumberAlignment() {}

    static
    {
        EnumHelper.register(new EnumHelper.ValueInfo(NumberAlignment.class, Integer.class)
        {
            {
                addConstant("Roman", 0L);
                addConstant("Hanging", 1L);
                addConstant("Center", 2L);
                addConstant("UpholdFixed", 3L);
            }
        });
    }
}
