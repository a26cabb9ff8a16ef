/*
 * Lists line arrowhead styles as byte constants, where -1 marks a style that is not defined and 0
 * to 5 are the concrete styles, starting with None at 0. Each name and value is registered through
 * EnumHelper with Byte as the value type, which matches the byte fields.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Line arrow head style.
 */
public final class LineArrowheadStyle extends EnumHelper {

    /**
     * Line arrow head style is not defined.
     */
    public static final byte NotDefined = -1;

    /**
     * None.
     */
    public static final byte None = 0;

    /**
     * Triangle.
     */
    public static final byte Triangle = 1;

    /**
     * Stealth.
     */
    public static final byte Stealth = 2;

    /**
     * Diamond.
     */
    public static final byte Diamond = 3;

    /**
     * Oval.
     */
    public static final byte Oval = 4;

    /**
     * Open.
     */
    public static final byte Open = 5;

    private LineArrowheadStyle() {}

    static {
        // Byte.class matches the byte fields; NotDefined is the only negative value registered.
        register(new EnumHelper.ValueInfo(LineArrowheadStyle.class, Byte.class) {{
            addConstant("NotDefined", LineArrowheadStyle.NotDefined);
            addConstant("None", LineArrowheadStyle.None);
            addConstant("Triangle", LineArrowheadStyle.Triangle);
            addConstant("Stealth", LineArrowheadStyle.Stealth);
            addConstant("Diamond", LineArrowheadStyle.Diamond);
            addConstant("Oval", LineArrowheadStyle.Oval);
            addConstant("Open", LineArrowheadStyle.Open);
        }});
    }
}
