package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the alignment of a Pen object in relation to the theoretical,
 * zero-width line.
 */
public final class PenAlignment extends EnumBase
{

    /**
     * Aligns the Pen in the center of the theoretical line.
     */
    public static final int PenAlignmentCenter = 0;
    /**
     * Aligns the Pen inside the theoretical line for closed shapes. For a
     * path that is not a closed shape, the alignment is the same as
     * PenAlignmentCenter.
     */
    public static final int PenAlignmentInset = 1;
    /**
     * Aligns the Pen to the left of the theoretical line for a path traversed
     * in a clockwise direction and to the right of the line for a path
     * traversed in a counterclockwise direction.
     */
    public static final int PenAlignmentLeft = 2;
    /**
     * Aligns the Pen outside the theoretical line.
     */
    public static final int PenAlignmentOutset = 3;
    /**
     * Aligns the Pen to the right of the theoretical line for a path
     * traversed in a clockwise direction and to the left of the line for a
     * path traversed in a counterclockwise direction.
     */
    public static final int PenAlignmentRight = 4;

    /**
     * Never instantiated; alignments are plain ints.
     */
    private PenAlignment()
    {
    }

    // register the enum
    static
    {
        register(new PenAlignmentConstants());
    }

    // enum descriptor class
    private static final class PenAlignmentConstants extends ConstantEnumBuilder
    {
        PenAlignmentConstants()
        {
            super(PenAlignment.class, Integer.class);
            // Values are not in spatial order: Left is 2, Outset 3 and Right 4. Left and Right are
            // therefore not adjacent, and no arithmetic on a value gives the opposite side. Center
            // is 0, so an unset int reads as Center.
            addConstant("PenAlignmentCenter", 0);
            addConstant("PenAlignmentInset", 1);
            addConstant("PenAlignmentLeft", 2);
            addConstant("PenAlignmentOutset", 3);
            addConstant("PenAlignmentRight", 4);
        }
    }
}
