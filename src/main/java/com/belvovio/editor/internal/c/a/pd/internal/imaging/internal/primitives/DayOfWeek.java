/*
 * Defines the seven days as int constants numbered from Sunday = 0 to Saturday = 6, and registers
 * the matching names with EnumBase in a static initializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the day of the week.
 */
public final class DayOfWeek extends EnumBase
{
    /**
     * Indicates Sunday.
     */
    public static final int SUNDAY = 0;

    /**
     * Indicates Monday.
     */
    public static final int MONDAY = 1;

    /**
     * Indicates Tuesday.
     */
    public static final int TUESDAY = 2;

    /**
     * Indicates Wednesday.
     */
    public static final int WEDNESDAY = 3;

    /**
     * Indicates Thursday.
     */
    public static final int THURSDAY = 4;

    /**
     * Indicates Friday.
     */
    public static final int FRIDAY = 5;

    /**
     * Indicates Saturday.
     */
    public static final int SATURDAY = 6;

    static
    {
        // Each name is registered with a long value equal to its int constant above; keep both
        // lists in step when changing either.
        register(new ConstantEnumBuilder(DayOfWeek.class, Integer.class)
        {
            {
                addConstant("Sunday", 0l);
                addConstant("Monday", 1l);
                addConstant("Tuesday", 2l);
                addConstant("Wednesday", 3l);
                addConstant("Thursday", 4l);
                addConstant("Friday", 5l);
                addConstant("Saturday", 6l);
            }
        });
    }
}
