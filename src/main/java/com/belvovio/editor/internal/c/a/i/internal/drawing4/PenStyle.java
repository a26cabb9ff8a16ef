package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Style values.
 */
final class PenStyle extends Enum {
    /**
     Solid style.
     */
    public static final int SOLID = 0;
    /**
     Null style.
     */
    public static final int NULL = 1;
    /**
     Hollow style; same value as NULL.
     */
    public static final int HOLLOW = 1;
    /**
     Hatched style.
     */
    public static final int HATCHED = 2;
    /**
     Pattern style.
     */
    public static final int PATTERN = 3;
    /**
     Indexed style.
     */
    public static final int INDEXED = 4;
    /**
     DIB pattern style.
     */
    public static final int DIB_PATTERN = 5;
    /**
     DIB pattern style (pointer variant).
     */
    public static final int DIB_PATTERN_PT = 6;
    /**
     8x8 pattern style.
     */
    public static final int PATTERN_8X8 = 7;
    /**
     DIB 8x8 pattern style.
     */
    public static final int DIB_PATTERN_8X8 = 8;
    /**
     Mono pattern style.
     */
    public static final int MONO_PATTERN = 9;
    /**
     Textured style.
     */
    public static final int TEXTURED = 240;

    static {
        // Registers the name and value table so the Enum helpers can map between names and these
        // constants.
        Enum.register(new PenStyleValues());
    }

    /**
     Hidden constructor prevents this class from instantiating.
     */
    private PenStyle() {
    }

    /**
     * Name and value table registered for this enum.
     */
    private static final class PenStyleValues extends SimpleEnum {
        PenStyleValues() {
            // Constants are ints, while table values are passed as longs. Each name here must
            // match its constant's value.
            super(PenStyle.class, Integer.class);
            addConstant("Solid", 0L);
            // Null and Hollow both map to 1, so the table holds two names for one value.
            addConstant("Null", 1L);
            addConstant("Hollow", 1L);
            addConstant("Hatched", 2L);
            addConstant("Pattern", 3L);
            addConstant("Indexed", 4L);
            addConstant("DibPattern", 5L);
            addConstant("DibPatternPt", 6L);
            addConstant("Pattern8x8", 7L);
            addConstant("DibPattern8x8", 8L);
            addConstant("MonoPattern", 9L);
            // Textured stands apart from the contiguous run 0 to 9.
            addConstant("Textured", 240L);
        }
    }
}
