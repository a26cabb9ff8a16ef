package com.belvovio.editor.internal.c.a.pd.internal.alignment;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Photometric extends EnumBase
{
    private static final class PhotometricRegistrar extends ConstantEnumBuilder
    {
        PhotometricRegistrar()
        {
            super(Photometric.class, Integer.class);

            // With MIN_IS_WHITE the scale is inverted, so in 8-bit data 0 is white and 255 is
            // black. MIN_IS_BLACK is the reverse.
            addConstant("MinIsWhite", Photometric.MIN_IS_WHITE);
            addConstant("MinIsBlack", Photometric.MIN_IS_BLACK);
            addConstant("Rgb", Photometric.RGB);
            // PALETTE values index the ColorMap tag.
            addConstant("Palette", Photometric.PALETTE);
            addConstant("Mask", Photometric.MASK);
            addConstant("Separated", Photometric.SEPARATED);
            // Value 7 is skipped, and nothing maps to it.
            addConstant("Ycbcr", Photometric.YCBCR);
            addConstant("Cielab", Photometric.CIELAB);
            addConstant("Icclab", Photometric.ICCLAB);
            addConstant("Itulab", Photometric.ITULAB);
            // LOGL and LOGLUV exceed 0x7FFF, so a value read as a Java short must be masked with
            // 0xFFFF first. For example, 32844 as a short is -32692.
            addConstant("Logl", Photometric.LOGL);
            addConstant("Logluv", Photometric.LOGLUV);
        }
    }

    // / <summary>
    // / Min value is white
    // / </summary>
    public static final int MIN_IS_WHITE = 0;

    // / <summary>
    // / Min value is black
    // / </summary>
    public static final int MIN_IS_BLACK = 1;

    // / <summary>
    // / RGB color model
    // / </summary>
    public static final int RGB = 2;

    // / <summary>
    // / Color map indexed
    // / </summary>
    public static final int PALETTE = 3;

    // / <summary>
    // / Holdout mask
    // / </summary>
    public static final int MASK = 4;

    // / <summary>
    // / Color separations
    // / </summary>
    public static final int SEPARATED = 5;

    // / <summary>
    // / CCIR 601
    // / </summary>
    public static final int YCBCR = 6;

    // / <summary>
    // / 1976 CIE L*a*b*
    // / </summary>
    public static final int CIELAB = 8;

    // / <summary>
    // / ICC L*a*b*
    // / </summary>
    public static final int ICCLAB = 9;

    // / <summary>
    // / ITU L*a*b*
    // / </summary>
    public static final int ITULAB = 10;

    // / <summary>
    // / CIE Log2(L)
    // / </summary>
    public static final int LOGL = 32844;

    // / <summary>
    // / CIE Log2(L)(u&#39;v&#39;)
    // / </summary>
    public static final int LOGLUV = 32845;

    // / <summary>
    // / Initializes static members of the <see cref="Photometric"/> class.
    // / </summary>
    static
    {
        // Register enum
        register(new PhotometricRegistrar());
    }

    // / <summary>
    // / Prevents a default instance of the <see cref="Photometric"/> class from being created.
    // / </summary>
    private Photometric()
    {
    }
}
