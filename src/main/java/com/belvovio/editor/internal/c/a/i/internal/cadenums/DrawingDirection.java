package com.belvovio.editor.internal.c.a.i.internal.cadenums;

/**
 * Specifies drawing direction of multiline text entity.
 */
public final class DrawingDirection extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * Left to right drawing direction.
     */
    public static final int leftToRight = 1;
    /**
     * Top to bottom drawing direction.
     */
    public static final int topToBottom = 3;
    /**
     * Drawing direction by style of text.
     */
    public static final int byStyle = 5;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new DrawingDirectionValues());
    }

    private DrawingDirection() {
    }

    private static final class DrawingDirectionValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        public DrawingDirectionValues() {
            super(DrawingDirection.class, Integer.class);
            // Values are odd and not contiguous, so 2 and 4 have no name. A range check of 1 to 5
            // would accept them; valid values must be checked against the three constants.
            addConstant("LeftToRight", 1L);
            addConstant("TopToBottom", 3L);
            addConstant("ByStyle", 5L);
        }
    }
}
