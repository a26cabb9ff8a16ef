/*
 * Defines seven int codes between 1 and 8 and registers each name and value with a SimpleEnum when
 * the class initializes.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifSensingMethod extends Enum
{
    /**
     * Not defined
     */
    public static final int Notdefined = 1;

    /**
     * One chip color area
     */
    public static final int OneChipColorArea = 2;

    /**
     * Two chip color area
     */
    public static final int TwoChipColorArea = 3;

    /**
     * Three chip color area
     */
    public static final int ThreeChipColorArea = 4;

    /**
     * Color sequential area
     */
    public static final int Colorsequentialarea = 5;

    /**
     * Trilinear sensor
     */
    public static final int Trilinearsensor = 7;

    /**
     * Color sequential linear
     */
    public static final int Colorsequentiallinear = 8;

    /**
     * Using a field such as Trilinearsensor does not trigger this block, because the compiler
     * inlines constant int fields.
     */
    static
    {
        register(new SimpleEnum(ExifSensingMethod.class, Integer.class)
        {
            {
                // Numbering starts at 1 with Notdefined; no code here uses 0.
                addConstant("Notdefined", 1L);
                addConstant("OneChipColorArea", 2L);
                addConstant("TwoChipColorArea", 3L);
                addConstant("ThreeChipColorArea", 4L);
                addConstant("Colorsequentialarea", 5L);
                // Value 6 is skipped between Colorsequentialarea at 5 and Trilinearsensor at 7, so
                // seven names cover the range 1 to 8.
                addConstant("Trilinearsensor", 7L);
                addConstant("Colorsequentiallinear", 8L);
            }
        });
    }

    private ExifSensingMethod()
    {
    }
}
