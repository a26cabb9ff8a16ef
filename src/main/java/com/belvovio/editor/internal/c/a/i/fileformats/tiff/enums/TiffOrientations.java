/*
 * Names the eight orientation codes, 1 to 8, as int constants and registers them as a simple
 * Integer-backed enum; nothing is registered for 0.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TiffOrientations extends Enum {

    private TiffOrientations() {
    }

    private static final class SimpleRegistrar extends Enum.SimpleEnum {
        SimpleRegistrar() {
            super(TiffOrientations.class, Integer.class);
            // Each name gives the side that row 0 lies on and then the side that column 0 lies on.
            // TopLeft (1) is the unrotated layout, and the names starting with Left or Right (5 to
            // 8) swap rows with columns.
            addConstant("TopLeft", 1L);
            addConstant("TopRight", 2L);
            addConstant("BottomRight", 3L);
            addConstant("BottomLeft", 4L);
            addConstant("LeftTop", 5L);
            addConstant("RightTop", 6L);
            addConstant("RightBottom", 7L);
            addConstant("LeftBottom", 8L);
        }
    }

    public static final int TopLeft = 1;

    public static final int TopRight = 2;

    public static final int BottomRight = 3;

    public static final int BottomLeft = 4;

    public static final int LeftTop = 5;

    public static final int RightTop = 6;

    public static final int RightBottom = 7;

    public static final int LeftBottom = 8;

    static {
        Enum.register(new SimpleRegistrar());
    }
}
