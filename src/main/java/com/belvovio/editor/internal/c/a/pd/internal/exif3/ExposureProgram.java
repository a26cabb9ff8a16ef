/*
 * Exposure program codes, kept twice: as int constants for direct use, and as name-to-value pairs
 * registered with EnumBase under Integer when the class initializes. The private constructor means
 * no instance is made.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exif3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ExposureProgram extends EnumBase
{
    static
    {
        // Reading a constant alone does not run this block, because static final int literals are
        // inlined where they are used; keep these pairs and the constants below in step.
        EnumBase.register(new EnumBase.EnumRegistration(ExposureProgram.class, Integer.class)
        {
            {
                addValue("Notdefined", 0);
                addValue("Manual", 1);
                addValue("Auto", 2);
                addValue("Aperturepriority", 3);
                addValue("Shutterpriority", 4);
                addValue("Creativeprogram", 5);
                addValue("Actionprogram", 6);
                addValue("Portraitmode", 7);
                addValue("Landscapemode", 8);
            }
        });
    }

    private ExposureProgram()
    {
    }

    public static final int Notdefined = 0;
    public static final int Manual = 1;
    public static final int Auto = 2;
    public static final int Aperturepriority = 3;
    public static final int Shutterpriority = 4;
    public static final int Creativeprogram = 5;
    public static final int Actionprogram = 6;
    public static final int Portraitmode = 7;
    public static final int Landscapemode = 8;
}
