/*
 * Integer constants 0 to 4 for frame alignment: center, inset, outset, left and right. The private
 * constructor means the class is never instantiated.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing5;

public final class FrameAlignment extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int CENTER = 0;
    public static final int INSET = 1;
    public static final int OUTSET = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;

    private FrameAlignment() {
    }

    static {
        // Registration runs once, when the class is initialized, and pairs each name with the same
        // value as its constant.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new FrameAlignment.FrameAlignmentValues());
    }

    private static final class FrameAlignmentValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        FrameAlignmentValues() {
            super(FrameAlignment.class, Integer.class);
            this.addConstant("Center", 0L);
            this.addConstant("Inset", 1L);
            this.addConstant("Outset", 2L);
            this.addConstant("Left", 3L);
            this.addConstant("Right", 4L);
        }
    }
}
