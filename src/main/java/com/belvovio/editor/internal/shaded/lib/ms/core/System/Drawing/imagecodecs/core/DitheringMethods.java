package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

/**
 Contains constants which define how pixels are converted to a palette.

*/
public final class DitheringMethods extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     Use if images has less or equal to 8 BitsPerPixel to use palette in underlying images stream.

    */
    public static final int PaletteIgnore = 0;
    /**
     Use if images has less or equal to 8 BitsPerPixel to dither pixels according underlying images stream.

    */
    public static final int PaletteConversion = 1;
    /**
     Use if custom converter was provided.

    */
    public static final int CustomConverter = 2;

    static {
        // Registers the names so the Enum helpers can map between names and values. The three
        // values 0, 1 and 2 must stay distinct.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(DitheringMethods.class, Integer.class) { {
            addConstant("PaletteIgnore", PaletteIgnore);
            addConstant("PaletteConversion", PaletteConversion);
            addConstant("CustomConverter", CustomConverter);
} }
        );
    }

    /**
     * Holds constants only and is never instantiated.
     */
    private DitheringMethods() {
    }
}
