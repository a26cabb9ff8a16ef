package com.belvovio.editor.internal.c.a.i.internal.rtf;

/**
 Specifies paragraph alignment types.
 */
public final class Alignment extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     Paragraph alignment is set by default.
     */
    public static final int DEFAULT = 0;

    /**
     Paragraph is left-aligned.
     */
    public static final int LEFT = 1;

    /**
     Paragraph is centered.
     */
    public static final int CENTER = 2;

    /**
     Paragraph is right-aligned.
     */
    public static final int RIGHT = 3;

    /**
     Paragraph is justified.
     */
    public static final int JUSTIFY = 4;

    /**
     Paragraph is distributed.
     */
    public static final int DISTRIBUTE = 5;

    static {
        register(new AlignmentRegistry());
    }

    private Alignment() {
    }

    private static final class AlignmentRegistry extends SimpleEnum {
        public AlignmentRegistry() {
            super(Alignment.class, Integer.class);

            addConstant("Default", DEFAULT);
            addConstant("Left", LEFT);
            addConstant("Center", CENTER);
            addConstant("Right", RIGHT);
            addConstant("Justify", JUSTIFY);
            addConstant("Distribute", DISTRIBUTE);
        }
    }
}
