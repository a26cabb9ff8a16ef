/*
 * Day-of-week constants numbered from 0 for Sunday to 6 for Saturday. The static initializer
 * registers the same names and numbers with the Enum base through a SimpleEnum. The int constants
 * and the registered long values are separate lists, so a change to one must be made to the other.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

/**
 Specifies the day of the week.
 */
public final class DayOfWeek extends com.belvovio.editor.internal.c.a.i.system.Enum
{
    /**
     Indicates Sunday.
     */
    public static final int SUNDAY = 0;
    /**
     Indicates Monday.
     */
    public static final int MONDAY = 1;
    /**
     Indicates Tuesday.
     */
    public static final int TUESDAY = 2;
    /**
     Indicates Wednesday.
     */
    public static final int WEDNESDAY = 3;
    /**
     Indicates Thursday.
     */
    public static final int THURSDAY = 4;
    /**
     Indicates Friday.
     */
    public static final int FRIDAY = 5;
    /**
     Indicates Saturday.
     */
    public static final int SATURDAY = 6;

    static
    {
        // Runs once, when the class is first initialized. The anonymous SimpleEnum subclass adds
        // its constants in its instance initializer.
        register(new SimpleEnum(DayOfWeek.class, Integer.class)
        {
            {
                addConstant("Sunday", 0L);
                addConstant("Monday", 1L);
                addConstant("Tuesday", 2L);
                addConstant("Wednesday", 3L);
                addConstant("Thursday", 4L);
                addConstant("Friday", 5L);
                addConstant("Saturday", 6L);
            }
        });
    }
}
