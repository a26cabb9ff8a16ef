/*
 * Defines two integer constants, 1 and 2, and registers both with EnumBase in a static block; the
 * private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ScanMode extends EnumBase {
    public static final int VALUE_1 = 0x1;
    public static final int VALUE_2 = 0x2;

    private ScanMode() {
    }

    static {
        EnumBase.register(new ConstantEnumBuilder(ScanMode.class, Integer.class) {
            {
                addConstant("", (long) 0x1);
                addConstant("", (long) 0x2);
            }
        });
    }
}
