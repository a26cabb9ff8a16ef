/*
 * Defines eight named int orientation codes and registers them with EnumBase through a nested
 * registrar that the class's static initializer creates; the private constructor keeps the class
 * from being instantiated, so callers use only the static constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.alignment;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Orientation2 extends EnumBase
{
    private static final class OrientationRegistrar extends ConstantEnumBuilder
    {
        OrientationRegistrar()
        {
            // Passes the owning class and Integer as the value type, which matches the int
            // constants declared below.
            super(Orientation2.class, Integer.class);

            // Each name here pairs with one constant below, so a new constant also needs its own
            // addConstant line.
            addConstant("TopLeft", Orientation2.TOP_LEFT);
            addConstant("TopRight", Orientation2.TOP_RIGHT);
            addConstant("BottomRight", Orientation2.BOTTOM_RIGHT);
            addConstant("BottomLeft", Orientation2.BOTTOM_LEFT);
            addConstant("LeftTop", Orientation2.LEFT_TOP);
            addConstant("RightTop", Orientation2.RIGHT_TOP);
            addConstant("RightBottom", Orientation2.RIGHT_BOTTOM);
            addConstant("LeftBottom", Orientation2.LEFT_BOTTOM);
        }
    }

    /**
     * Codes run from 1 to 8 with no gaps; 0 is not among them.
     */
    public static final int TOP_LEFT = 1;

    public static final int TOP_RIGHT = 2;

    public static final int BOTTOM_RIGHT = 3;

    public static final int BOTTOM_LEFT = 4;

    public static final int LEFT_TOP = 5;

    public static final int RIGHT_TOP = 6;

    public static final int RIGHT_BOTTOM = 7;

    public static final int LEFT_BOTTOM = 8;

    /**
     * Initializes static members of the <see cref="Orientation2"/> class.
     */
    static
    {
        // Register enum
        register(new OrientationRegistrar());
    }

    /**
     * Prevents a default instance of the <see cref="Orientation2"/> class from being created.
     */
    private Orientation2()
    {
    }
}
