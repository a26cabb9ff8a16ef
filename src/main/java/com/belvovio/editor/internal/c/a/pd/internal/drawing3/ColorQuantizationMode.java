package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * Specifies how the colors in an image are transferred to the colors in a palette.
 */
public final class ColorQuantizationMode extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase
{
    /**
     * Use the current palette for conversion.
     */
    public static final int UseCurrentPalette = 0; //0x0
    /**
     * Generate the colors of the new image by color clustering.
     */
    public static final int ColorClustering = 1; //0x1
    /**
     * Generate the colors of the new image by the histogram method.
     */
    public static final int Histogram = 2; //0x2

    /**
     * Private constructor to prevent instance creation
     */
    private ColorQuantizationMode()
    {
    }

    /**
     * The names and values registered here must stay in step with the three public constants
     * above, since both are used to resolve the same mode.
     */
    private static final class ColorQuantizationModeRegistrar extends ConstantEnumBuilder
    {
        ColorQuantizationModeRegistrar()
        {
            super(ColorQuantizationMode.class, Integer.class);
            addConstant("UseCurrentPalette", 0L);
            addConstant("ColorClustering", 1L);
            addConstant("Histogram", 2L);
        }
    }

    static {
        register(new ColorQuantizationModeRegistrar());
    }
}
