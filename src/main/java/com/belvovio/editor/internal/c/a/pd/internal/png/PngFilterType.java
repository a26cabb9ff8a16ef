package com.belvovio.editor.internal.c.a.pd.internal.png;

/**
 * Gets constants of possible filter types
 */
public final class PngFilterType extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase {
    /**
     * No filter
     */
    public static final int NONE = 0;
    /**
     * Filter value shifted to right to one byte
     */
    public static final int SUB = 1;
    /**
     * Filter value shifted to above to one byte
     */
    public static final int UP = 2;
    /**
     * The filter value is equal to average of previous pixel by X and previous row pixel by Y.
     * If one of them is missing, calculates by present pixel without rounding.
     */
    public static final int AVG = 3;
    /**
     * Paeth predictor filter
     */
    public static final int PAETH = 4;
    /**
     * Adaptive filtering
     */
    public static final int ADAPTIVE = 5;

    static {
        // Registering in the static initializer makes these names known to EnumBase as soon as the
        // class is loaded.
        com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.register(new FilterTypeInfo());
    }

    /**
     * Holds constants only and is never instantiated.
     */
    private PngFilterType() {
    }


    private static final class FilterTypeInfo extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder
    {
        FilterTypeInfo() {
            super(PngFilterType.class, Integer.class);
            addConstant("None", NONE);
            addConstant("Sub", SUB);
            addConstant("Up", UP);
            addConstant("Avg", AVG);
            addConstant("Paeth", PAETH);
            // Values 0 to 4 match the PNG per-row filter type bytes; 5 has no per-row filter byte
            // of its own in PNG.
            addConstant("Adaptive", ADAPTIVE);
        }
    }
}
