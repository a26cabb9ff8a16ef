package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that ClearConverter reads and writes, each under the code its format switch gives it.
 */
public final class Clear extends EnumBase<Clear>
{
    /** "left". */
    public static final int LEFT_CODE = 0;
    public static final Clear LEFT = new Clear(LEFT_CODE);
    /** "right". */
    public static final int RIGHT_CODE = 1;
    public static final Clear RIGHT = new Clear(RIGHT_CODE);
    /** "both". */
    public static final int BOTH_CODE = 2;
    public static final Clear BOTH = new Clear(BOTH_CODE);
    /** "none". */
    public static final int NONE_CODE = 3;
    public static final Clear NONE = new Clear(NONE_CODE);

    static
    {
        register(Clear.class);
    }

    public Clear()
    {
        super();
    }

    protected Clear(int value)
    {
        super(value);
    }

    public int getCode()
    {
        return getValue();
    }
}
