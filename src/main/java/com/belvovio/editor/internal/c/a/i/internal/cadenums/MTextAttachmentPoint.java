/*
 * Numbers the nine MText attachment points from 1 to 9 in rows top, middle and bottom and, inside
 * each row, left, center and right; the same values are registered by name with the base Enum. 0
 * has no constant and no registered name.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadenums;

/**
 * Attachment point of MText entity.
 */
public final class MTextAttachmentPoint extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * Top-left.
     */
    public static final int topLeft = 1;
    /**
     * Top-center.
     */
    public static final int topCenter = 2;
    /**
     * Top-right.
     */
    public static final int topRight = 3;
    /**
     * Middle-left.
     */
    public static final int middleLeft = 4;
    /**
     * Middle-center.
     */
    public static final int middleCenter = 5;
    /**
     * Middle-right.
     */
    public static final int middleRight = 6;
    /**
     * Bottom-left.
     */
    public static final int bottomLeft = 7;
    /**
     * Bottom-center.
     */
    public static final int bottomCenter = 8;
    /**
     * Bottom-right.
     */
    public static final int bottomRight = 9;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new MTextAttachmentPointValues());
    }

    private MTextAttachmentPoint() {
    }

    private static final class MTextAttachmentPointValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public MTextAttachmentPointValues() {
            super(MTextAttachmentPoint.class, Integer.class);
            // A value v splits as row = (v - 1) / 3 and column = (v - 1) % 3: MiddleRight is 6,
            // giving row 1 (middle) and column 2 (right). TableCellAlignment uses the same
            // numbering.
            addConstant("TopLeft", 1L);
            addConstant("TopCenter", 2L);
            addConstant("TopRight", 3L);
            addConstant("MiddleLeft", 4L);
            addConstant("MiddleCenter", 5L);
            addConstant("MiddleRight", 6L);
            addConstant("BottomLeft", 7L);
            addConstant("BottomCenter", 8L);
            addConstant("BottomRight", 9L);
        }
    }
}
