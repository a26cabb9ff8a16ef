package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that RelativeSizeConverter reads and writes, each under the code its format switch gives it.
 */
public final class RelativeSize extends EnumBase<RelativeSize>
{
    /** "larger". */
    public static final int LARGER_CODE = 0;
    public static final RelativeSize LARGER = new RelativeSize(LARGER_CODE);
    /** "smaller". */
    public static final int SMALLER_CODE = 1;
    public static final RelativeSize SMALLER = new RelativeSize(SMALLER_CODE);

    static
    {
        register(RelativeSize.class);
    }

    public RelativeSize()
    {
        super();
    }

    protected RelativeSize(int value)
    {
        super(value);
    }

    public int value()
    {
        return getValue();
    }
}
