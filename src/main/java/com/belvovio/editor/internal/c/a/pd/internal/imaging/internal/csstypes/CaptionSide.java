package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that CaptionSideConverter reads and writes, each under the code its format switch gives it.
 */
public final class CaptionSide extends EnumBase<CaptionSide>
{
    /** "top". */
    public static final int TOP_CODE = 0;
    public static final CaptionSide TOP = new CaptionSide(TOP_CODE);
    /** "bottom". */
    public static final int BOTTOM_CODE = 1;
    public static final CaptionSide BOTTOM = new CaptionSide(BOTTOM_CODE);

    static
    {
        register(CaptionSide.class);
    }

    public CaptionSide()
    {
        super();
    }

    protected CaptionSide(int value)
    {
        super(value);
    }

    public int getCode()
    {
        return getValue();
    }
}
