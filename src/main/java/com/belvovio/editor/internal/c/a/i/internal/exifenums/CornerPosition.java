/*
 * Defines eight corner position constants numbered 1 to 8, and registers each name and value with
 * the Enum base class.
 */
package com.belvovio.editor.internal.c.a.i.internal.exifenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CornerPosition extends Enum {
    /**
     * Numbering starts at 1, so 0 matches no constant; an index into an eight-slot array needs
     * value minus 1.
     */
    public static final int TopLeft = 1;
    public static final int TopRight = 2;
    public static final int BottomRight = 3;
    public static final int BottomLeft = 4;
    public static final int LeftTop = 5;
    public static final int RightTop = 6;
    public static final int RightBottom = 7;
    public static final int LeftBottom = 8;

    private CornerPosition() {
    }

    static {
        // Each addConstant call must stay in step with its field; a changed value in one place
        // only makes name lookups and the int constants disagree.
        register(new Enum.SimpleEnum(CornerPosition.class, Integer.class) {
            {
                this.addConstant("TopLeft", 1L);
                this.addConstant("TopRight", 2L);
                this.addConstant("BottomRight", 3L);
                this.addConstant("BottomLeft", 4L);
                this.addConstant("LeftTop", 5L);
                this.addConstant("RightTop", 6L);
                this.addConstant("RightBottom", 7L);
                this.addConstant("LeftBottom", 8L);
            }
        });
    }
}
