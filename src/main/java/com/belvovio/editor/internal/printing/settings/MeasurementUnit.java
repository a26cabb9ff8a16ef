/*
 * Defines the integer codes for the length units that UnitConverter switches on, and registers
 * each code under its name with the shared Enum registry.
 */
package com.belvovio.editor.internal.printing.settings;

public final class MeasurementUnit extends com.belvovio.editor.internal.c.a.e.system.Enum
{

    public static final int display = 0;
    public static final int hundredthsOfAMillimeter = 2;
    public static final int tenthsOfAMillimeter = 3;
    public static final int thousandthsOfAnInch = 1;

    /**
     * The numeric codes do not follow declaration order, since thousandthsOfAnInch is 1, so
     * callers must use these constants rather than positions.
     */
    static
    {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(MeasurementUnit.class, Integer.class)
        {
            {
                addConstant("Display", Integer.valueOf(0).longValue());
                addConstant("HundredthsOfAMillimeter", Integer.valueOf(2).longValue());
                addConstant("TenthsOfAMillimeter", Integer.valueOf(3).longValue());
                addConstant("ThousandthsOfAnInch", Integer.valueOf(1).longValue());
            }
        });
    }
}
