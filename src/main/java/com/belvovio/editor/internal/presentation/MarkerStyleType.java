/*
 * Lists chart marker shapes as int constants from -1 to 10 and registers each name and value
 * through EnumHelper with Integer as the value type. The values follow alphabetical order of the
 * names, so None is 4 rather than 0, and a zero value means Circle. -1 marks a shape that is not
 * defined.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Type of the marker style.
 */
public final class MarkerStyleType extends EnumHelper {

    private MarkerStyleType() {}

    /**
     * Marker Style type is not defined.
     */
    public static final int NotDefined = -1;

    /**
     * Circle.
     */
    public static final int Circle = 0;

    /**
     * Dash.
     */
    public static final int Dash = 1;

    /**
     * Diamond.
     */
    public static final int Diamond = 2;

    /**
     * Dot.
     */
    public static final int Dot = 3;

    /**
     * None.
     */
    public static final int None = 4;

    /**
     * Picture.
     */
    public static final int Picture = 5;

    /**
     * Plus.
     */
    public static final int Plus = 6;

    /**
     * Square.
     */
    public static final int Square = 7;

    /**
     * Star.
     */
    public static final int Star = 8;

    /**
     * Triangle.
     */
    public static final int Triangle = 9;

    /**
     * X.
     */
    public static final int X = 10;

    static {
        // Integer.class matches the int fields; each constant added above needs a matching
        // addConstant line here to have a registered name.
        register(new EnumHelper.ValueInfo(MarkerStyleType.class, Integer.class) {{
            addConstant("NotDefined", MarkerStyleType.NotDefined);
            addConstant("Circle", MarkerStyleType.Circle);
            addConstant("Dash", MarkerStyleType.Dash);
            addConstant("Diamond", MarkerStyleType.Diamond);
            addConstant("Dot", MarkerStyleType.Dot);
            // None is registered as 4, between Dot and Picture, not as a zero default.
            addConstant("None", MarkerStyleType.None);
            addConstant("Picture", MarkerStyleType.Picture);
            addConstant("Plus", MarkerStyleType.Plus);
            addConstant("Square", MarkerStyleType.Square);
            addConstant("Star", MarkerStyleType.Star);
            addConstant("Triangle", MarkerStyleType.Triangle);
            addConstant("X", MarkerStyleType.X);
        }});
    }
}
