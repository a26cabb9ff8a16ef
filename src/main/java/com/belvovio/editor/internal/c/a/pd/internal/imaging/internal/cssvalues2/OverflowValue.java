package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that OverflowConverter reads and writes, each under the code its format switch gives it.
 */
public final class OverflowValue extends EnumBase<OverflowValue>
{
    /** "visible". */
    public static final int AUTO_CODE = 0;
    public static final OverflowValue AUTO = new OverflowValue(AUTO_CODE);
    /** "hidden". */
    public static final int HIDDEN_CODE = 1;
    public static final OverflowValue HIDDEN = new OverflowValue(HIDDEN_CODE);
    /** "scroll". */
    public static final int SCROLL_CODE = 2;
    public static final OverflowValue SCROLL = new OverflowValue(SCROLL_CODE);
    /** "auto". */
    public static final int VISIBLE_CODE = 3;
    public static final OverflowValue VISIBLE = new OverflowValue(VISIBLE_CODE);

    static
    {
        register(OverflowValue.class);
    }

    public OverflowValue()
    {
        super();
    }

    protected OverflowValue(int value)
    {
        super(value);
    }
}
