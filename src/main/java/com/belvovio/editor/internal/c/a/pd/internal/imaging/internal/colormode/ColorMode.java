package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colormode;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents the set of color modes.
 */
public final class ColorMode extends EnumBase {

    /**
     * The RGB color mode.
     */
    public static final int COLOR_RGB = 0;
    /**
     * The HSB color mode.
     */
    public static final int COLOR_HSB = 1;
    /**
     * The CMYK color mode.
     */
    public static final int COLOR_CMYK = 2;
    /**
     * The LAB color mode.
     */
    public static final int COLOR_LAB = 7;
    /**
     * The Grayscale color mode.
     */
    public static final int COLOR_GRAYSCALE = 8;

    static {
        // Registers the name-to-value table when the class is first initialized, so the names
        // below are only available after something touches ColorMode.
        EnumBase.register(new ColorModeTypeInfo());
    }

    /**
     * Prevents a default instance creation.
     */
    private ColorMode() {
    }

    /**
     * Pairs each display name with its code. The codes run 0, 1, 2, 7, 8, so do not treat them as
     * contiguous indexes.
     */
    private static final class ColorModeTypeInfo extends ConstantEnumBuilder {
        ColorModeTypeInfo() {
            super(ColorMode.class, Integer.class);
            addConstant("RGB", ColorMode.COLOR_RGB);
            addConstant("HSB", ColorMode.COLOR_HSB);
            addConstant("CMYK", ColorMode.COLOR_CMYK);
            // The name "Lab" maps to 7, not 3.
            addConstant("Lab", ColorMode.COLOR_LAB);
            addConstant("GrayScale", ColorMode.COLOR_GRAYSCALE);
        }
    }
}
