package com.belvovio.editor.internal.c.a.i.internal.cadenums;

/**
 * Table cell alignment.
 */
public final class TableCellAlignment extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * Align text to top-left corner.
     */
    public static final int topLeft = 1;
    /**
     * Align text to top-center.
     */
    public static final int topCenter = 2;
    /**
     * Align text to top-right corner.
     */
    public static final int topRight = 3;
    /**
     * Align text to middle-left.
     */
    public static final int middleLeft = 4;
    /**
     * Align text to middle-center.
     */
    public static final int middleCenter = 5;
    /**
     * Align text to middle-right.
     */
    public static final int middleRight = 6;
    /**
     * Align text to bottom-left corner.
     */
    public static final int bottomLeft = 7;
    /**
     * Align text to bottom-center.
     */
    public static final int bottomCenter = 8;
    /**
     * Align text to bottom-right corner.
     */
    public static final int bottomRight = 9;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new TableCellAlignmentValues());
    }

    private TableCellAlignment() {
    }

    private static final class TableCellAlignmentValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public TableCellAlignmentValues() {
            super(TableCellAlignment.class, Integer.class);
            // Same 1 to 9 numbering as MTextAttachmentPoint, so a value carries over between the
            // two unchanged. Row = (v - 1) / 3 and column = (v - 1) % 3, so bottomCenter = 8 gives
            // row 2, column 1. Zero has no name.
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
