/*
 * Lists line dash patterns as byte constants. -1 marks a pattern that is not defined, 0 is Solid,
 * 1 to 10 are the preset dot and dash patterns, and 11 is Custom. Each name and value is
 * registered through EnumHelper with Byte as the value type, which matches the fields.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Line dash style.
 */
public final class LineDashStyle extends EnumHelper {

    /**
     * Line dash style is not defined.
     */
    public static final byte NotDefined = -1;

    /**
     * Solid.
     */
    public static final byte Solid = 0;

    /**
     * Dot.
     */
    public static final byte Dot = 1;

    /**
     * Dash.
     */
    public static final byte Dash = 2;

    /**
     * Large dash.
     */
    public static final byte LargeDash = 3;

    /**
     * Dash dot.
     */
    public static final byte DashDot = 4;

    /**
     * Large dash dot.
     */
    public static final byte LargeDashDot = 5;

    /**
     * Large dash dot dot.
     */
    public static final byte LargeDashDotDot = 6;

    /**
     * System dash.
     */
    public static final byte SystemDash = 7;

    /**
     * System dot.
     */
    public static final byte SystemDot = 8;

    /**
     * System dash dot.
     */
    public static final byte SystemDashDot = 9;

    /**
     * System dash dot dot.
     */
    public static final byte SystemDashDotDot = 10;

    /**
     * Custom.
     */
    public static final byte Custom = 11;

    /**
     * No instances are made; the class only carries the constants and their registration.
     */
    private LineDashStyle() {}

    static {
        // The value type is Byte, like the fields, so every constant here must fit in a byte, from
        // -128 to 127.
        register(new EnumHelper.ValueInfo(LineDashStyle.class, Byte.class) {{
            addConstant("NotDefined", LineDashStyle.NotDefined);
            addConstant("Solid", LineDashStyle.Solid);
            addConstant("Dot", LineDashStyle.Dot);
            addConstant("Dash", LineDashStyle.Dash);
            addConstant("LargeDash", LineDashStyle.LargeDash);
            addConstant("DashDot", LineDashStyle.DashDot);
            addConstant("LargeDashDot", LineDashStyle.LargeDashDot);
            addConstant("LargeDashDotDot", LineDashStyle.LargeDashDotDot);
            addConstant("SystemDash", LineDashStyle.SystemDash);
            addConstant("SystemDot", LineDashStyle.SystemDot);
            addConstant("SystemDashDot", LineDashStyle.SystemDashDot);
            addConstant("SystemDashDotDot", LineDashStyle.SystemDashDotDot);
            // Custom is registered last, with the highest value, 11.
            addConstant("Custom", LineDashStyle.Custom);
        }});
    }
}
