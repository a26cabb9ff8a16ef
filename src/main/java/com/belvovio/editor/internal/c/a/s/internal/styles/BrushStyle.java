/*
 * Registers ten named Long constants with EnumBase in a static initializer, which runs once when
 * the class is first initialized; the class has no instance state.
 */
package com.belvovio.editor.internal.c.a.s.internal.styles;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The brush styles of a logical brush (BS_*), plain values 0 to 9.
 */
public final class BrushStyle extends EnumBase
{
    static
    {
        // The anonymous ValueInfo subclass adds its constants in its instance initializer, so all
        // ten are in place before register receives it.
        EnumBase.register(new ValueInfo(BrushStyle.class, Long.class)
        {
            {
                addConstant("BS_SOLID", 0L);
                addConstant("BS_NULL", 1L);
                addConstant("BS_HATCHED", 2L);
                addConstant("BS_PATTERN", 3L);
                addConstant("BS_INDEXED", 4L);
                addConstant("BS_DIBPATTERN", 5L);
                addConstant("BS_DIBPATTERNPT", 6L);
                addConstant("BS_PATTERN8X8", 7L);
                addConstant("BS_DIBPATTERN8X8", 8L);
                addConstant("BS_MONOPATTERN", 9L);
            }
        });
    }

    /**
     * The private empty constructor means only the registered constants are used, and no instances
     * are created outside the class.
     */
    private BrushStyle()
    {
    }
}
