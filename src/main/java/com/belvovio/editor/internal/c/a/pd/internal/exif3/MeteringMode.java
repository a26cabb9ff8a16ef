/*
 * Metering mode codes as int constants, mirrored by name-to-value pairs registered with EnumBase
 * under Integer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exif3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class MeteringMode extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(MeteringMode.class, Integer.class)
        {
            {
                // Unknown is 0 and the named modes run 1 to 6 with no gaps, while Other sits at
                // 255, leaving 7 to 254 unnamed. Both lists must change together.
                addValue("Unknown", 0);
                addValue("Average", 1);
                addValue("Centerweightedaverage", 2);
                addValue("Spot", 3);
                addValue("MultiSpot", 4);
                addValue("MultiSegment", 5);
                addValue("Partial", 6);
                addValue("Other", 255);
            }
        });
    }

    private MeteringMode()
    {
    }

    public static final int Unknown = 0;
    public static final int Average = 1;
    public static final int Centerweightedaverage = 2;
    public static final int Spot = 3;
    public static final int MultiSpot = 4;
    public static final int MultiSegment = 5;
    public static final int Partial = 6;
    public static final int Other = 255;
}
