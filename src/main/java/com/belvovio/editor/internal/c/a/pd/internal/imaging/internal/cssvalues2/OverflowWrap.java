package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that OverflowWrapConverter reads and writes, each under the code its format switch gives it.
 */
public final class OverflowWrap extends EnumBase<OverflowWrap>
{
    /** "normal". */
    public static final int NORMAL_CODE = 0;
    public static final OverflowWrap NORMAL = new OverflowWrap(NORMAL_CODE);
    /** "break-word". */
    public static final int BREAK_WORD_CODE = 1;
    public static final OverflowWrap BREAK_WORD = new OverflowWrap(BREAK_WORD_CODE);

    static
    {
        register(OverflowWrap.class);
    }

    public OverflowWrap()
    {
        super();
    }

    protected OverflowWrap(int value)
    {
        super(value);
    }

    public int getCode()
    {
        return getValue();
    }
}
