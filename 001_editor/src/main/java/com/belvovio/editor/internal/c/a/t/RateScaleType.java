/*
 * Integer constants for the time unit of a rate, from Undefined at 0 through Year at 7, which the
 * static block registers by name with the enum base so each value has a string name.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RateScaleType extends EnumBase
{
    /**
     An unknown rate type. No units specified. This should be interpreted as either
     Minute, Day or Week.
     **/
    public static final int Undefined = 0;

    public static final int Minute = 1;

    public static final int Hour = 2;

    public static final int Day = 3;

    public static final int Week = 4;

    public static final int Month = 5;

    public static final int Quarter = 6;

    public static final int Year = 7;

    /**
     * Private so the class is never instantiated; only its constants are used.
     */
    private RateScaleType()
    {
    }

    static
    {
        // Runs once when the class is initialized; each addConstant pairs one value with its
        // decoded name.
        register(new SimpleEnum(RateScaleType.class, Integer.class)
        {
            {
                addConstant(StringDecoder.decode(new byte[]{
                }), Undefined);
                addConstant(StringDecoder.decode(new byte[]{
                }), Minute);
                addConstant(StringDecoder.decode(new byte[]{
                }), Hour);
                addConstant(StringDecoder.decode(new byte[]{
                }), Day);
                addConstant(StringDecoder.decode(new byte[]{
                }), Week);
                addConstant(StringDecoder.decode(new byte[]{
                }), Month);
                addConstant(StringDecoder.decode(new byte[]{
                }), Quarter);
                addConstant(StringDecoder.decode(new byte[]{
                }), Year);
            }
        });

    }

}
