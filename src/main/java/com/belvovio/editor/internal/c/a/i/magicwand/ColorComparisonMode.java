package com.belvovio.editor.internal.c.a.i.magicwand;

/**
 Ways of comparing two colors when defining points of contiguous region

*/
public final class ColorComparisonMode extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    /**
     Compare colors by their R-G-B components.
    
*/
    public static final int RgbDefault = 0;

    /**
     Compare colors in YUV color space.
    
*/
    public static final int YuvDefault = 1;

    /**
     Compare colors in YUV color space with the luma component less
sensitive to differences.
    
*/
    public static final int YuvLessLumaSensitive = 2;

    /**
     Color comparison method is determined by provided custom color comparison delegate.
Use MagicWandSettings.setColorComparisonDelegate to specify it.
    
*/
    public static final int Custom = 3;

    /**
     * Registering in the static block ties the names to their values as soon as this class is
     * initialized.
     */
    static
    {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new ColorComparisonModeRegistrar());
    }

    private static final class ColorComparisonModeRegistrar extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
    {
        ColorComparisonModeRegistrar()
        {
            // Each name and value here must match the public constant of the same name; add new
            // modes in both places.
            super(ColorComparisonMode.class, Integer.class);
                    addConstant("RgbDefault", 0L);
                    addConstant("YuvDefault", 1L);
                    addConstant("YuvLessLumaSensitive", 2L);
                    addConstant("Custom", 3L);                
        }
    }
    /**
     * Only the constants are used, so no instances are made.
     */
    private ColorComparisonMode()
    {
    }
}
