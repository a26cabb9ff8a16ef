package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Specifies the available cap styles with which a Pen object can end a line.
 */
public final class LineCap2 extends EnumBase {
    /**
     Specifies a flat line cap.
     */
    public static final int Flat = 0;
    /**
     Specifies a square line cap.
     */
    public static final int Square = 1;
    /**
     Specifies a round line cap.
     */
    public static final int Round = 2;
    /**
     Specifies a triangular line cap.
     */
    public static final int Triangle = 3;
    /**
     Specifies a custom line cap.
     */
    public static final int Custom = 255;
    /**
     Specifies a mask used to check whether a line cap is an anchor cap.
     */
    public static final int AnchorMask = 240;
    /**
     Specifies an arrow-shaped anchor cap.
     */
    public static final int ArrowAnchor = 20;
    /**
     Specifies a diamond anchor cap.
     */
    public static final int DiamondAnchor = 19;
    /**
     Specifies no anchor.
     */
    public static final int NoAnchor = 16;
    /**
     Specifies a round anchor cap.
     */
    public static final int RoundAnchor = 18;
    /**
     Specifies a square anchor cap.
     */
    public static final int SquareAnchor = 17;

    /**
     * Holds no state; the caps are used as plain ints.
     */
    public LineCap2() {
    }

    static {
        // Registered in alphabetical order; each value must equal its field above.
        EnumBase.register(new EnumBase.EnumRegistration(LineCap2.class, Integer.class) {
            {
                // Anchor caps 16 to 20 have a bit of 240 set: 20 & 240 = 16, while Flat to
                // Triangle give 0. Custom, 255, also passes that test.
                addConstant("AnchorMask", 240L);
                addConstant("ArrowAnchor", 20L);
                addConstant("Custom", 255L);
                addConstant("DiamondAnchor", 19L);
                addConstant("Flat", 0L);
                addConstant("NoAnchor", 16L);
                addConstant("Round", 2L);
                addConstant("RoundAnchor", 18L);
                addConstant("Square", 1L);
                addConstant("SquareAnchor", 17L);
                addConstant("Triangle", 3L);
            }
        });
    }

    /**
     * Swaps Square and Round, anchored or not, and drops the anchor: 17 gives 2, not 18. Every
     * other cap becomes Flat (0), including Flat, Triangle and Custom.
     */
    public static int toMirroredCap(int cap) {
        switch (cap) {
            case 1:
            case 17:
                return 2;
            case 2:
            case 18:
                return 1;
            default:
                return 0;
        }
    }
}
