package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Specifies how the source color is combined with the backdrop color.
 */
final class CompositingMode extends Enum {
    /**
     Specifies that color is blended with the background color.
     */
    public static final int SOURCE_OVER = 0;
    /**
     Specifies that color overwrites the background color.
     */
    public static final int SOURCE_COPY = 1;

    static {
        // Registers the name and value table so the Enum helpers can map between names and these
        // constants.
        Enum.register(new CompositingModeValues());
    }

    /**
     Hidden constructor prevents this class from instantiating.
     */
    private CompositingMode() {
    }

    /**
     * Name and value table registered for this enum.
     */
    private static final class CompositingModeValues extends SimpleEnum {
        CompositingModeValues() {
            super(CompositingMode.class, Integer.class);
            // SourceOver, value 0, is the blending mode, and SourceCopy, value 1, overwrites.
            addConstant("SourceOver", 0L);
            addConstant("SourceCopy", 1L);
        }
    }
}
