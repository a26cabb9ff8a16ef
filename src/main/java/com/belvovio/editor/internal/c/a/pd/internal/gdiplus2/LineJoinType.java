package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the type of line join.
 */
public final class LineJoinType extends EnumBase
{

    /**
     * A line join using regular angle.
     */
    public static final int LineJoinTypeMiter = 0;
    /**
     * A line join that is beveled off at the corners.
     */
    public static final int LineJoinTypeBevel = 1;
    /**
     * A line join that is rounded.
     */
    public static final int LineJoinTypeRound = 2;
    /**
     * A line join that is trimmed off at the end overshoots.
     */
    public static final int LineJoinTypeMiterClipped = 3;

    /**
     * Never instantiated; join types are passed around as plain ints.
     */
    private LineJoinType()
    {
    }

    // register the enum
    static
    {
        register(new LineJoinTypeConstants());
    }

    // enum descriptor class
    private static final class LineJoinTypeConstants extends ConstantEnumBuilder
    {
        LineJoinTypeConstants()
        {
            // Each name and value here repeats a public field above. Renaming or renumbering one
            // without the other leaves the two lists out of step.
            super(LineJoinType.class, Integer.class);
            // Values run from 0 to 3 with no gaps.
            addConstant("LineJoinTypeMiter", 0);
            addConstant("LineJoinTypeBevel", 1);
            addConstant("LineJoinTypeRound", 2);
            addConstant("LineJoinTypeMiterClipped", 3);
        }
    }
}
