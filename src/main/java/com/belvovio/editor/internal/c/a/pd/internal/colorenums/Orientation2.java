/*
 * Defines the eight orientation tag values as int constants, numbered 1 to 8 with no 0, and
 * registers a name for each with EnumBase when the class is initialized. Word order matters:
 * TOP_LEFT is 1 while LEFT_TOP is 5.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorenums;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Orientation tag values.
 */
public final class Orientation2 extends EnumBase {
    /**
     * Top left.
     */
    public final static int TOP_LEFT = 1;
    /**
     * Top right.
     */
    public final static int TOP_RIGHT = 2;
    /**
     * Bottom right.
     */
    public final static int BOTTOM_RIGHT = 3;
    /**
     * Bottom left.
     */
    public final static int BOTTOM_LEFT = 4;
    /**
     * Left top.
     */
    public final static int LEFT_TOP = 5;
    /**
     * Right top.
     */
    public final static int RIGHT_TOP = 6;
    /**
     * Right bottom.
     */
    public final static int RIGHT_BOTTOM = 7;
    /**
     * Left bottom.
     */
    public final static int LEFT_BOTTOM = 8;

    static {
        EnumBase.register(new OrientationTable());
    }

    private Orientation2() {
    }

    private static final class OrientationTable extends ConstantEnumBuilder {
        OrientationTable() {
            super(Orientation2.class, Integer.class);
            // Starts at 1, not 0; a value of 0 has no registered name here.
            this.addConstant("TopLeft", 1L);
            this.addConstant("TopRight", 2L);
            this.addConstant("BottomRight", 3L);
            this.addConstant("BottomLeft", 4L);
            this.addConstant("LeftTop", 5L);
            this.addConstant("RightTop", 6L);
            this.addConstant("RightBottom", 7L);
            this.addConstant("LeftBottom", 8L);
        }
    }
}
