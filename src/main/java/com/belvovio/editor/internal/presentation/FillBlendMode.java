package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 Specifies the blending mode of a fill.
 
**/
public final class FillBlendMode extends EnumHelper {
    /**
     Darken blend mode.
    **/
    public static final int Darken = 0;

    /**
     Lighten blend mode.
    **/
    public static final int Lighten = 1;

    /**
     Multiply blend mode.
    **/
    public static final int Multiply = 2;

    /**
     Overlay blend mode.
    **/
    public static final int Overlay = 3;

    /**
     Screen blend mode.
    **/
    public static final int Screen = 4;

    /**
     * The private constructor means the class only holds constants and is never instantiated.
     */
    private FillBlendMode() {
    }

    static {
        // Registered names and values must match the constants above, so any new mode needs both a
        // field and a line here.
        EnumHelper.register(new EnumHelper.ValueInfo(FillBlendMode.class, Integer.class) {{
            addConstant("Darken", 0L);
            addConstant("Lighten", 1L);
            addConstant("Multiply", 2L);
            addConstant("Overlay", 3L);
            addConstant("Screen", 4L);
        }});
    }
}
