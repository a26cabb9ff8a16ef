package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the alignment of a text string relative to its layout rectangle.
 */
public final class StringAlignment extends EnumBase
{
    /**
     * Specifies that text is aligned to the left edge of the string layout
     * rectangle.
     */
    public static final int alignmentNear = 0;

    /**
     * Specifies that text string is aligned to the center of the string
     * layout rectangle.
     */
    public static final int alignmentCenter = 1;

    /**
     * Specifies that text string is aligned to the right edge of the string
     * layout rectangle.
     */
    public static final int alignmentFar = 2;

    private StringAlignment()
    {
    }

    static
    {
        // Runs only when the class is initialized, and reading the constants does not cause that.
        EnumBase.register(new StringAlignmentInfo());
    }

    private static final class StringAlignmentInfo extends EnumBase.ConstantEnumBuilder
    {
        StringAlignmentInfo()
        {
            super(StringAlignment.class, Integer.class);

            // Near, center and far are 0, 1 and 2, and each must match its field.
            addConstant("StringAlignmentNear", 0L);
            addConstant("StringAlignmentCenter", 1L);
            addConstant("StringAlignmentFar", 2L);
        }
    }
}
