package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that FlexWrapConverter reads and writes, each under the code its format switch gives it.
 */
public final class FlexWrap extends EnumBase<FlexWrap>
{
    /** "nowrap". */
    public static final int NOWRAP_CODE = 0;
    public static final FlexWrap NOWRAP = new FlexWrap(NOWRAP_CODE);
    /** "wrap". */
    public static final int WRAP_CODE = 1;
    public static final FlexWrap WRAP = new FlexWrap(WRAP_CODE);
    /** "wrap-reverse". */
    public static final int WRAP_REVERSE_CODE = 2;
    public static final FlexWrap WRAP_REVERSE = new FlexWrap(WRAP_REVERSE_CODE);

    static
    {
        register(FlexWrap.class);
    }

    public FlexWrap()
    {
        super();
    }

    protected FlexWrap(int value)
    {
        super(value);
    }

    public int getCode()
    {
        return getValue();
    }
}
