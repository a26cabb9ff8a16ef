/*
 * Registers ten named integer constants with the enum base class, from Any = 0 up to VeryHigh = 9.
 * The private constructor keeps the class from being instantiated, so it serves only as the
 * registration key.
 */
package com.belvovio.editor.internal.c.a.s;

final class QualityLevel extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    private QualityLevel()
    {
    }

    static
    {
        register(new SimpleEnum(QualityLevel.class, Integer.class)
        {
            {
                addConstant("Any", 0L);
                addConstant("NoFit", 1L);
                addConstant("None", 2L);
                addConstant("VeryLow", 3L);
                addConstant("Low", 4L);
                addConstant("MediumLow", 5L);
                addConstant("Medium", 6L);
                addConstant("MediumHigh", 7L);
                addConstant("High", 8L);
                addConstant("VeryHigh", 9L);
            }

        });
    }
}
