/*
 * Recurrence frequency flags whose values are distinct powers of two, registered as a flags enum
 * so they can be combined bitwise; for example Daily | Weekly gives 5.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RecurrencePattern extends EnumBase
{
    /**
     Recurring daily.
     **/
    public static final int Daily = 1;

    /**
     Recurring weekly.
     **/
    public static final int Weekly = 4;

    /**
     Recurring monthly.
     **/
    public static final int Monthly = 8;

    /**
     Recurring yearly.
     **/
    public static final int Yearly = 16;

    private RecurrencePattern()
    {
    }

    static
    {
        // FlagsEnum rather than SimpleEnum, unlike the sibling rate enums; the value 2 is left
        // unassigned between Daily and Weekly.
        register(new FlagsEnum(RecurrencePattern.class, Integer.class)
        {
            {
                addConstant(StringDecoder.decode(new byte[]{
                }), Daily);
                addConstant(StringDecoder.decode(new byte[]{
                }), Weekly);
                addConstant(StringDecoder.decode(new byte[]{
                }), Monthly);
                addConstant(StringDecoder.decode(new byte[]{
                }), Yearly);
            }
        });

    }

}
