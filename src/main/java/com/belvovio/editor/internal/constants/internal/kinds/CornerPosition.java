/*
 * Package-private set of eight int codes, 1 to 8, with a registry that gives each code a name;
 * there is no code 0. Unlike the other kinds here it builds no instances, and its registry is
 * handed to Enum.register when the class is initialized.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final class CornerPosition extends Enum
{
    private CornerPosition()
    {
    }

    public static final int code1 = 1;

    public static final int code2 = 2;

    public static final int code3 = 3;

    public static final int code4 = 4;

    public static final int code5 = 5;

    public static final int code6 = 6;

    public static final int code7 = 7;

    public static final int code8 = 8;

    static
    {
        Enum.register(new Registry());
    }

    private static final class Registry extends Enum.SimpleEnum
    {

        /**
         * Each name is bound to the number of the matching codeN constant, so the two lists must
         * change together.
         */
        Registry()
        {
            super(CornerPosition.class, Integer.class);
            addConstant("TopLeft", 1);
            addConstant("TopRight", 2);
            addConstant("RightTop", 3);
            addConstant("RightBottom", 4);
            addConstant("BottomLeft", 5);
            addConstant("BottomRight", 6);
            addConstant("LeftTop", 7);
            addConstant("LeftBottom", 8);
        }
    }
}
