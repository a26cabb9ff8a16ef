/*
 * Defines three gradient fill modes, 0 to 2, as int constants and registers them with EnumBase
 * under GRADIENT_FILL_-prefixed names during class initialization.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class GradientFillMode extends EnumBase {
    public static final int RECT_H = 0;
    public static final int RECT_V = 1;
    public static final int TRIANGLE = 2;

    /**
     * Private, so no instance exists and callers pass the bare ints.
     */
    private GradientFillMode() {
    }

    private static final class GradientFillModeConstants extends ConstantEnumBuilder {
        GradientFillModeConstants() {
            super(GradientFillMode.class, Integer.class);
            addConstant("GRADIENT_FILL_RECT_H", 0L);
            addConstant("GRADIENT_FILL_RECT_V", 1L);
            addConstant("GRADIENT_FILL_TRIANGLE", 2L);
        }
    }

    static {
        EnumBase.register(new GradientFillModeConstants());
    }
}
