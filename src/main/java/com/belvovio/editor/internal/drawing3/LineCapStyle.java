package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.e.system.Enum;

import java.awt.BasicStroke;

/**
 * Specifies the different styles that are used at the ends of lines drawn with a pen.
 */
public final class LineCapStyle extends Enum {
    /**
     * Flat cap.
     */
    public static final int flat = 0;

    /**
     * Square cap.
     */
    public static final int square = 1;

    /**
     * Round cap.
     */
    public static final int round = 2;

    /**
     * Triangle cap.
     */
    public static final int triangle = 3;

    /**
     * No anchor cap.
     */
    public static final int noAnchor = 0x10;

    /**
     * Square anchor cap.
     */
    public static final int squareAnchor = 0x11;

    /**
     * Round anchor cap.
     */
    public static final int roundAnchor = 0x12;

    /**
     * Diamond anchor cap.
     */
    public static final int diamondAnchor = 0x13;

    /**
     * Arrow anchor cap.
     */
    public static final int arrowAnchor = 0x14;

    /**
     * Custom line cap.
     */
    public static final int custom = 0xff;

    /**
     * Mask for the anchor portion of a cap.
     */
    public static final int anchorMask = 0xf0;

    static {
        // AnchorMask is registered as a named value even though it is a bit mask rather than a
        // cap.
        Enum.register(new Enum.SimpleEnum(LineCapStyle.class, Integer.class) {
            {
                addConstant("AnchorMask", anchorMask);
                addConstant("ArrowAnchor", arrowAnchor);
                addConstant("Custom", custom);
                addConstant("DiamondAnchor", diamondAnchor);
                addConstant("Flat", flat);
                addConstant("NoAnchor", noAnchor);
                addConstant("Round", round);
                addConstant("RoundAnchor", roundAnchor);
                addConstant("Square", square);
                addConstant("SquareAnchor", squareAnchor);
                addConstant("Triangle", triangle);
            }
        });
    }

    /**
     * Map GDI plus cap style to java cap style.
     */
    public static int mapCap(int lineCap) {
        // Anchor caps share their low nibble with the plain cap: roundAnchor 0x12 & 0x0f gives 2,
        // round. Only square and round forms have their own stroke cap; triangle, noAnchor,
        // diamond, arrow, custom and unknown values all become CAP_BUTT.
        switch (lineCap) {
            case square:
            case squareAnchor:
                return BasicStroke.CAP_SQUARE;

            case round:
            case roundAnchor:
                return BasicStroke.CAP_ROUND;

            case flat:
            default:
                return BasicStroke.CAP_BUTT;
        }
    }
}
