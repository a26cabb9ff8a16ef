/*
 * Holds the integer results of compareValues: -1, 0 and 1 for ordered outcomes, and 2 for
 * indeterminate when the operand types do not match. The static block registers these names with
 * EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Ordering result for compareTo.
 */
final class OrderingResult extends EnumBase
{
    private OrderingResult()
    {
    }

    public static final int lessThan = -1;
    public static final int equal = 0;
    public static final int greaterThan = 1;
    public static final int indeterminate = 2;

    static
    {
        EnumBase.register(new EnumBase.ConstantEnumBuilder(OrderingResult.class, Integer.class)
        {
            {
                addConstant("LessThan", -1L);
                addConstant("Equal", 0L);
                addConstant("GreaterThan", 1L);
                addConstant("Indeterminate", 2L);
            }
        });
    }
}
