/*
 * Lists six blend-mode names as int constants and registers each name with its number in EnumBase,
 * with Integer as the underlying type, so names and values stay paired.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies ways you can blend colors.
 */
public final class BlendMode2 extends EnumBase {
    public static final int DARKEN = 0;
    public static final int DARKEN_LESS = 1;
    public static final int LIGHTEN = 2;
    public static final int LIGHTEN_LESS = 3;
    public static final int NONE = 4;
    public static final int NORM = 5;

    /**
     * Private, so no instances exist and only the constants are used.
     */
    private BlendMode2() {
    }

    static {
        EnumBase.register(new EnumBase.EnumRegistration(BlendMode2.class, Integer.class) {{
            addConstant("Darken", 0L);
            addConstant("DarkenLess", 1L);
            addConstant("Lighten", 2L);
            addConstant("LightenLess", 3L);
            addConstant("None", 4L);
            addConstant("Norm", 5L);
        }});
    }
}
