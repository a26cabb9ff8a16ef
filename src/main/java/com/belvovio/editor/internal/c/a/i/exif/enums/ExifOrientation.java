package com.belvovio.editor.internal.c.a.i.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifOrientation extends Enum {

    /**
     * The 0th row is at the top, and the 0th column is on the left (the default)
     */
    public static final int TopLeft = 1;
    /**
     * The 0th row is at the top, and the 0th column is on the right
     */
    public static final int TopRight = 2;
    /**
     * The 0th row is at the bottom, and the 0th column is on the right
     */
    public static final int BottomRight = 3;
    /**
     * The 0th row is at the bottom, and the 0th column is on the left
     */
    public static final int BottomLeft = 4;
    /**
     * The 0th row is on the left, and the 0th column is the top
     */
    public static final int LeftTop = 5;
    /**
     * The 0th row is on the right, and the 0th column is the top
     */
    public static final int RightTop = 6;
    /**
     * The 0th row is on the right, and the 0th column is the bottom
     */
    public static final int RightBottom = 7;
    /**
     * The 0th row is on the left, and the 0th column is the bottom
     */
    public static final int LeftBottom = 8;

    static {
        Enum.register(new ConstantTable());
    }

    private ExifOrientation() {
    }

    private static final class ConstantTable extends Enum.SimpleEnum {

        ConstantTable() {
            super(ExifOrientation.class, Integer.class);
            addConstant("TopLeft", TopLeft);
            addConstant("TopRight", TopRight);
            addConstant("BottomRight", BottomRight);
            addConstant("BottomLeft", BottomLeft);
            addConstant("LeftTop", LeftTop);
            addConstant("RightTop", RightTop);
            addConstant("RightBottom", RightBottom);
            addConstant("LeftBottom", LeftBottom);
        }
    }
}
