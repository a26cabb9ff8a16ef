package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the type of graphic shape to use at the end of a line.
 */
public final class LineCapType extends EnumBase
{

    /**
     * Specifies a flat line cap.
     */
    public static final int LineCapTypeFlat = 0;
    /**
     * Specifies a square line cap.
     */
    public static final int LineCapTypeSquare = 1;
    /**
     * Specifies a round line cap.
     */
    public static final int LineCapTypeRound = 2;
    /**
     * Specifies a triangular line cap.
     */
    public static final int LineCapTypeTriangle = 3;
    /**
     * An anchor cap, which means no anchor.
     */
    public static final int LineCapTypeNoAnchor = 0x10;
    /**
     * An anchor cap, which means a square anchor cap.
     */
    public static final int LineCapTypeSquareAnchor = 0x11;
    /**
     * An anchor cap, which means a round anchor cap.
     */
    public static final int LineCapTypeRoundAnchor = 0x12;
    /**
     * An anchor cap, which means a diamond anchor cap.
     */
    public static final int LineCapTypeDiamondAnchor = 0x13;
    /**
     * An anchor cap, which means an arrow anchor cap.
     */
    public static final int LineCapTypeArrowAnchor = 0x14;
    /**
     * Mask that covers the anchor cap values.
     */
    public static final int LineCapTypeAnchorMask = 0x0f0;
    /**
     * Specifies a custom line cap.
     */
    public static final int LineCapTypeCustom = 0x0ff;

    /**
     * Never instantiated; caps are plain ints.
     */
    private LineCapType()
    {
    }

    // register the enum
    static
    {
        register(new LineCapTypeConstants());
    }

    // enum descriptor class
    private static final class LineCapTypeConstants extends ConstantEnumBuilder
    {
        LineCapTypeConstants()
        {
            super(LineCapType.class, Integer.class);
            addConstant("LineCapTypeFlat", 0);
            addConstant("LineCapTypeSquare", 1);
            addConstant("LineCapTypeRound", 2);
            addConstant("LineCapTypeTriangle", 3);
            // Anchor caps occupy 0x10 to 0x14, apart from the basic caps 0 to 3. Masking with 0xF0
            // tells the two groups apart: 0x14 & 0xF0 is 0x10, while 3 & 0xF0 is 0.
            addConstant("LineCapTypeNoAnchor", 0x10);
            addConstant("LineCapTypeSquareAnchor", 0x11);
            addConstant("LineCapTypeRoundAnchor", 0x12);
            addConstant("LineCapTypeDiamondAnchor", 0x13);
            addConstant("LineCapTypeArrowAnchor", 0x14);
            // The mask and LineCapTypeCustom are registered like ordinary caps. Custom is 0xFF,
            // and 0xFF & 0xF0 is 0xF0, which is also nonzero under the mask.
            addConstant("LineCapTypeAnchorMask", 0x0f0);
            addConstant("LineCapTypeCustom", 0x0ff);
        }
    }
}
