package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that BorderCollapseConverter reads and writes, each under the code its format switch gives it.
 */
public final class BorderCollapse2 extends EnumBase<BorderCollapse2>
{
    /** "collapse". */
    public static final int COLLAPSE_CODE = 0;
    public static final BorderCollapse2 COLLAPSE = new BorderCollapse2(COLLAPSE_CODE);
    /** "separate". */
    public static final int SEPARATE_CODE = 1;
    public static final BorderCollapse2 SEPARATE = new BorderCollapse2(SEPARATE_CODE);

    static
    {
        register(BorderCollapse2.class);
    }

    public BorderCollapse2()
    {
        super();
    }

    protected BorderCollapse2(int value)
    {
        super(value);
    }
}
