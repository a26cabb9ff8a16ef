package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 Specifies fill types.
 
**/
public final class FillType extends EnumHelper {
    /**
     Fill type is not defined.
    **/
    public static final byte NotDefined = -1;

    /**
     There is no fill.
    **/
    public static final byte NoFill = 0;

    /**
     Solid color fill.
    **/
    public static final byte Solid = 1;

    /**
     Gradient fill.
    **/
    public static final byte Gradient = 2;

    /**
     Pattern fill.
    **/
    public static final byte Pattern = 3;

    /**
     Picture fill.
    **/
    public static final byte Picture = 4;

    /**
     Group fill.
    **/
    public static final byte Group = 5;

    /**
     * The private constructor means the class only holds constants and is never instantiated.
     */
    private FillType() {
    }

    static {
        // The values are bytes, so NotDefined at -1 stays in range. Registration uses Byte.class
        // with long literals, and any new fill type needs a matching line here.
        EnumHelper.register(new EnumHelper.ValueInfo(FillType.class, Byte.class) {{
            addConstant("NotDefined", -1L);
            addConstant("NoFill", 0L);
            addConstant("Solid", 1L);
            addConstant("Gradient", 2L);
            addConstant("Pattern", 3L);
            addConstant("Picture", 4L);
            addConstant("Group", 5L);
        }});
    }
}
