/*
 * Names eleven classes, class0 to class10, whose int code equals the number in the name, and
 * registers them as CLASS_0 to CLASS_10 when the class initializes.
 */
package com.belvovio.editor.internal.codec.av1.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class MvClass extends Enum 
{
    /**
     * Because each code equals its suffix, class10 is 0xa, that is 10, and 10 is the largest code;
     * any value above 10 has no named constant here.
     */
    public static final int class0 = 0x0;

    public static final int class1 = 0x1;

    public static final int class2 = 0x2;

    public static final int class3 = 0x3;

    public static final int class4 = 0x4;

    public static final int class5 = 0x5;

    public static final int class6 = 0x6;

    public static final int class7 = 0x7;

    public static final int class8 = 0x8;

    public static final int class9 = 0x9;

    public static final int class10 = 0xa;

    private MvClass() {}

    private final static class MvClassRegistry extends SimpleEnum
    {
        MvClassRegistry()
        {
            super(MvClass.class, Integer.class);
            // The registered names put an underscore before the number, so class3 is registered as
            // CLASS_3 with value 3.
            addConstant("CLASS_0", 0x0L);
            addConstant("CLASS_1", 0x1L);
            addConstant("CLASS_2", 0x2L);
            addConstant("CLASS_3", 0x3L);
            addConstant("CLASS_4", 0x4L);
            addConstant("CLASS_5", 0x5L);
            addConstant("CLASS_6", 0x6L);
            addConstant("CLASS_7", 0x7L);
            addConstant("CLASS_8", 0x8L);
            addConstant("CLASS_9", 0x9L);
            addConstant("CLASS_10", 0xaL);
        }
    }

    static
    {
        // Runs once at class initialization, which reading the compile-time constants does not
        // cause.
        register(new MvClassRegistry());
    }
}
