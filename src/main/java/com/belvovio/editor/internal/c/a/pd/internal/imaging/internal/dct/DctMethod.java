/*
 * Defines integer constants for three DCT method choices and registers them with EnumBase under
 * display names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dct;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class DctMethod extends EnumBase {
    public static final int FAST = 0;
    public static final int SLOW = 1;
    public static final int FLOAT = 2;

    static {
        EnumBase.register(new EnumBase.ConstantEnumBuilder(DctMethod.class, Integer.class) {
            {
                addConstant("Fast", 0L);
                addConstant("Slow", 1L);
                addConstant("Float", 2L);
            }
        });
    }

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private DctMethod() {
    }
}
