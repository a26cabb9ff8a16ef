package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

/**
 Contains constants which define dithering methods.

*/
public final class DitheringMethod extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     Converts pixel color to palette item with color, nearest to pixel color.

    */
    public static final int ThresholdDithering = 0;
    /**
     Converts pixel color to palette item with color, nearest to pixel color 
     using Floyd-Steinberg dithering.

    */
    public static final int FloydSteinbergDithering = 1;

    static {
        // Registers the names so the Enum helpers can map between names and values. Each value
        // must stay distinct.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(DitheringMethod.class, Integer.class) { {
            addConstant("ThresholdDithering", ThresholdDithering);
            addConstant("FloydSteinbergDithering", FloydSteinbergDithering);
} }
        );
    }

    /**
     * Holds constants only and is never instantiated.
     */
    private DitheringMethod() {
    }
}
