/*
 * Lists line sketch styles as int constants. -1 marks a style that is not defined, 0 is None, and
 * 1 to 3 are the drawn styles. Each name and value is registered through EnumHelper with Integer
 * as the value type.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Line sketch style.
 */
public final class LineSketchType extends EnumHelper {

    /**
     * Line sketch style is not defined.
     */
    public static final int NotDefined = -1;

    /**
     * None.
     */
    public static final int None = 0;

    /**
     * Curved.
     */
    public static final int Curved = 1;

    /**
     * Freehand.
     */
    public static final int Freehand = 2;

    /**
     * Scribble.
     */
    public static final int Scribble = 3;

    private LineSketchType() {}

    static {
        // Integer.class matches the int fields, unlike the byte-based line style classes.
        register(new EnumHelper.ValueInfo(LineSketchType.class, Integer.class) {{
            addConstant("NotDefined", LineSketchType.NotDefined);
            addConstant("None", LineSketchType.None);
            addConstant("Curved", LineSketchType.Curved);
            addConstant("Freehand", LineSketchType.Freehand);
            addConstant("Scribble", LineSketchType.Scribble);
        }});
    }
}
