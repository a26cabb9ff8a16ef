/*
 * Lists short color mode codes as an enum-like class that is never instantiated, because its
 * constructor is private. The static block registers a descriptor that pairs each display name
 * with its code, using Short as the value type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.psd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ColorMode extends EnumBase {
    private ColorMode() {
    }

    public static final short BITMAP = 0;

    public static final short GRAYSCALE = 1;

    public static final short INDEXED = 2;

    public static final short RGB = 3;

    public static final short CMYK = 4;

    /**
     * The numbering jumps from 4 to 7, so 5 and 6 are not among the registered constants.
     */
    public static final short MULTICHANNEL = 7;

    public static final short DUOTONE = 8;

    public static final short LAB = 9;

    private static final class ColorModeDescriptor extends ConstantEnumBuilder {
        ColorModeDescriptor() {
            super(ColorMode.class, Short.class);
            addConstant("Bitmap", BITMAP);
            addConstant("Grayscale", GRAYSCALE);
            addConstant("Indexed", INDEXED);
            addConstant("Rgb", RGB);
            addConstant("Cmyk", CMYK);
            addConstant("Multichannel", MULTICHANNEL);
            addConstant("Duotone", DUOTONE);
            addConstant("Lab", LAB);
        }
    }

    static {
        // This runs once, when the class is initialized, and registers every name and code pair
        // listed above.
        register(new ColorModeDescriptor());
    }

}
