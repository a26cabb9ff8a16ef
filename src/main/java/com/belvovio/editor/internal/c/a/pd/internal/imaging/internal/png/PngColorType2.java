/*
 * Integer codes for the PNG color types, using the standard values 0, 2, 3, 4 and 6, with a name
 * registered for each. Code elsewhere switches on these values and throws for any other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PngColorType2 extends EnumBase {

    /**
     * Grayscale.
     */
    public static final int grayscale = 0;
    /**
     * Truecolor.
     */
    public static final int truecolor = 2;
    /**
     * IndexedColor.
     */
    public static final int indexedColor = 3;
    /**
     * GrayscaleWithAlpha.
     */
    public static final int grayscaleWithAlpha = 4;
    /**
     * TruecolorWithAlpha.
     */
    public static final int truecolorWithAlpha = 6;

    /**
     * The private constructor prevents instances, so the codes are used only as int constants.
     */
    private PngColorType2() {
    }

    static {
        EnumBase.register(new ConstantEnumBuilder(PngColorType2.class, Integer.class) {
            {
                addConstant("Grayscale", 0L);
                addConstant("Truecolor", 2L);
                addConstant("IndexedColor", 3L);
                addConstant("GrayscaleWithAlpha", 4L);
                addConstant("TruecolorWithAlpha", 6L);
            }
        });
    }

}
