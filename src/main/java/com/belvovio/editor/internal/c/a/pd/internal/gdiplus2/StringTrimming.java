package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies how to trim characters from a text string that does not completely
 * fit into a layout rectangle.
 */
public final class StringTrimming extends EnumBase
{
    /**
     * Specifies no trimming.
     */
    public static final int trimmingNone = 0;

    /**
     * Specifies that the string is trimmed to the nearest character.
     */
    public static final int trimmingCharacter = 1;

    /**
     * Specifies that the string is trimmed to the nearest word.
     */
    public static final int trimmingWord = 2;

    /**
     * Specifies that the string is trimmed to the nearest character, and an
     * ellipsis is inserted at the end of a trimmed line.
     */
    public static final int trimmingEllipsisCharacter = 3;

    /**
     * Specifies that the string is trimmed to the nearest word, and an
     * ellipsis is inserted at the end of a trimmed line.
     */
    public static final int trimmingEllipsisWord = 4;

    /**
     * Specifies that the center is removed from a trimmed line and replaced by
     * an ellipsis. The algorithm keeps as much of the string as possible.
     */
    public static final int trimmingEllipsisPath = 5;

    private StringTrimming()
    {
    }

    static
    {
        // Runs at class initialization. Reading the int constants does not trigger it because they
        // are compile-time constants.
        EnumBase.register(new StringTrimmingInfo());
    }

    private static final class StringTrimmingInfo extends EnumBase.ConstantEnumBuilder
    {
        StringTrimmingInfo()
        {
            // Integer.class matches the int fields.
            super(StringTrimming.class, Integer.class);

            // Values 0 to 5 must match the fields. Values 3 and 4 are the ellipsis forms of 1 and
            // 2, character and word. Value 5 removes the middle of a line instead of the end.
            addConstant("StringTrimmingNone", 0L);
            addConstant("StringTrimmingCharacter", 1L);
            addConstant("StringTrimmingWord", 2L);
            addConstant("StringTrimmingEllipsisCharacter", 3L);
            addConstant("StringTrimmingEllipsisWord", 4L);
            addConstant("StringTrimmingEllipsisPath", 5L);
        }
    }
}
