/*
 * Subject distance range codes 0 to 3 as int constants, each also registered by name with EnumBase
 * under Integer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exif3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SubjectDistanceRange extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(SubjectDistanceRange.class, Integer.class)
        {
            {
                // Unknown is 0, and the ranges go from nearest, Macro at 1, to farthest,
                // DistantView at 3.
                addValue("Unknown", 0);
                addValue("Macro", 1);
                addValue("CloseView", 2);
                addValue("DistantView", 3);
            }
        });
    }

    private SubjectDistanceRange()
    {
    }

    public static final int Unknown = 0;
    public static final int Macro = 1;
    public static final int CloseView = 2;
    public static final int DistantView = 3;
}
