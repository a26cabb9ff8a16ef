/*
 * Defines eight orientation codes numbered 1 to 8 and registers each by name with the Enum base.
 * No constant has the value 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.constants;

public final class Orientation2 extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int topLeft = 1;
    public static final int topRight = 2;
    public static final int bottomRight = 3;
    public static final int bottomLeft = 4;
    /**
     * Names for 5 to 8 begin with a side, left or right. Names for 1 to 4 begin with top or
     * bottom.
     */
    public static final int leftTop = 5;
    public static final int rightTop = 6;
    public static final int rightBottom = 7;
    public static final int leftBottom = 8;

    static {
        // Registered in the same order and with the same values as the int fields, with
        // Integer.class as the underlying type.
        register(new SimpleEnum(Orientation2.class, Integer.class) {
            {
                addConstant("TopLeft", 1L);
                addConstant("TopRight", 2L);
                addConstant("BottomRight", 3L);
                addConstant("BottomLeft", 4L);
                addConstant("LeftTop", 5L);
                addConstant("RightTop", 6L);
                addConstant("RightBottom", 7L);
                addConstant("LeftBottom", 8L);
            }
        });
    }

    // Hide public constructor
    private Orientation2() {
    }
}
