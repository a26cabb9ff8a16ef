/*
 * Integer constants for the calendar months, registered with EnumBase so each value maps to a
 * name. Undefined sits outside the month range. The private constructor prevents instances, so
 * code passes these ints rather than Month objects.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Month extends EnumBase {

    /**
     * -1 means no month and lies outside the 0 to 11 range of real months.
     */
    public static final int Undefined = (-1);

    /**
     * Months are zero-based, so a one-based month number m maps to m - 1. For example, March,
     * month 3, is stored as 2.
     */
    public static final int January = 0;
    public static final int February = 1;
    public static final int March = 2;
    public static final int April = 3;
    public static final int May = 4;
    public static final int June = 5;
    public static final int July = 6;
    public static final int August = 7;
    public static final int September = 8;
    public static final int October = 9;
    public static final int November = 10;
    public static final int December = 11;

    static {
        EnumBase.register(new EnumBase.Registration(Month.class, Integer.class) {
            {
                // The registered values match the constants above one for one, from -1 through 11.
                addValue(StringDecoder.decode(new byte[]{}), -1L);
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
                addValue(StringDecoder.decode(new byte[]{}), 3L);
                addValue(StringDecoder.decode(new byte[]{}), 4L);
                addValue(StringDecoder.decode(new byte[]{}), 5L);
                addValue(StringDecoder.decode(new byte[]{}), 6L);
                addValue(StringDecoder.decode(new byte[]{}), 7L);
                addValue(StringDecoder.decode(new byte[]{}), 8L);
                addValue(StringDecoder.decode(new byte[]{}), 9L);
                addValue(StringDecoder.decode(new byte[]{}), 10L);
                addValue(StringDecoder.decode(new byte[]{}), 11L);
            }
        });
    }

    private Month() {
    }
}
