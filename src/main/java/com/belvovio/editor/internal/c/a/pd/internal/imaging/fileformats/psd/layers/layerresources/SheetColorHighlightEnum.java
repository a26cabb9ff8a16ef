package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources;

/**
 * The SheetColorHighlight enum
 */
public final class SheetColorHighlightEnum extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * No color value
     */
    public static final short NoColor = 0;
    /**
     * Red color value
     */
    public static final short Red = 1;
    /**
     * Orange color value
     */
    public static final short Orange = 2;
    /**
     * Yellow color value
     */
    public static final short Yellow = 3;
    /**
     * Green color value
     */
    public static final short Green = 4;
    /**
     * Blue color value
     */
    public static final short Blue = 5;
    /**
     * Violet color value
     */
    public static final short Violet = 6;
    /**
     * Gray color value
     */
    public static final short Gray = 7;
    /**
     * Binding metainformation interface
     */
    static {
        // This maps each constant name to its numeric value. The values must stay equal to the
        // short fields above, and a new colour needs both a field and an entry here.
        register(new SimpleEnum(SheetColorHighlightEnum.class, Short.class) {{
            addConstant("NoColor", 0L);
            addConstant("Red", 1L);
            addConstant("Orange", 2L);
            addConstant("Yellow", 3L);
            addConstant("Green", 4L);
            addConstant("Blue", 5L);
            addConstant("Violet", 6L);
            addConstant("Gray", 7L);
        }});
    }

    /**
     * A private constructor to prevent initialization of the utility class
     */
    private SheetColorHighlightEnum() {
    }
}
