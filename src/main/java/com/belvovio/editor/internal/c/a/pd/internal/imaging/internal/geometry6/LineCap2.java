/*
 * Integer line-cap codes registered by name with EnumBase, plus a helper that swaps round and
 * square caps. Plain caps occupy 0x00 to 0x03, anchor caps 0x10 to 0x14, and custom is 0xff.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class LineCap2 extends EnumBase
{
    public static final int flat = 0x00;
    public static final int square = 0x01;
    public static final int round = 0x02;
    public static final int triangle = 0x03;
    public static final int noAnchor = 0x10;
    public static final int squareAnchor = 0x11;
    public static final int roundAnchor = 0x12;
    public static final int diamondAnchor = 0x13;
    public static final int arrowAnchor = 0x14;
    /**
     * ANDing a code with this mask gives 0x10 for each anchor code and 0 for each plain cap.
     */
    public static final int anchorMask = 0xf0;
    public static final int custom = 0xff;

    static
    {
        // Lists each name with its value as a long, in alphabetical order.
        register(new ConstantEnumBuilder(LineCap2.class, Integer.class)
        {
            {
                addConstant("AnchorMask", 0xF0L);
                addConstant("ArrowAnchor", 0x14L);
                addConstant("Custom", 0xFFL);
                addConstant("DiamondAnchor", 0x13L);
                addConstant("Flat", 0x00L);
                addConstant("NoAnchor", 0x10L);
                addConstant("Round", 0x02L);
                addConstant("RoundAnchor", 0x12L);
                addConstant("Square", 0x1L);
                addConstant("SquareAnchor", 0x11L);
                addConstant("Triangle", 0x3L);
            }
        }
        );
    }

    /**
     * Anchor variants fold into the plain swapped cap; for example, squareAnchor 0x11 gives round
     * 0x02. Flat, triangle, the other anchors and custom all give flat.
     */
    public static int swapRoundSquare(int lineCap) {
        switch (lineCap) {
            case square:
            case squareAnchor:
                return round;
            case round:
            case roundAnchor:
                return square;
        }
        return flat;
    }
}
