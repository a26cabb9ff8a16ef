/*
 * Lists compound line styles as byte constants. -1 marks a style that is not defined, 0 is a
 * single line, and 1 to 4 are the double and triple line arrangements. Each name and value is
 * registered through EnumHelper with Byte as the value type, which matches the byte fields.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Line style.
 */
public final class LineStyle extends EnumHelper {

    /**
     * Line style is not defined.
     */
    public static final byte NotDefined = -1;

    /**
     * Single.
     */
    public static final byte Single = 0;

    /**
     * Thin-thin.
     */
    public static final byte ThinThin = 1;

    /**
     * Thick-thin.
     */
    public static final byte ThickThin = 2;

    /**
     * Thin-thick.
     */
    public static final byte ThinThick = 3;

    /**
     * Thick-between-thin.
     */
    public static final byte ThickBetweenThin = 4;

    private LineStyle() {}

    static {
        // Byte.class must match the byte fields; the int-based enums here pass Integer.class
        // instead.
        register(new EnumHelper.ValueInfo(LineStyle.class, Byte.class) {{
            addConstant("NotDefined", LineStyle.NotDefined);
            addConstant("Single", LineStyle.Single);
            addConstant("ThinThin", LineStyle.ThinThin);
            addConstant("ThickThin", LineStyle.ThickThin);
            addConstant("ThinThick", LineStyle.ThinThick);
            addConstant("ThickBetweenThin", LineStyle.ThickBetweenThin);
        }});
    }
}
