/*
 * Integer brush style codes exposed as int constants, with matching names registered on the Enum
 * base so values and names can be mapped to each other; NULL and HOLLOW share 1, and TEXTURED
 * stands apart at 240.
 */
package com.belvovio.editor.internal.metafile.internal.drawing;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final class BrushStyle extends Enum {
    public final static int SOLID = 0;
    public final static int NULL = 1;
    /**
     * HOLLOW carries the same value as NULL and is registered under a second name for it.
     */
    public final static int HOLLOW = 1;
    public final static int HATCHED = 2;
    public final static int PATTERN = 3;
    public final static int INDEXED = 4;
    public final static int DIB_PATTERN = 5;
    public final static int DIB_PATTERN_PT = 6;
    public final static int PATTERN_8X8 = 7;
    public final static int DIB_PATTERN_8X8 = 8;
    public final static int MONO_PATTERN = 9;
    public final static int TEXTURED = 240;

    static {
        // The int fields are compile-time constants, so reading them does not initialise the
        // class; this registration runs only when something else initialises it.
        Enum.register(new BrushStyleValues());
    }

    private BrushStyle() {
    }

    private static final class BrushStyleValues extends SimpleEnum {
        BrushStyleValues() {
            // Each name is registered as a long with Integer as the value type, and every number
            // must match its int field.
            super(BrushStyle.class, Integer.class);

            addConstant("Solid", 0L);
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
            addConstant("Textured", 240L);
        }
    }
}
