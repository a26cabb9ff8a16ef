/*
 * Maps four underline-position keywords to codes 0 through 3 and keeps one shared instance per
 * code, registered with EnumBase once all four exist.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that TextUnderlinePositionConverter reads and writes, each under the code its format switch gives it.
 */
public final class TextUnderlinePosition extends EnumBase<TextUnderlinePosition>
{
    /** "over". */
    public static final int OVER_CODE = 0;
    public static final TextUnderlinePosition OVER = new TextUnderlinePosition(OVER_CODE);
    /** "under". */
    public static final int UNDER_CODE = 1;
    public static final TextUnderlinePosition UNDER = new TextUnderlinePosition(UNDER_CODE);
    /** "right". */
    public static final int RIGHT_CODE = 2;
    public static final TextUnderlinePosition RIGHT = new TextUnderlinePosition(RIGHT_CODE);
    /** "left". */
    public static final int LEFT_CODE = 3;
    public static final TextUnderlinePosition LEFT = new TextUnderlinePosition(LEFT_CODE);

    /**
     * Static initializers run in source order, so this block, placed last, sees OVER through LEFT
     * already assigned.
     */
    static
    {
        register(TextUnderlinePosition.class);
    }

    public TextUnderlinePosition()
    {
        super();
    }

    /**
     * Protected in a final class, so only this package can create codes beyond 0 through 3.
     */
    protected TextUnderlinePosition(int value)
    {
        super(value);
    }
}
